package com.sy.android.kuaidi;

import com.lannoria.shareAD.offer.OnItemPickListener;

final class KuaidiListOfferCallback
    implements OnItemPickListener
{

    KuaidiListOfferCallback(KuaidiListActivity kuaidilistactivity)
    {
        super();
        activity = kuaidilistactivity;
    }

    /**
     * 0 re-runs the query for queryKey. A new task is needed each time because an AsyncTask runs
     * only once. 1 and 2 delegate to the activity.
     */
    public final void onItemPick(int i)
    {
        if(i == 0)
        {
            activity.queryTask = new QueryTask(activity);
            activity.removeDialog(81);
            activity.showDialog(81);
            String as[] = new String[1];
            as[0] = activity.queryKey;
            activity.queryTask.execute(as);
        } else
        if(i == 1)
            KuaidiListActivity.shareResult(activity);
        else
        if(i == 2)
            KuaidiListActivity.copyResult(activity);
    }

    final KuaidiListActivity activity;
}
