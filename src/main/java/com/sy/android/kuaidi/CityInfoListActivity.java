/*
 * Fills the base class's city-picker template with outlet rows from a city database. The base
 * onCreate calls initSearchView, which opens the database and the hot-row cursor. It then calls
 * loadHotCities and loadCitiesByLetter, which append header and item rows to the shared cities
 * list. Finally createSearchAdapter turns the lettered rows into suggestion strings. A header row
 * is an Outlet whose phone is "-1" and whose address holds the section label.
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
import android.widget.TextView;

import com.sy.android.kuaidi.adapter.KuaidiListAdapter;
import com.sy.android.kuaidi.db.CityDbHelper;
import com.sy.android.kuaidi.model.Outlet;

import java.util.ArrayList;

public class CityInfoListActivity extends CityListBaseActivity {
	
	CityDbHelper cityDao;
	/**
	 * Launches the picker for a result, which the caller receives under requestCode;
	 * selectCityName must be non-null because toString is called on it.
	 */
	public static void start (Activity activity , String selectCityName , int requestCode)
	{
		Intent target = new Intent(activity, CityInfoListActivity.class);
		target.putExtra("selectCityName",selectCityName.toString() );
		activity.startActivityForResult(target, requestCode);
	}
	
	@Override
	public final void createSearchAdapter() {
		ArrayList<String> data = new ArrayList<String>();
		
		// Begins after the hot section, so each city is suggested once from its lettered row.
		// Rows with a null address or phone are skipped, and so are headers (phone "-1"). Each
		// suggestion reads "address,name,phone".
		for (int i = headerCount; i < cities.size(); i++)
		{
			if (((Outlet)cities.get(i)).getAddress() != null&& ((Outlet)cities.get(i)).getPhone() != null&& !((Outlet)cities.get(i)).getPhone().equals("-1"))
			{
				data.add(((Outlet)cities.get(i)).getAddress()+","+((Outlet)cities.get(i)).getName()+","+((Outlet)cities.get(i)).getPhone());
			}
		}
		// Uses the one-line dropdown layout; the base class attaches this adapter and sets the
		// threshold to one character.
		searchAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, data);
	}

	@Override
	public final void loadCitiesByLetter() {
		if (letters.length > 0) {
			// Starts at 1 because letters[0] labels the hot section, which loadHotCities builds.
			for (int i = 1; i < letters.length; i++) {
				String letter = letters[i];
				Cursor queryByColumn = cityDao.queryByColumn("first_letter", letter);
				// A letter whose query yields no cursor is skipped and gets no header.
				if (queryByColumn == null) {
					continue;
				} else {
					// A header is added only when the letter has at least one row, so letters
					// without rows leave no section. On a fresh cursor, moveToNext lands on the
					// first row, and the while loop starts there.
					if (queryByColumn.moveToNext()) {
						// section header for the letter
						Outlet info = new Outlet();
						info.setAddress(letter);
						info.setPhone("-1");
						cities.add(info);
						while (!queryByColumn.isAfterLast()) {
							Outlet infoItem = new Outlet();
							
							// The setters place column 3 as name, 1 as phone, 4 as address and 5
							// as zone. Name and zone become "" when null; address and phone are
							// copied as-is, so a null there keeps the row out of the search
							// suggestions.
							if(queryByColumn.isNull(3))
								infoItem.setName("");
							else
							infoItem.setName(queryByColumn.getString(3));
							
							infoItem.setPhone(queryByColumn.getString(1));
							infoItem.setAddress(queryByColumn.getString(4));
							
							if(queryByColumn.isNull(5))
								infoItem.setZone("");
							else
							infoItem.setZone(queryByColumn.getString(5));
							cities.add(infoItem);
							queryByColumn.moveToNext();
						}
					}
					// Each letter's cursor is closed once its rows are copied.
					queryByColumn.close();
				}
			}
		}
	}

	@Override
	public final void loadHotCities() {
		if (letters.length > 0) {
			// The first label names the hot section.
			String letter = letters[0];// hot
			if (hotCityCursor != null) {
				if (hotCityCursor.moveToNext()) {
					// section header for the hot cities
					Outlet info = new Outlet();
					info.setPhone("-1");
					info.setAddress(letter);
					cities.add(info);
					while (!hotCityCursor.isAfterLast()) {
						Outlet infoItem = new Outlet();
						infoItem.setPhone(hotCityCursor.getString(1));
						
						if( hotCityCursor.isNull(3))
							infoItem.setName(""); 
						else
							infoItem.setName(hotCityCursor.getString(3));
						
						if(hotCityCursor.isNull(5))
							infoItem.setZone("");
						else
							infoItem.setZone(hotCityCursor.getString(5));
						
						// Hot items carry the section label as their address and sit before
						// headerCount, so they never enter the search suggestions.
						infoItem.setAddress(letter);
						cities.add(infoItem);
						hotCityCursor.moveToNext();
					}
				}
				// Closed whether or not the cursor had any rows.
				hotCityCursor.close();
			}
		}
	}

	@Override
	public final void setContentLayout() {
		setContentView(R.layout.city_list);
	}

	@Override
	public final void setListListeners() {
		listView.setOnItemClickListener(new CityInfoItemClickListener(this));
	}

	@Override
	public final void setSearchListeners() {
		searchView.setOnItemClickListener(new CityItemClickListener(this));
	}

	@Override
	public final void initSearchView() {
		searchView = (AutoCompleteTextView) findViewById(R.id.compayny_nameinput);
		cityDao = CityDbHelper.getInstance(this);
		// Opened here because the base onCreate calls this hook before loadHotCities, which needs
		// the cursor of rows where hot is "1".
		hotCityCursor = cityDao.queryByColumn("hot", "1");
	}

	@Override
	public final void initListView() {
		TextView cityListTitle = (TextView) findViewById(R.id.city_title);
		cityListTitle.setText("选择城市");
		
		listView = (ListView) findViewById(android.R.id.list);
		listAdapter = new KuaidiListAdapter(this, cities);
		listView.setAdapter(listAdapter);
	}

	@Override
	public final void loadLetters() {
		// Section labels come from a resource array whose first entry is the hot section.
		letters = getResources().getStringArray(R.array.city_list_citys);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		// The cursor is closed before the database helper that produced it.
		hotCityCursor.close();
		cityDao.close();
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}
}
