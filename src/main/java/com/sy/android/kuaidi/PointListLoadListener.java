/*
 * Implements PointListLoader without adding any behaviour of its own, keeping only the
 * PointListActivity it was built with.
 */
package com.sy.android.kuaidi;

import com.lannoria.view.waterfall.PointListLoader;

final class PointListLoadListener implements PointListLoader {
    final PointListActivity activity;

    PointListLoadListener(final PointListActivity activity) {
        this.activity = activity;
    }
}
