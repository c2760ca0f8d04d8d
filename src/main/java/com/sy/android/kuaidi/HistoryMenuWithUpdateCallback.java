/*
 * Callback for the four-entry history menu. Position 0 is the auto-update entry, and positions 1
 * to 3 are the remark and delete actions, shifted by one compared with HistoryMenuCallback.
 * Exceptions from any action are caught and dropped.
 */
package com.sy.android.kuaidi;

import com.lannoria.shareAD.offer.OnItemPickListener;
import com.lannoria.shareAD.offer.PluginInstaller;

import java.util.Map;

final class HistoryMenuWithUpdateCallback
    implements OnItemPickListener
{

    HistoryMenuWithUpdateCallback(HistoryItemLongClickListener outer, Map item)
    {
        this.outer = outer;
        this.item = item;
    }

    public final void onItemPick(int position)
    {
        try
        {
            if(position == 0)
            {
                if(item.get("kuaididan") != null && item.get("code") != null)
                {
                    // The extra joins the kuaididan value, the code value and a literal 1 with
                    // "&". For example, kuaididan 123 and code abc give "123&abc&1". If either key
                    // is missing, nothing happens.
                    new PluginInstaller(outer.activity).openOfferActivity(5, "kuaidi_spend", item.get("kuaididan").toString() + "&" + item.get("code").toString() + "&1");
                }
            } else
            {
                if(position == 1)
                {
                    HistotyListActivity.showRemarkDialog(outer.activity, item);
                    return;
                }
                if(position == 2)
                {
                    HistotyListActivity.deleteHistory(outer.activity, item, false);
                    return;
                }
                if(position == 3)
                {
                    HistotyListActivity.deleteHistory(outer.activity, item, true);
                    return;
                }
            }
        }
        catch(Exception exception) { }
        return;
    }

    final Map item;
    final HistoryItemLongClickListener outer;
}
