/*
 * Starts the points search. When the network is available, it reads the keyword from the input
 * field, stores it on the activity and opens PointListActivity with the station id, city, station,
 * keyword and city number as extras.
 */
package com.sy.android.kuaidi;

import android.content.Intent;
import android.view.View;

import com.lannoria.shareAD.util.NetworkUtil;

final class SearchPointsClickListener
    implements android.view.View.OnClickListener
{

    SearchPointsClickListener(SearchPointsActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View view)
    {
        // When offline, dialog 82 is recreated and shown and the click ends there, without reading
        // the keyword.
        if(!NetworkUtil.isNetworkAvailable(activity))
        {
            activity.removeDialog(82);
            activity.showDialog(82);
            return;
        }
        // The keyword is kept on the activity as well as sent as an extra, so the screen still
        // holds the last search text.
        activity.keyword = activity.keywordInput.getText().toString();
        Intent intent = new Intent(activity, PointListActivity.class);
        intent.putExtra("currentCompStationId", activity.stationId);
        intent.putExtra("currentCompCity", activity.city);
        intent.putExtra("currentCompStation", activity.station);
        intent.putExtra("currentCompKeyword", activity.keyword);
        intent.putExtra("currentCompCityNumber", activity.cityNumber);
        activity.startActivity(intent);
    }

    final SearchPointsActivity activity;
}
