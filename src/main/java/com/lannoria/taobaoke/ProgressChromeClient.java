package com.lannoria.taobaoke;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class ProgressChromeClient extends WebChromeClient {
	final TaobaoWebViewActivity activity;

	ProgressChromeClient(TaobaoWebViewActivity activity) {
		this.activity = activity;
	}

	public final void onProgressChanged(WebView view, int progress) {
		if (progress == 100) {
			activity.progressBar.setVisibility(View.GONE);
		} else if (!activity.progressBar.isShown()) {
			activity.progressBar.setVisibility(View.VISIBLE);
		}
		activity.progressBar.setProgress(progress);
	}

}
