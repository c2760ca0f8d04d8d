/*
 * Runs the price query for PriceListActivity in the background. doInBackground builds the
 * parameter map with buildQueryParams("1") and passes it to TrackingQuery.query. onPostExecute
 * keeps a result that has records: it stores the result in priceSet, saves it to history and shows
 * the list; otherwise it shows a toast.
 */
package com.sy.android.kuaidi;

import android.os.AsyncTask;
import android.widget.Toast;

import com.sy.android.kuaidi.model.ExpressQueryResult;
import com.sy.android.kuaidi.query.TrackingQuery;
import com.lannoria.shareAD.util.NetworkUtil;

import java.util.HashMap;

final class PriceQueryTask extends AsyncTask
{

    PriceQueryTask(PriceListActivity activity)
    {
        this.activity = activity;
    }

    protected final Object doInBackground(Object[] params)
    {
        HashMap query = activity.buildQueryParams("1");
        return TrackingQuery.query(activity, query);
    }

    protected final void onPostExecute(Object result)
    {
        ExpressQueryResult queryResult = (ExpressQueryResult)result;
        super.onPostExecute(queryResult);
        // A null result, null records or an empty list all count as no data, and priceSet keeps
        // its earlier value.
        if(queryResult != null && queryResult.getRecords() != null && queryResult.getRecords().size() > 0)
        {
            activity.priceSet = queryResult;
            // After a hit, the result's JSON is the record that saveQueryHistory receives last.
            PriceListActivity.saveQueryHistory(activity, activity.startCity, activity.endCity, activity.weight, activity.priceSet.toJson());
            activity.showPriceList();
        } else
        {
            Toast.makeText(activity, "没有查到相关数据", Toast.LENGTH_SHORT).show();
        }
        // Dialog 81 is removed on both the hit and the miss path.
        activity.removeDialog(81);
    }

    public final void onPreExecute()
    {
        super.onPreExecute();
        // When offline, dialog 82 is shown and the task is cancelled; dialog 81 is not shown.
        if(!NetworkUtil.isNetworkAvailable(activity))
        {
            activity.removeDialog(82);
            activity.showDialog(82);
            // Cancelling here means onPostExecute is never called for this task; AsyncTask calls
            // onCancelled instead.
            cancel(true);
            return;
        }
        activity.removeDialog(81);
        activity.showDialog(81);
    }

    final PriceListActivity activity;
}
