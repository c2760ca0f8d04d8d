/*
 * Dialog click listener that keeps a reference to the list activity and ignores every click.
 */
package com.sy.android.kuaidi;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
    final KuaidiListActivity activity;

    CancelClickListener(KuaidiListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
