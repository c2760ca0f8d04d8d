/*
 * Opens the phone dialer from a dialog button.
 */
package com.sy.android.kuaidi;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Dialog button that opens the dialer on the given number.
 */
final class DialClickListener implements DialogInterface.OnClickListener {
    final Activity activity;
    final String number;

    DialClickListener(final Activity activity, final String number) {
        this.activity = activity;
        this.number = number;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // ACTION_DIAL only fills in the number and leaves placing the call to the user, so no call
        // permission is needed; the number goes into the "tel:" URI as given.
        this.activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + this.number)));
    }
}
