/*
 * Watches page loading in the activity's WebView. When progress reaches 100, it removes dialog 81
 * and shows a toast suggesting the user retry if the query failed.
 */
package com.sy.android.kuaidi;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

final class WebProgressClient extends WebChromeClient
{

    WebProgressClient(WebViewActivity activity)
    {
        this.activity = activity;
    }

    public final void onProgressChanged(WebView view, int progress)
    {
        if(progress == 100)
        {
            activity.removeDialog(81);
            Toast.makeText(activity, "如查询失败请多试几次", Toast.LENGTH_SHORT).show();
        }
    }

    final WebViewActivity activity;
}
