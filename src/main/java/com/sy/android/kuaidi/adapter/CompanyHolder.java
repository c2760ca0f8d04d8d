/*
 * Caches the two text views of one kuaidi_row so CompanyAdapter can refill recycled rows without
 * lookups.
 */
package com.sy.android.kuaidi.adapter;

import android.widget.TextView;

final class CompanyHolder {
    TextView titleView;
    TextView valueView;

    final CompanyAdapter adapter;

    CompanyHolder(CompanyAdapter adapter) {
        this.adapter = adapter;
    }
}
