/*
 * Loads one page of service points for PointListActivity. onPreExecute shows dialog 81.
 * doInBackground reads the search values from the activity, requests them over HTTP and parses the
 * JSON into the activity's pendingResult. onPostExecute then applies that result, refreshes the
 * adapter and removes the dialog. Data passes only through activity fields, never through the
 * task's return value.
 */
package com.sy.android.kuaidi;

import android.net.Uri;
import android.os.AsyncTask;

import com.sy.android.kuaidi.model.CompanyDetailList;
import com.lannoria.shareAD.net.HttpHelper;
import com.lannoria.shareAD.util.base64.StringCipher;

final class PointQueryTask extends AsyncTask<Object,Object,Object>
{

    PointQueryTask(PointListActivity activity)
    {
        this.activity = activity;
    }

    private Object fetchPoints()
    {
            String currentCompCity = activity.city;
            String currentCompCityNumber = activity.cityNumber;
            String currentCompStation = activity.stationId;
            String currentCompKeyword = activity.keyword;
            // For example, pageNumber 2 and pageSize 20 make the query end in "&offset=2&size=20".
            String offset = activity.pageNumber + "";
            String size = activity.pageSize + "";
            
            StringBuffer param = new StringBuffer();
            param.append("?")
                 .append("cityName=").append(Uri.encode(currentCompCity)).append("&")
                 .append("cityNumber=").append(Uri.encode(currentCompCityNumber)).append("&")
                 .append("company=").append(Uri.encode(currentCompStation)).append("&")
                 .append("offset=").append(offset).append("&")
                 .append("size=").append(size);
                 
            // keyWord is added only when the keyword is non-null and non-empty. The other fields
            // are always appended. Each value is URL-encoded.
            if(currentCompKeyword != null && !currentCompKeyword.equals(""))
            {
                param.append("&keyWord=" + Uri.encode(currentCompKeyword));
            }
            
            // The base address is decrypted on each call, and the query string is appended to it.
            String pointUrl = StringCipher.decrypt("2+mCH/LaD7vLueowhKaxaK8i7AtB/Qn81xHN8So+cT5fEJv5Xa6TWVYhTWKC bqDznPxJC+IkfFc=");
                   pointUrl += param.toString();
                   
            String pointJson = "";
            try
            {
                // A failed request or parse only prints the stack trace and leaves pendingResult
                // untouched, so onPostExecute applies whatever value the activity already held.
                pointJson = HttpHelper.httpRequest(activity, pointUrl, 0, null);
                activity.pendingResult = CompanyDetailList.parse(pointJson);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            
            return null;
    }
    
        protected final Object doInBackground(Object[] params)
        {
            return fetchPoints();
        }

        protected final void onPostExecute(Object obj)
        {
            super.onPostExecute(obj);
            activity.applyPendingResult();
            activity.refreshAdapter();
            activity.removeDialog(81);
        }

        protected final void onPreExecute()
        {
            super.onPreExecute();
            // Removing first makes showDialog create the dialog afresh instead of reusing an
            // earlier instance.
            activity.removeDialog(81);
            activity.showDialog(81);
        }

        private final PointListActivity activity;
}
