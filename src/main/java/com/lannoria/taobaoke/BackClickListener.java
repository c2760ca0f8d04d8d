package com.lannoria.taobaoke;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
	final TaobaoWebViewActivity activity;

	BackClickListener(TaobaoWebViewActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.webView.goBack();
	}

}
