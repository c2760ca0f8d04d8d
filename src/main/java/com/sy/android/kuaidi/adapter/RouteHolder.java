package com.sy.android.kuaidi.adapter;

import android.widget.TextView;

/**
 * Caches a route row's four text views so recycled rows skip findViewById.
 */
final class RouteHolder {
    TextView nameView;
    TextView addressView;
    TextView regionView;
    TextView phoneView;

    final RouteAdapter adapter;

    RouteHolder(RouteAdapter adapter) {
        this.adapter = adapter;
    }
}
