package com.sy.android.kuaidi;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

final class WebProgressClient extends WebChromeClient
{

    private WebProgressClient(WebViewActivity webviewactivity)
    {
        super();
        activity = webviewactivity;
    }

    /**
     * The byte argument is ignored.
     */
    WebProgressClient(WebViewActivity webviewactivity, byte byte0)
    {
        this(webviewactivity);
    }

    public final void onProgressChanged(WebView webview, int i)
    {
        // Only full progress (100) removes dialog 81 and shows the hint toast.
        if(i == 100)
        {
            activity.removeDialog(81);
            Toast.makeText(activity, "如查询失败请多试几次", Toast.LENGTH_SHORT).show();
        }
    }

    final WebViewActivity activity;
}
