package com.lannoria.taobaoke;

import android.view.View;

final class ForwardClickListener implements View.OnClickListener {
	final TaobaoWebViewActivity activity;

	ForwardClickListener(TaobaoWebViewActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.webView.goForward();
	}
}
