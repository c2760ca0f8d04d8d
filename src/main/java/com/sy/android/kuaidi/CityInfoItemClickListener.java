/*
 * Handles a tap in CityInfoListActivity's list by handing the tapped Outlet's fields back to the
 * caller as a RESULT_OK result and then finishing the activity.
 */
package com.sy.android.kuaidi;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.sy.android.kuaidi.model.Outlet;

final class CityInfoItemClickListener implements AdapterView.OnItemClickListener {
    final CityInfoListActivity activity;

    CityInfoItemClickListener(final CityInfoListActivity activity) {
        this.activity = activity;
    }


	@Override
	public final void onItemClick(final AdapterView parent, View view, int position, long id) {
		// An outlet whose phone is "-1" is ignored, so tapping it leaves the list open with no
		// result set.
		if(!"-1".equals(((Outlet) this.activity.cities.get(position)).getPhone())){
			Intent intent = this.activity.getIntent();
			// The result reuses the intent that started this activity, with the three extras added
			// to it.
			intent.putExtra("kuaidiCode", ((Outlet) this.activity.cities.get(position)).getName());

			intent.putExtra("kuaidiName", ((Outlet) this.activity.cities.get(position)).getPhone());
			intent.putExtra("kuaidiNumber", ((Outlet) this.activity.cities.get(position)).getZone());

			this.activity.setResult(Activity.RESULT_OK, intent);
			this.activity.finish(); 
		}

	}
}
