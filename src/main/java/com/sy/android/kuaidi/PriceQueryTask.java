package com.sy.android.kuaidi;

import android.os.AsyncTask;
import android.widget.Toast;

import com.sy.android.kuaidi.model.ExpressQueryResult;
import com.sy.android.kuaidi.query.TrackingQuery;
import com.lannoria.shareAD.util.NetworkUtil;

import java.util.HashMap;

final class PriceQueryTask extends AsyncTask
{

    PriceQueryTask(PriceListActivity pricelistactivity)
    {
        super();
        activity = pricelistactivity;
    }

    /**
     * Runs off the UI thread. The literal "1" goes to buildQueryParams unchanged.
     */
    protected final Object doInBackground(Object aobj[])
    {
        HashMap query = activity.buildQueryParams("1");
        return TrackingQuery.query(activity, query);
    }

    protected final void onPostExecute(Object result)
    {
        ExpressQueryResult expressqueryresult = (ExpressQueryResult)result;
        super.onPostExecute(expressqueryresult);
        // Only a non-null result with at least one record replaces the list. Otherwise a toast is
        // shown and the shown data stays.
        if(expressqueryresult != null && expressqueryresult.getRecords() != null && expressqueryresult.getRecords().size() > 0)
        {
            activity.priceSet = expressqueryresult;
            // After a hit, startCity holds the result's JSON, and that string is what saveQueryHistory
            // receives last.
            activity.startCity = activity.priceSet.toJson();
            PriceListActivity.saveQueryHistory(activity, activity.startCity2, activity.endCity, activity.weight, activity.startCity);
            activity.showPriceList();
        } else
        {
            Toast.makeText(activity, "\u6CA1\u6709\u67E5\u5230\u76F8\u5173\u6570\u636E", Toast.LENGTH_SHORT).show();
        }
        // Dialog 81 is removed on both branches.
        activity.removeDialog(81);
    }

    public final void onPreExecute()
    {
        super.onPreExecute();
        // When offline, dialog 82 is shown and the task is cancelled; dialog 81 is not shown.
        if(!NetworkUtil.isNetworkAvailable(activity.activity))
        {
            activity.activity.removeDialog(82);
            activity.activity.showDialog(82);
            cancel(true);
            return;
        }
        activity.activity.removeDialog(81);
        activity.activity.showDialog(81);
    }

    final PriceListActivity activity;
}
