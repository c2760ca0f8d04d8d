/*
 * Opens the city list from the points search screen, passing the current city and
 * REQUEST_COMPANY_CITY so the returned pick matches this request.
 */
package com.sy.android.kuaidi;

import android.view.View;

final class SearchPointsCityPickListener
    implements android.view.View.OnClickListener
{

    SearchPointsCityPickListener(SearchPointsActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View view)
    {
        CityInfoListActivity.start(activity, activity.city, SearchPointsActivity.REQUEST_COMPANY_CITY);
    }

    final SearchPointsActivity activity;
}
