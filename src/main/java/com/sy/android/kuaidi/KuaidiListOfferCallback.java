/*
 * Menu callback on the result screen: position 0 reruns the query, 1 shares the result and 2
 * copies it. Other positions do nothing.
 */
package com.sy.android.kuaidi;

import com.lannoria.shareAD.offer.OnItemPickListener;

final class KuaidiListOfferCallback
    implements OnItemPickListener
{

    KuaidiListOfferCallback(KuaidiListActivity activity)
    {
        this.activity = activity;
    }

    public final void onItemPick(int position)
    {
        if(position == 0)
        {
            // A new QueryTask is built on every rerun because an AsyncTask instance can execute
            // only once. Dialog 81 is removed and shown again before the query key is sent.
            activity.queryTask = new QueryTask(activity);
            activity.removeDialog(81);
            activity.showDialog(81);
            activity.queryTask.execute(new String[] { activity.queryKey });
        } else
        if(position == 1)
            KuaidiListActivity.shareResult(activity);
        else
        if(position == 2)
            KuaidiListActivity.copyResult(activity);
    }

    final KuaidiListActivity activity;
}
