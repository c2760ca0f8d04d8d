package com.sy.android.kuaidi;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

final class HistoryItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    HistoryItemClickListener(HistotyListActivity histotylistactivity)
    {
        super();
        activity = histotylistactivity;
    }

    /**
     * Dispatches on the item's "type" value: kuaidi, point or price. Other values do nothing, and
     * a missing type throws NullPointerException.
     */
    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        if(i >= 0 && i <= activity.historyItems.size())
        {
            Map map = (Map)activity.historyItems.get(i);
            String s = map.get("type").toString();
            if(s.equals("kuaidi"))
                HistotyListActivity.openKuaidiHistory(activity, map);
            else
            if(s.equals("point"))
                HistotyListActivity.openPointHistory(activity, map);
            else
            if(s.equals("price"))
                HistotyListActivity.openPriceHistory(activity, map);
        }
    }

    final HistotyListActivity activity;
}
