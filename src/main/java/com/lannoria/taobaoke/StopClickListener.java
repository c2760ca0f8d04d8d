package com.lannoria.taobaoke;

import android.view.View;

final class StopClickListener implements View.OnClickListener {
	final TaobaoWebViewActivity activity;

	StopClickListener(TaobaoWebViewActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.webView.stopLoading();
	}

}
