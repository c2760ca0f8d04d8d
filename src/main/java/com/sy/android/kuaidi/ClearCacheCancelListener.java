/*
 * Negative-button handler for the clear-cache dialog that MoreMenuClickListener builds; its click
 * does nothing, so the dialog simply closes.
 */
package com.sy.android.kuaidi;

import android.content.DialogInterface;

final class ClearCacheCancelListener implements android.content.DialogInterface.OnClickListener {
    final MoreMenuClickListener menuListener;

    ClearCacheCancelListener(final MoreMenuClickListener listener) {
        this.menuListener = listener;

    }

    @Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
