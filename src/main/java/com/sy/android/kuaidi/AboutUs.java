/*
 * Shows an about screen with no title bar that reports the installed version, read from the
 * package manager, and reacts to two views. The back button closes the screen, and the download
 * image opens a fixed web address with ACTION_VIEW. Both views register this activity as their
 * click listener, and onClick dispatches on the clicked view's id.
 */
package com.sy.android.kuaidi;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class AboutUs extends Activity implements View.OnClickListener {
	
	private Button backButton;
	/**
	 * Starts empty so the label still reads cleanly if the package lookup below fails.
	 */
	private String versionName = "";
	private TextView versionText;
	private ImageView downloadImage;
	
	@Override
	public void onClick(View v) {
		// Clicks from any id not listed here are ignored.
		switch (v.getId()) {
		case R.id.about_us_back:
			finish();
			break;
		case R.id.about_us_download_img:
			Intent webview = new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("http://sc.hiapk.com/Download.aspx?aid=51&sc=1"));
			startActivity(webview);
			break;
		}
	}
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or the framework throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.about_us);

		backButton = (Button) this.findViewById(R.id.about_us_back);
		versionText= (TextView) this.findViewById(R.id.about_us_version);
		
		PackageManager packageManager = getPackageManager();
		try {
			// Looks up this app's own package with flags 0; the "" + concatenation turns a null
			// versionName into the text "null".
			versionName = ""
					+ packageManager.getPackageInfo(getPackageName(),
							0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// On failure the stack trace is printed and versionName keeps its empty default.
			e.printStackTrace();
		}
		versionText.setText("版本号: " + versionName);
		
		backButton.setOnClickListener(this);
		downloadImage =(ImageView)findViewById(R.id.about_us_download_img);
		downloadImage.setOnClickListener(this);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

}
