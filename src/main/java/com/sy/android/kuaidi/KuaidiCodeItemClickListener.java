/*
 * Handles a tap in the company search list. The first comma-separated field of the adapter item is
 * the company code, which is looked up in the activity's database. In phone mode, the row's column
 * 5 goes to callCustomerService; otherwise columns 1 and 3 return to the caller as kuaidiName and
 * kuaidiCode, and the activity finishes.
 */
package com.sy.android.kuaidi;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

final class KuaidiCodeItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    KuaidiCodeItemClickListener(KuaidiInfoListActivity activity)
    {
        this.activity = activity;
    }

    public final void onItemClick(AdapterView parent, View view, int position, long id)
    {
        String item = (String)activity.searchAdapter.getItem(position);
        String code = item.split(",")[0];
        try
        {
            Cursor cursor = activity.dbHelper.queryByColumn("code", code.trim());
            // Only the first matching row is used; with no match, nothing happens. Errors from the
            // query or the reads are only printed.
            if(cursor.moveToNext()) 
                if(activity.isPhone)
                {
                    activity.callCustomerService(cursor.getString(5));
                } else
                {
                    Intent intent = activity.getIntent();
                    intent.putExtra("kuaidiName", cursor.getString(1));
                    intent.putExtra("kuaidiCode", cursor.getString(3));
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
