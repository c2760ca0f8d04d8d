package com.sy.android.kuaidi;

import android.content.DialogInterface;

import com.lannoria.shareAD.offer.PluginInstaller;

final class SpendConfirmListener
    implements android.content.DialogInterface.OnClickListener
{

    SpendConfirmListener(KuaidiListActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Sends "number&companyCode&1", the same format the history menu uses. expressSet and its searchParams
     * must be non-null here.
     */
    public final void onClick(DialogInterface dialog, int which)
    {
        new PluginInstaller(activity).openOfferActivity(5, "kuaidi_spend", activity.expressSet.getSearchParams().getEnd() + "&" + activity.expressSet.getSearchParams().getStart() + "&1");
    }

    final KuaidiListActivity activity;
}
