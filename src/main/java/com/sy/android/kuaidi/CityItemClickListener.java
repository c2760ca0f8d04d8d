/*
 * Handles a tap in the city search list by finding the matching row in the city table and handing
 * it back to the caller through the activity's result intent.
 */
package com.sy.android.kuaidi;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

final class CityItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    CityItemClickListener(CityInfoListActivity activity)
    {
        this.activity = activity;
    }

    public final void onItemClick(AdapterView parent, View view, int position, long id)
    {
        String item = (String)activity.searchAdapter.getItem(position);
        // The adapter item is comma-separated and its second field is the area code. For example,
        // "a, 010" splits into "a" and " 010", and trim turns the key into "010".
        String areacode = item.split(",")[1];
        Cursor cursor = activity.cityDao.queryByColumn("areacode", areacode.trim());
        if(cursor.moveToNext()) 
        {
            Intent intent = activity.getIntent();
            // Columns 1, 3 and 5 of the first matching row become the extras. When no row matches,
            // no result is set and the activity stays open.
            intent.putExtra("kuaidiName", cursor.getString(1));
            intent.putExtra("kuaidiCode", cursor.getString(3));
            intent.putExtra("kuaidiNumber", cursor.getString(5));
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
        cursor.close();
    }

    final CityInfoListActivity activity;
}
