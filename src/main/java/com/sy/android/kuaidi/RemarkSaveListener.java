package com.sy.android.kuaidi;

import android.content.DialogInterface;
import android.widget.EditText;

import com.sy.android.kuaidi.db.HistoryDbHelper;
import com.sy.android.kuaidi.db.PointHistoryDbHelper;
import com.sy.android.kuaidi.db.PriceHistoryDbHelper;

import java.util.Map;

/**
 * Saves the dialog text, with a fixed prefix, as the remark of one history row. type picks the
 * table, and the item's key fields pick the row.
 */
final class RemarkSaveListener
    implements android.content.DialogInterface.OnClickListener
{

    RemarkSaveListener(HistotyListActivity histotylistactivity, EditText edittext, String s, Map map)
    {
        super();
        activity = histotylistactivity;
        text = edittext;
        type = s;
        item = map;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        String s = (new StringBuilder("\u5907\u6CE8\uFF1A")).append(text.getText().toString()).toString();
        // Each known type returns early, without reloading, when a key field is missing. An
        // unknown type stores nothing but still reloads.
        if(type.equals("kuaidi"))
        {
            if(item.get("kuaididan") == null || item.get("code") == null)
                return;
            HistoryDbHelper historydbhelper1 = HistoryDbHelper.getInstance(activity);
            String s1 = item.get("kuaididan").toString();
            historydbhelper1.updateField("remark", s, s1, item.get("code").toString());
            // The helper is closed after each update and fetched again with getInstance next time.
            historydbhelper1.close();
        } else
        {
            if(type.equals("point"))
            {
                if(item.get("areacode") == null || item.get("pointid") == null)
                    return;
                PointHistoryDbHelper pointhistorydbhelper = PointHistoryDbHelper.getInstance(activity);
                String s2 = item.get("areacode").toString();
                pointhistorydbhelper.updateRemark(s, s2, item.get("pointid").toString());
                pointhistorydbhelper.close();
            } else
            if(type.equals("price"))
            {
                if(item.get("startcity") == null || item.get("endcity") == null || item.get("weight") == null)
                    return;
                PriceHistoryDbHelper pricehistorydbhelper = PriceHistoryDbHelper.getInstance(activity);
                String s3 = item.get("startcity").toString();
                String s4 = item.get("endcity").toString();
                pricehistorydbhelper.updateRemark(s, s3, s4, item.get("weight").toString());
                pricehistorydbhelper.close();
            }
        }
        // Reloads after every save so the new remark is shown.
        activity.reload();
    }

    final HistotyListActivity activity;
    final Map item;
    final EditText text;
    final String type;
}
