/*
 * Holds a city list activity so that a later run() can call hideOverlay on it, which lets that
 * call be scheduled as a Runnable.
 */
package com.sy.android.kuaidi;

final class CityListRefreshRunnable
    implements Runnable
{

    CityListRefreshRunnable(CityListBaseActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Delegates to hideOverlay on the activity.
     */
    public final void run()
    {
        CityListBaseActivity.hideOverlay(activity);
    }

    final CityListBaseActivity activity;
}
