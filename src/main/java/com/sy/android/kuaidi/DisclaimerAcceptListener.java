/*
 * Accept-button handler for the disclaimer dialog that records the acceptance as true under the
 * key "mianzhe" in the private preferences file named NavConfig.packageName.
 */
package com.sy.android.kuaidi;

import android.content.Context;
import android.content.DialogInterface;

import com.sy.android.kuaidi.config.NavConfig;

final class DisclaimerAcceptListener implements DialogInterface.OnClickListener {
    final Context context;

    DisclaimerAcceptListener(final Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // commit writes synchronously, so the flag is stored before the click returns.
        context.getSharedPreferences(NavConfig.packageName, Context.MODE_PRIVATE).edit().putBoolean("mianzhe", true).commit();
    }
}
