package com.sy.android.kuaidi;

import android.view.View;
import android.widget.AdapterView;

final class KuaidiListLongClickListener
    implements android.widget.AdapterView.OnItemLongClickListener
{

    KuaidiListLongClickListener(KuaidiListActivity kuaidilistactivity)
    {
        super();
        activity = kuaidilistactivity;
    }

    /**
     * Every row opens the same action menu, whatever its position. Returning true consumes the
     * press, so no item click follows.
     */
    public final boolean onItemLongClick(AdapterView adapterview, View view, int i, long l)
    {
        activity.showActionMenu();
        return true;
    }

    final KuaidiListActivity activity;
}
