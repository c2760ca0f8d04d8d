/*
 * Shows the context menu for a long-pressed history entry. Three entries are always present: add
 * remark, delete this record and delete all records. A fourth entry, add to the auto-update list,
 * goes in front only for a "kuaidi" entry that AppUtils does not report finished, whose channel
 * OfferPrefs accepts, and whose isUpdate is missing or "0". The menu layout decides which callback
 * is used, so each callback's positions match its array.
 */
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

    HistoryItemLongClickListener(HistotyListActivity activity)
    {
        this.activity = activity;
    }

    public final boolean onItemLongClick(AdapterView parent, View view, int position, long id)
    {
        boolean shown;
        if(activity.historyItems != null && position >= 0 && position <= activity.historyItems.size())
        {
            Map map = (Map)activity.historyItems.get(position);
            // Entries without a type or state get no menu, and the long press is reported as
            // unhandled.
            if(map.get("type") != null && map.get("state") != null)
            {
                boolean withUpdate;
                if(map.get("type").toString().equals("kuaidi"))
                {
                    if(!AppUtils.isFinished(map.get("state").toString()) && OfferPrefs.isOfferableChannel(activity))
                        if(map.get("isUpdate") != null && !map.get("isUpdate").toString().equals("0"))
                            withUpdate = false;
                        else
                            withUpdate = true;
                    else
                        withUpdate = false;
                } else
                {
                    withUpdate = false;
                }
                // offset shifts the common entries by one when the update entry is present. With
                // it, the array is [update, remark, delete, delete all] (length 4); without it,
                // [remark, delete, delete all] (length 3).
                int offset = withUpdate ? 1 : 0;
                String[] entries = new String[3 + offset];
                if(withUpdate)
                    entries[0] = "加入自动更新列表";
                entries[offset] = "添加备注";
                entries[offset + 1] = "删除此条记录";
                entries[offset + 2] = "删除所有记录";
                if(withUpdate)
                    OfferDialogs.showListDialog(activity, entries, new HistoryMenuWithUpdateCallback(this, map));
                else
                    OfferDialogs.showListDialog(activity, entries, new HistoryMenuCallback(this, map));
                shown = true;
            } else
            {
                shown = false;
            }
        } else
        {
            shown = false;
        }
        // Returning true consumes the long press so no item click follows it. Returning false lets
        // the press go on as a normal click.
        return shown;
    }

    final HistotyListActivity activity;
}
