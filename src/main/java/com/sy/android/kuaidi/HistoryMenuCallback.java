/*
 * Callback for the three-entry history menu. It maps the picked position onto
 * HistotyListActivity's remark dialog or delete actions for the stored entry map.
 */
package com.sy.android.kuaidi;

import com.lannoria.shareAD.offer.OnItemPickListener;

import java.util.Map;

final class HistoryMenuCallback
    implements OnItemPickListener
{

    HistoryMenuCallback(HistoryItemLongClickListener outer, Map item)
    {
        this.outer = outer;
        this.item = item;
    }

    public final void onItemPick(int position)
    {
        try
        {
            // Positions follow the three-entry array: 0 opens the remark dialog, 1 deletes this
            // record (false), 2 deletes all (true). Any exception from these calls is swallowed.
            if(position == 0)
            {
                HistotyListActivity.showRemarkDialog(outer.activity, item);
                return;
            }
            if(position == 1)
            {
                HistotyListActivity.deleteHistory(outer.activity, item, false);
                return;
            }
            if(position == 2)
                HistotyListActivity.deleteHistory(outer.activity, item, true);
        }
        catch(Exception exception) { }
        return;
    }

    final Map item;
    final HistoryItemLongClickListener outer;
}
