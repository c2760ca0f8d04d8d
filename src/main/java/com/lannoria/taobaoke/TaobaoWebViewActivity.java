package com.lannoria.taobaoke;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.lannoria.shareAD.AdResourceIds;
import com.lannoria.shareAD.AdWidgetIds;

public class TaobaoWebViewActivity extends Activity {
	WebView webView;
	ProgressBar progressBar;
	private ImageView backButton, forwardButton, reloadButton, stopButton;
	private String url;

	final void updateNavButtons() {
		backButton.setEnabled(webView.canGoBack());
		forwardButton.setEnabled(webView.canGoForward());
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(AdResourceIds.webViewLayout);

		webView = (WebView) findViewById(AdWidgetIds.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new PageViewClient(this));
		webView.setWebChromeClient(new ProgressChromeClient(this));

		progressBar = (ProgressBar) findViewById(AdWidgetIds.progressBar);

		backButton = (ImageView) findViewById(AdWidgetIds.backButton);
		forwardButton = (ImageView) findViewById(AdWidgetIds.forwardButton);
		reloadButton = (ImageView) findViewById(AdWidgetIds.reloadButton);
		stopButton = (ImageView) findViewById(AdWidgetIds.stopButton);
		updateNavButtons();
		backButton.setOnClickListener(new BackClickListener(
				TaobaoWebViewActivity.this));
		forwardButton.setOnClickListener(new ForwardClickListener(
				TaobaoWebViewActivity.this));
		reloadButton.setOnClickListener(new ReloadClickListener(
				TaobaoWebViewActivity.this));
		stopButton.setOnClickListener(new StopClickListener(
				TaobaoWebViewActivity.this));

		Intent callIntent = getIntent();
		url = callIntent.getStringExtra("TBUrl");
		if (url == null || url.equals("")) {
			url = "http://m.taobao.com";
		}
		webView.loadUrl(url);
	}
}
