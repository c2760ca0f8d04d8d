package com.lannoria.shareAD.offer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Subclass and register for "com.lannoria.shareAD.spend.broadcast"; other actions are ignored. A
 * missing "spendSuccess" extra reads as false. The name and date extras may be null.
 */
public abstract class WpOfferBroadcast extends BroadcastReceiver {

	public abstract void onSpendResult(Context context, String actionName, String fromDate,
			boolean success);

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("com.lannoria.shareAD.spend.broadcast")) {
			String actionName = intent.getStringExtra("backActionName");
			String fromDate = intent.getStringExtra("backFromDate");
			boolean success = intent.getBooleanExtra("spendSuccess", false);
	        onSpendResult(context,actionName,fromDate,success);
		}
	}

}
