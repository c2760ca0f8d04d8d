/*
 * On the price screen, opens the city list with the current end city under REQUEST_END_CITY, so
 * its result is told apart from the start-city pick.
 */
package com.sy.android.kuaidi;

import android.view.View;

final class EndCityPickListener
    implements android.view.View.OnClickListener
{

    EndCityPickListener(PriceActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View view)
    {
        CityInfoListActivity.start(activity, activity.endCity, PriceActivity.REQUEST_END_CITY);
    }

    final PriceActivity activity;
}
