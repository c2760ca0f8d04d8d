/*
 * Caches a row's text view and its layout type so the view can be reused.
 */
package com.lannoria.shareAD.offer;

import android.widget.TextView;

final class ViewHolder {

    TextView textView;

    int type;

}
