/*
 * On the price screen, opens the city list with the current start city under REQUEST_START_CITY,
 * keeping its result apart from the end-city pick.
 */
package com.sy.android.kuaidi;

import android.view.View;

final class StartCityPickListener
    implements android.view.View.OnClickListener
{

    StartCityPickListener(PriceActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View view)
    {
        CityInfoListActivity.start(activity, activity.startCity, PriceActivity.REQUEST_START_CITY);
    }

    final PriceActivity activity;
}
