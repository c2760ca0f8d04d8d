/*
 * Loads the next page of points when the user stops at the bottom of PointListActivity's list, as
 * long as fewer results are held than the reported total.
 */
package com.sy.android.kuaidi;

import com.sy.android.kuaidi.model.CompanyDetail;
import com.lannoria.view.waterfall.base.PLA_AbsListView;
import com.lannoria.view.waterfall.base.ScrollStateListener;

final class PointListScrollListener implements ScrollStateListener {
    final PointListActivity activity;

    PointListScrollListener(final PointListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrollStateChanged(final PLA_AbsListView view, final int scrollState) {
        final boolean atLastItem;
        if (scrollState == 0) {
            atLastItem = view.getLastVisiblePosition() == view.getCount() - 1;
            // Nothing happens unless the scroll state is 0, the last item is visible, keyword
            // search is off and emptyPageCount is below 3.
            if (atLastItem && !this.activity.useKeywordSearch && (this.activity.emptyPageCount < 3)) {

                // The first item carries the total number of results.
                if (((CompanyDetail) this.activity.results.getDetails().get(0)).getTotal() != null && !((CompanyDetail) this.activity.results
                    .getDetails()
                    .get(0))
                    .getTotal()
                    .equals("") && this.activity.results.getDetails().size() < Integer.valueOf(((CompanyDetail) this.activity.results.getDetails().get(0)).getTotal())) {

                    // This point is reached only when the first detail's total is a non-empty
                    // number above the detail count: with a total of 25, 20 loaded details trigger
                    // a load and 25 stop it. pageNumber moves by pageSize, so it works as an
                    // offset that goes 0, 10, 20 with pageSize 10.
                    this.activity.pageNumber = this.activity.pageNumber + this.activity.pageSize;
                    this.activity.loadPoints();

                    PointListActivity.onLoadMore(this.activity);
                }
            }
        }
    }
}
