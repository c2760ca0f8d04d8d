/*
 * Opens PointDetailActivity for the tapped point and passes the selected detail object as the
 * serializable "point" extra.
 */
package com.sy.android.kuaidi;

import android.content.Intent;

import com.lannoria.view.waterfall.base.PointItemListener;

import java.io.Serializable;

final class PointItemClickListener implements PointItemListener {
    final PointListActivity activity;

    PointItemClickListener(final PointListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(int index) {
        // The list has a header row, so item positions are shifted by one.
        if ((index - 1) < 0 || (index - 1) > this.activity.results.getDetails().size() - 1) {
            return;
        } else {
            Intent intent = new Intent(activity, PointDetailActivity.class);
            intent.putExtra("point", (Serializable) activity.results.getDetails().get(index - 1));
            activity.startActivity(intent);

        }
    }
}
