/*
 * Dialog click handler that does nothing, for buttons whose only effect is closing their dialog.
 */
package com.sy.android.kuaidi;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {

    NoOpClickListener() {

    }

    @Override
	public final void onClick(DialogInterface dialog, int which) {
	}

}
