/*
 * Saves the remark typed in the history dialog into the table matching the entry's type. Kuaidi
 * entries are keyed by kuaididan and code, point entries by areacode and pointid, and price
 * entries by startcity, endcity and weight. Each helper is fetched with getInstance, updated and
 * closed, and the history list reloads afterwards.
 */
package com.sy.android.kuaidi;

import android.content.DialogInterface;
import android.widget.EditText;

import com.sy.android.kuaidi.db.HistoryDbHelper;
import com.sy.android.kuaidi.db.PointHistoryDbHelper;
import com.sy.android.kuaidi.db.PriceHistoryDbHelper;

import java.util.Map;

final class RemarkSaveListener
    implements android.content.DialogInterface.OnClickListener
{

    RemarkSaveListener(HistotyListActivity activity, EditText text, String type, Map item)
    {
        this.activity = activity;
        this.text = text;
        this.type = type;
        this.item = item;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
        // The saved text always carries the "备注：" prefix. For example, input "fragile" is stored
        // as "备注：fragile", and empty input stores the prefix alone.
        String remark = "备注：" + text.getText().toString();
        if(type.equals("kuaidi"))
        {
            // A missing key returns at once, skipping both the update and the reload.
            if(item.get("kuaididan") == null || item.get("code") == null)
                return;
            HistoryDbHelper historyDb = HistoryDbHelper.getInstance(activity);
            historyDb.updateField("remark", remark, item.get("kuaididan").toString(), item.get("code").toString());
            historyDb.close();
        } else
        {
            if(type.equals("point"))
            {
                if(item.get("areacode") == null || item.get("pointid") == null)
                    return;
                PointHistoryDbHelper pointDb = PointHistoryDbHelper.getInstance(activity);
                pointDb.updateRemark(remark, item.get("areacode").toString(), item.get("pointid").toString());
                pointDb.close();
            } else
            if(type.equals("price"))
            {
                if(item.get("startcity") == null || item.get("endcity") == null || item.get("weight") == null)
                    return;
                PriceHistoryDbHelper priceDb = PriceHistoryDbHelper.getInstance(activity);
                priceDb.updateRemark(remark, item.get("startcity").toString(), item.get("endcity").toString(), item.get("weight").toString());
                priceDb.close();
            }
        }
        // Also reached for an unknown type; then nothing is written, but the list still reloads.
        activity.reload();
    }

    final HistotyListActivity activity;
    final Map item;
    final EditText text;
    final String type;
}
