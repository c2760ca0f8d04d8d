package com.sy.android.kuaidi;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class WebViewClientImpl extends WebViewClient
{

    WebViewClientImpl(WebViewActivity activity)
    {
        this.activity = activity;
    }

    /**
     * On the "sdk" emulator the model is treated as "XT800". Only model "LNV-Lenovo_A390e" gets
     * CALL_PRIVILEGED; every other device gets DIAL.
     */
    public final boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        // the link already carries the "tel:" scheme
        if(url != null && url.toLowerCase().startsWith("tel:"))
            activity.startActivity(new Intent(((!"sdk".equals(android.os.Build.MODEL) ? android.os.Build.MODEL : "XT800")).equals("LNV-Lenovo_A390e") ? "android.intent.action.CALL_PRIVILEGED" : Intent.ACTION_DIAL, Uri.parse(url)));
        else
            view.loadUrl(url);
        // Returning true stops WebView from loading url itself. Non-tel links were loaded
        // explicitly above.
        return true;
    }

    final WebViewActivity activity;
}
