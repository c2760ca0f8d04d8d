/*
 * Dialog button listener whose click does nothing, so the button only dismisses its dialog.
 */
package com.lannoria.shareAD.offer;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {

    NoOpClickListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // do nothing
    }
}
