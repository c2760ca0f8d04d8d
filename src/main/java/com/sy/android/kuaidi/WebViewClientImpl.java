package com.sy.android.kuaidi;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class WebViewClientImpl extends WebViewClient
{

    private WebViewClientImpl(WebViewActivity webviewactivity)
    {
        super();
        activity = webviewactivity;
    }

    WebViewClientImpl(WebViewActivity webviewactivity, byte byte0)
    {
        this(webviewactivity);
    }

    /**
     * On the "sdk" emulator the model is treated as "XT800". Only model "LNV-Lenovo_A390e" gets
     * CALL_PRIVILEGED; every other device gets DIAL.
     */
    public final boolean shouldOverrideUrlLoading(WebView webview, String s)
    {
        // the link already carries the "tel:" scheme
        if(s != null && s.toLowerCase().startsWith("tel:"))
            activity.startActivity(new Intent(((!"sdk".equals(android.os.Build.MODEL) ? android.os.Build.MODEL : "XT800")).equals("LNV-Lenovo_A390e") ? "android.intent.action.CALL_PRIVILEGED" : Intent.ACTION_DIAL, Uri.parse(s)));
        else
            webview.loadUrl(s);
        // Returning true stops WebView from loading s itself. Non-tel links were loaded explicitly
        // above.
        return true;
    }

    final WebViewActivity activity;
}
