/*
 * Dialog click handler for MoreActivity whose click does nothing; it keeps the activity reference
 * but never reads it.
 */
package com.sy.android.kuaidi;

import android.content.DialogInterface;

final class MoreCancelClickListener implements DialogInterface.OnClickListener {
    final MoreActivity activity;

    MoreCancelClickListener(final MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

    }
}
