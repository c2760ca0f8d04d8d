/*
 * Fills the inherited cities list with Outlet rows read through KuaidiDbHelper, and offers search
 * suggestions and dial prompts over those rows. initSearchView opens the helper and the hot-row
 * cursor, so it has to run before loadHotCities. loadLetters has to run before both loaders,
 * because they take their section labels from the letters array. Each section starts with a header
 * Outlet whose phone is "-1" and whose address is the section label, followed by one Outlet per
 * cursor row. The hot section, labelled letters[0], is added by loadHotCities, and
 * loadCitiesByLetter adds one section for each later letter that has matching rows.
 */
package com.sy.android.kuaidi;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import com.sy.android.kuaidi.adapter.KuaidiListAdapter;
import com.sy.android.kuaidi.db.KuaidiDbHelper;
import com.sy.android.kuaidi.model.Outlet;
import com.lannoria.shareAD.offer.OfferDialogs;

import java.util.ArrayList;
import java.util.List;

public class KuaidiInfoListActivity extends CityListBaseActivity {

	String busInfo = "BusInfo";
	boolean isPhone = false;
	KuaidiDbHelper dbHelper;

	/**
	 * selectCityName must not be null, because toString is called on it before it is put into the
	 * Intent as "selectCityName".
	 */
	public static void startForResult(Activity activity, String selectCityName,
			int code) {
		Intent intent = new Intent(activity, KuaidiInfoListActivity.class);
		intent.putExtra("selectCityName", selectCityName.toString());
		activity.startActivityForResult(intent, code);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		isPhone = getIntent().getBooleanExtra("isPhone", false);
	}

	@Override
	public final void createSearchAdapter() {
		List<String> names = new ArrayList<String>();
		// Starts at headerCount, past the hot section. Section rows get no name, so the null checks
		// leave them out. Only rows with both a name and a phone become suggestions, "name,phone".
		for (int i = headerCount; i < cities.size(); i++) {
			if (((Outlet) cities.get(i)).getName() != null
					&& ((Outlet) cities.get(i)).getPhone() != null) {
				names.add(((Outlet) cities.get(i)).getName() + ","
						+ ((Outlet) cities.get(i)).getPhone());
			}
		}

		searchAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_dropdown_item_1line, names);

	}

	/**
	 * A null or empty number only shows a notice with a dismiss listener. Otherwise the confirm
	 * dialog carries DialClickListener with the number, so nothing is dialled until the user
	 * answers.
	 */
	public final void callCustomerService(String telNo) {
		if (telNo == null || telNo.equals("")) {
			OfferDialogs.showMessageDialog(this, "没有此快递公司的客服电话", "提示",
					new KuaidiItemDialogCancelListener(this));
		} else {
			OfferDialogs.showMessageDialog(this, "拨打此客服电话" + telNo + "吗？", "提示",
					new DialClickListener(this, telNo));
		}
	}

	@Override
	public final void loadCitiesByLetter() {
		if (letters.length > 0) {
			// 按首字母列出城市列表
			for (int i = 1; i < letters.length; i++) {
				String letter = letters[i];
				Cursor c = dbHelper.queryByColumn("first_letter", letter);
				if (c == null) {
					continue;
				}
				// moveToNext puts the cursor on the first row, and the loop reads that row before
				// advancing, stopping once isAfterLast is true. Columns 1, 3, 4 and 5 fill phone,
				// name, address and fax.
				if (c.moveToNext()) {
					Outlet group = new Outlet();
					group.setAddress(letter);
					group.setPhone("-1");
					cities.add(group);

					while (!c.isAfterLast()) {

						Outlet o = new Outlet();
						o.setName(c.getString(3));
						o.setPhone(c.getString(1));
						o.setAddress(c.getString(4));
						o.setFax(c.getString(5));
						cities.add(o);
						c.moveToNext();
					}
				}
				c.close();
			}
		}
	}

	@Override
	public final void loadHotCities() {
		if (letters.length > 0) {
			String hotStr = letters[0];

			// 将热门城市显示在顶部
			if (hotCityCursor != null) {
				if (hotCityCursor.moveToNext()) {

					Outlet hg = new Outlet();
					hg.setPhone("-1");
					hg.setAddress(hotStr);
					cities.add(hg);
					while (!hotCityCursor.isAfterLast()) {
						Outlet o = new Outlet();
						o.setName(hotCityCursor.getString(3));
						o.setPhone(hotCityCursor.getString(1));
						// Hot rows take the section label as their address instead of column 4,
						// unlike the rows built in loadCitiesByLetter.
						o.setAddress(hotStr);
						o.setFax(hotCityCursor.getString(5));
						cities.add(o);
						hotCityCursor.moveToNext();
					}

				}
				hotCityCursor.close();
			}
		}
	}

	@Override
	public final void setContentLayout() {
		setContentView(R.layout.availablecities);
	}

	@Override
	public final void setListListeners() {
		listView.setOnItemClickListener(new KuaidiItemClickListener(this));
	}

	@Override
	public final void setSearchListeners() {
		searchView.setOnItemClickListener(new KuaidiCodeItemClickListener(
				this));
	}

	@Override
	public final void initSearchView() {
		searchView = (AutoCompleteTextView) findViewById(R.id.atvSearch);

		dbHelper = KuaidiDbHelper.getInstance(this);
		// 查询热门城市
		hotCityCursor = dbHelper.queryByColumn("hot", "1");
	}

	@Override
	public final void initListView() {
		listView = (ListView) findViewById(android.R.id.list);

		listAdapter = new KuaidiListAdapter(this, cities);
		listView.setAdapter(listAdapter);

	}

	@Override
	public final void loadLetters() {
		letters = getResources().getStringArray(R.array.cityletter);
	}

	@Override
	public void onDestroy() {
		// Releases the hot-row cursor and the helper obtained in initSearchView.
		hotCityCursor.close();
		dbHelper.close();
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}
}
