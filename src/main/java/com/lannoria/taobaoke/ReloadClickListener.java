package com.lannoria.taobaoke;

import android.view.View;

final class ReloadClickListener implements View.OnClickListener {
	final TaobaoWebViewActivity activity;

	ReloadClickListener(TaobaoWebViewActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.webView.reload();
	}

}
