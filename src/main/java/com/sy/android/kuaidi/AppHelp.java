/*
 * Displays a fixed help screen with no title bar; its text is set in code, and its close button
 * finishes the activity through the shared onClick handler.
 */
package com.sy.android.kuaidi;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class AppHelp extends Activity implements View.OnClickListener {
	
	private Button closeButton;
	private TextView helpText;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_help_close:
			finish();
			break;
		}
	}
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, as the framework requires for window features.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.help);
		
		closeButton = (Button) findViewById(R.id.app_help_close);
		helpText = (TextView) findViewById(R.id.app_help_text);
		// Sets three numbered help items, separated by newlines, in code rather than in the
		// layout.
		helpText.setText("1,点击广告一次就能告别广告。\n 2,点击永久去广告，使用赠币永久去除广告。\n 3,本应用数据来自友商100，快递之家，有任何侵权嫌疑请联系我，我第一时间删除。");
		closeButton.setOnClickListener(this);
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
