package com.sy.android.kuaidi;

import android.content.DialogInterface;

final class KuaidiListCancelListener
    implements android.content.DialogInterface.OnClickListener
{

    KuaidiListCancelListener(KuaidiListActivity kuaidilistactivity)
    {
        super();
        activity = kuaidilistactivity;
    }

    /**
     * Does nothing. The dialog dismisses itself after a button click.
     */
    public final void onClick(DialogInterface dialoginterface, int i)
    {
    }

    final KuaidiListActivity activity;
}
