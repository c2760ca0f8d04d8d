package com.lannoria.shareAD.offer;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.lannoria.shareAD.config.ServiceConfig;

final class OpenUrlClickListener implements DialogInterface.OnClickListener {
	final ServiceConfig config;
	final Activity activity;

	OpenUrlClickListener(ServiceConfig config, Activity activity) {
		this.config = config;
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		String url = this.config.getUpdateTitle();
		// Add a scheme when the address has none
		if (!url.startsWith("HTTP") && !url.startsWith("http")
				&& !url.startsWith("Http")) {
			url = "http://" + url;
		}
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		this.activity.startActivity(intent);
	}
}
