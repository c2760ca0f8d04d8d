/*
 * One click listener shared by three views of the search screen, dispatching on the clicked view's
 * id. select_layout opens the company list with the current company name under
 * REQUEST_SELECT_COMPANY, selectcompany calls search, and scan calls startScan. Views with any
 * other id are ignored.
 */
package com.sy.android.kuaidi;

import android.view.View;

final class SearchKuaiDiClickListener
    implements android.view.View.OnClickListener
{

    SearchKuaiDiClickListener(SearchKuaiDiActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View view)
    {
        switch(view.getId())
        {
        case R.id.select_layout:
            KuaidiInfoListActivity.startForResult(activity, activity.companyName, SearchKuaiDiActivity.REQUEST_SELECT_COMPANY);
            return;

        case R.id.selectcompany:
            SearchKuaiDiActivity.search(activity);
            return;

        case R.id.scan:
            SearchKuaiDiActivity.startScan(activity);
            return;
        }
    }

    final SearchKuaiDiActivity activity;
}
