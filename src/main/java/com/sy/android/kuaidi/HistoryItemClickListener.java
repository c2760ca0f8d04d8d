/*
 * Opens a tapped history entry. The entry's map is taken from the activity's history list at the
 * tapped position, and its "type" value chooses which of three HistotyListActivity openers
 * receives it.
 */
package com.sy.android.kuaidi;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

final class HistoryItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    HistoryItemClickListener(HistotyListActivity activity)
    {
        this.activity = activity;
    }

    public final void onItemClick(AdapterView parent, View view, int position, long id)
    {
        if(position >= 0 && position <= activity.historyItems.size())
        {
            Map map = (Map)activity.historyItems.get(position);
            // A type other than "kuaidi", "point" or "price" does nothing. A map without "type"
            // throws on toString.
            String type = map.get("type").toString();
            if(type.equals("kuaidi"))
                HistotyListActivity.openKuaidiHistory(activity, map);
            else
            if(type.equals("point"))
                HistotyListActivity.openPointHistory(activity, map);
            else
            if(type.equals("price"))
                HistotyListActivity.openPriceHistory(activity, map);
        }
    }

    final HistotyListActivity activity;
}
