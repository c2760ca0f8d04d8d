/*
 * Caches the name, time and check-mark views of one outlet item row built by KuaidiListAdapter.
 */
package com.sy.android.kuaidi.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ItemHolder {
    TextView nameView;
    TextView timeView;
    ImageView checkView;

    final KuaidiListAdapter adapter;

    ItemHolder(KuaidiListAdapter adapter) {
        this.adapter = adapter;
    }
}
