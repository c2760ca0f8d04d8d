package com.sy.android.kuaidi;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

final class KuaidiCodeItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    KuaidiCodeItemClickListener(KuaidiInfoListActivity kuaidiinfolistactivity)
    {
        super();
        activity = kuaidiinfolistactivity;
    }

    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        // Field 0 of the comma-separated item, trimmed, is looked up as code. Any exception,
        // including a missing comma, is only logged, and the picker stays open.
        String s = (String)activity.searchAdapter.getItem(i);
        String s1 = s.split(",")[0];
        try
        {
            Cursor cursor = activity.dbHelper.queryByColumn("code", s1.trim());
            // Only the first matching row is used. In phone mode column 5 is dialed; otherwise
            // columns 1 and 3 are returned as kuaidiName and kuaidiCode.
            if(cursor.moveToNext()) 
                if(activity.isPhone)
                {
                    String s2 = cursor.getString(5);
                    activity.callCustomerService(s2);
                } else
                {
                    Intent intent = activity.getIntent();
                    String s3 = cursor.getString(1);
                    intent.putExtra("kuaidiName", s3);
                    String s4 = cursor.getString(3);
                    intent.putExtra("kuaidiCode", s4);
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                }
            cursor.close();
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    final KuaidiInfoListActivity activity;
}
