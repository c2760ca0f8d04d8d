/*
 * Caches the four text views of one history_row so HistoryAdapter can refill recycled rows
 * directly.
 */
package com.sy.android.kuaidi.adapter;

import android.widget.TextView;

final class HistoryHolder {
    TextView nameView;
    TextView timeView;
    TextView typeView;
    TextView remarkView;

    final HistoryAdapter adapter;

    HistoryHolder(HistoryAdapter adapter) {
        this.adapter = adapter;
    }
}
