/*
 * Result screen dialog listener whose onClick has no body; pressing the button just lets the
 * dialog close.
 */
package com.sy.android.kuaidi;

import android.content.DialogInterface;

final class KuaidiListCancelListener
    implements android.content.DialogInterface.OnClickListener
{

    KuaidiListCancelListener(KuaidiListActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
    }

    final KuaidiListActivity activity;
}
