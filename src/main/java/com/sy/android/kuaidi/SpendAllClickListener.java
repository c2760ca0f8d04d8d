/*
 * Dialog button handler that, on any button, opens the offer activity through a new
 * PluginInstaller built on the MoreActivity it holds.
 */
package com.sy.android.kuaidi;

import android.content.DialogInterface;

import com.lannoria.shareAD.offer.PluginInstaller;

final class SpendAllClickListener implements DialogInterface.OnClickListener {
    final MoreActivity activity;

    SpendAllClickListener(final MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        new PluginInstaller(activity).openOfferActivity(25, "kuaidi_spend_all", "");
    }
}
