/*
 * Opens the company list from the points search screen with the current station and
 * REQUEST_STATION, so the chosen company returns under its own request code.
 */
package com.sy.android.kuaidi;

import android.view.View;

final class SearchPointsKuaidiPickListener
    implements android.view.View.OnClickListener
{

    SearchPointsKuaidiPickListener(SearchPointsActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View view)
    {
        KuaidiInfoListActivity.startForResult(activity, activity.station, SearchPointsActivity.REQUEST_STATION);
    }

    final SearchPointsActivity activity;
}
