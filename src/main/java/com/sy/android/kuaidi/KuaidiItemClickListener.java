/*
 * Handles a tap in the company list, using the Outlet at the tapped position. In phone mode, the
 * outlet's fax value goes to callCustomerService. Otherwise, its name returns as kuaidiCode and
 * its phone as kuaidiName, and the activity finishes.
 */
package com.sy.android.kuaidi;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.sy.android.kuaidi.model.Outlet;

final class KuaidiItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    KuaidiItemClickListener(KuaidiInfoListActivity activity)
    {
        this.activity = activity;
    }

    public final void onItemClick(AdapterView parent, View view, int position, long id)
    {
        // Entries whose phone is "-1" are ignored. The literal comes first in the comparison, so a
        // null phone counts as a real entry instead of throwing.
        if(!"-1".equals(((Outlet)activity.cities.get(position)).getPhone()))
            if(activity.isPhone)
            {
                activity.callCustomerService(((Outlet)activity.cities.get(position)).getFax());
            } else
            {
                Intent intent = activity.getIntent();
                intent.putExtra("kuaidiCode", ((Outlet)activity.cities.get(position)).getName());
                intent.putExtra("kuaidiName", ((Outlet)activity.cities.get(position)).getPhone());
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
    }

    final KuaidiInfoListActivity activity;
}
