package com.sy.android.kuaidi;

import android.view.View;
import android.widget.AdapterView;

import com.sy.android.kuaidi.util.AppUtils;
import com.lannoria.shareAD.offer.OfferDialogs;
import com.lannoria.shareAD.util.OfferPrefs;

import java.util.Map;

final class HistoryItemLongClickListener
    implements android.widget.AdapterView.OnItemLongClickListener
{

    HistoryItemLongClickListener(HistotyListActivity histotylistactivity)
    {
        super();
        activity = histotylistactivity;
    }

    /**
     * Returns true, consuming the long press, only when a menu is shown. Items lacking "type" or
     * "state" get no menu.
     */
    public final boolean onItemLongClick(AdapterView adapterview, View view, int i, long l)
    {
        boolean flag;
        if(activity.historyItems != null && i >= 0 && i <= activity.historyItems.size())
        {
            Map map = (Map)activity.historyItems.get(i);
            if(map.get("type") != null && map.get("state") != null)
            {
                boolean flag1;
                int j;
                if(map.get("type").toString().equals("kuaidi"))
                {
                    // The extra first entry appears only for a kuaidi item whose state is not
                    // final, on an offerable channel, whose isUpdate is missing or "0".
                    if(!AppUtils.isFinished(map.get("state").toString()) && OfferPrefs.isOfferableChannel(activity))
                        if(map.get("isUpdate") != null && !map.get("isUpdate").toString().equals("0"))
                            flag1 = false;
                        else
                            flag1 = true;
                    else
                        flag1 = false;
                } else
                {
                    flag1 = false;
                }
                if(flag1)
                    j = 4;
                else
                    j = 3;
                // With the extra entry the menu is: 0 extra, 1 remark, 2 delete this, 3 delete
                // all. Without it everything shifts down by one. The two callbacks depend on this
                // order.
                String as[] = new String[j];
                if(flag1)
                    as[0] = "\u52A0\u5165\u81EA\u52A8\u66F4\u65B0\u5217\u8868";
                int k;
                if(flag1)
                    k = 1;
                else
                    k = 0;
                as[k] = "\u6DFB\u52A0\u5907\u6CE8";
                int j1;
                if(flag1)
                    j1 = 2;
                else
                    j1 = 1;
                as[j1] = "\u5220\u9664\u6B64\u6761\u8BB0\u5F55";
                int i1;
                if(flag1)
                    i1 = 3;
                else
                    i1 = 2;
                as[i1] = "\u5220\u9664\u6240\u6709\u8BB0\u5F55";
                // The callback must match the layout just built, or picks map to the wrong action.
                if(flag1)
                    OfferDialogs.showListDialog(activity, as, new HistoryMenuWithUpdateCallback(this, map));
                else
                    OfferDialogs.showListDialog(activity, as, new HistoryMenuCallback(this, map));
                flag = true;
            } else
            {
                flag = false;
            }
        } else
        {
            flag = false;
        }
        return flag;
    }

    final HistotyListActivity activity;
}
