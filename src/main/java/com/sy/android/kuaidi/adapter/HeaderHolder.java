/*
 * Caches the title view of one outlet header row built by KuaidiListAdapter.
 */
package com.sy.android.kuaidi.adapter;

import android.widget.TextView;

final class HeaderHolder {
    TextView titleView;

    final KuaidiListAdapter adapter;

    HeaderHolder(KuaidiListAdapter adapter) {
        this.adapter = adapter;
    }
}
