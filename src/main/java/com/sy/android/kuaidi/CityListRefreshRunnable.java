package com.sy.android.kuaidi;

final class CityListRefreshRunnable
    implements Runnable
{

    private CityListRefreshRunnable(CityListBaseActivity citylistbaseactivity)
    {
        super();
        activity = citylistbaseactivity;
    }

    CityListRefreshRunnable(CityListBaseActivity citylistbaseactivity, byte byte0)
    {
        this(citylistbaseactivity);
    }

    /**
     * Delegates to hideOverlay on the activity. The byte constructor argument is ignored.
     */
    public final void run()
    {
        CityListBaseActivity.hideOverlay(activity);
    }

    final CityListBaseActivity activity;
}
