/*
 * Dialog button listener that finishes the activity it holds. The context must be an Activity, or
 * the cast throws ClassCastException on click.
 */
package com.lannoria.shareAD.offer;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

final class FinishClickListener implements DialogInterface.OnClickListener {

	final Context context;

	FinishClickListener(Context context) {
		this.context = context;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Activity activity = (Activity) context;
		activity.finish();
	}

}
