/*
 * Any long press on the result list opens the activity's action menu, whatever the position. It
 * returns true so the press is consumed and no item click follows.
 */
package com.sy.android.kuaidi;

import android.view.View;
import android.widget.AdapterView;

final class KuaidiListLongClickListener
    implements android.widget.AdapterView.OnItemLongClickListener
{

    KuaidiListLongClickListener(KuaidiListActivity activity)
    {
        this.activity = activity;
    }

    public final boolean onItemLongClick(AdapterView parent, View view, int position, long id)
    {
        activity.showActionMenu();
        return true;
    }

    final KuaidiListActivity activity;
}
