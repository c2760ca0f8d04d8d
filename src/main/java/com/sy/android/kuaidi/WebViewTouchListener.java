/*
 * Gives the WebView focus on every touch, then returns false so the touch still reaches the
 * WebView's own handling, such as scrolling and taps.
 */
package com.sy.android.kuaidi;

import android.view.MotionEvent;
import android.view.View;

final class WebViewTouchListener
    implements android.view.View.OnTouchListener
{

    WebViewTouchListener(WebViewActivity activity)
    {
        this.activity = activity;
    }

    public final boolean onTouch(View view, MotionEvent event)
    {
        activity.webView.requestFocus();
        return false;
    }

    final WebViewActivity activity;
}
