package com.sy.android.kuaidi;

import android.content.DialogInterface;

final class KuaidiItemDialogCancelListener
    implements android.content.DialogInterface.OnClickListener
{

    KuaidiItemDialogCancelListener(KuaidiInfoListActivity kuaidiinfolistactivity)
    {
        super();
        activity = kuaidiinfolistactivity;
    }

    /**
     * Does nothing. The dialog dismisses itself after a button click.
     */
    public final void onClick(DialogInterface dialoginterface, int i)
    {
    }

    final KuaidiInfoListActivity activity;
}
