/*
 * Shows a tracking result's web page, taking the URL from the TrackResult passed as "KuaiDiSet".
 * The page loads with JavaScript enabled only when a network is available; otherwise dialog 82 is
 * shown. Dialog 81 is shown just before loading and removed in onDestroy.
 */
package com.sy.android.kuaidi;

import android.os.Bundle;
import android.webkit.WebView;

import com.sy.android.kuaidi.base.CustomBaseActivity;
import com.sy.android.kuaidi.model.TrackResult;
import com.lannoria.shareAD.util.NetworkUtil;

public class WebViewActivity extends CustomBaseActivity {
	WebView webView;

	private TrackResult kuaidiSet;
	private String url;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// This check runs before the layout is set, and the same test is repeated below, so
		// without a network dialog 82 goes through remove-and-show twice.
		if (!NetworkUtil.isNetworkAvailable(this)) {
			removeDialog(82);
			showDialog(82);
		}

		setContentView(R.layout.activity_webview);

		setupPage(this, 0, "快递查询");
		exitConfirm = false;

		this.kuaidiSet = (TrackResult) getIntent().getSerializableExtra("KuaiDiSet");
		hideBanner();

		this.webView = (WebView) findViewById(R.id.webview);
		this.webView.getSettings().setJavaScriptEnabled(true);
		this.webView.setOnTouchListener(new WebViewTouchListener(this));

		// The intent must carry a TrackResult under KuaiDiSet, because getWebUrl is called on it
		// without a null check.
		url = this.kuaidiSet.getWebUrl();
		if (!NetworkUtil.isNetworkAvailable(this)) {
			removeDialog(82);
			showDialog(82);
		} else {
			removeDialog(81);
			showDialog(81);
			this.webView.loadUrl(url);
			this.webView.setWebViewClient(new WebViewClientImpl(WebViewActivity.this));
			this.webView.setWebChromeClient(new WebProgressClient(WebViewActivity.this));
		}

	}

	@Override
	public final void onLeftAction() {

	}

	@Override
	public final void onRightAction() {

	}

	@Override
	public void onDestroy() {
		removeDialog(81);
		super.onDestroy();
	}

}
