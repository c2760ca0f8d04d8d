/*
 * Runs a template for a sectioned city list with a search box and a floating section label.
 * onCreate calls the abstract hooks in a fixed order: layout, letters, search view, hot rows,
 * lettered rows, list view, search adapter, then listeners. Subclasses can therefore rely on
 * fields set by earlier hooks. While the list scrolls, onScroll shows the middle visible row's
 * label in a separate window, and hideOverlayTask hides it three seconds after the last scroll
 * event. That window is attached in onStart and detached in onStop.
 */
package com.sy.android.kuaidi;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.sy.android.kuaidi.adapter.BaseListAdapter;
import com.sy.android.kuaidi.model.Outlet;

import java.util.ArrayList;

public abstract class CityListBaseActivity extends Activity implements
		AbsListView.OnScrollListener {

	WindowManager windowManager;
	
	boolean overlayVisible = false;
	/**
	 * Shared by the subclass and the list adapter; holds section-header rows and item rows in
	 * display order.
	 */
	ArrayList cities = new ArrayList();
	
	Handler handler;
	String[] letters;
	
	Cursor hotCityCursor;	//cursor of hot cities 


	private TextWatcher textWatcher = new CharLimitWatcher(this);
	
	boolean listType = false;
	
	CityListRefreshRunnable hideOverlayTask;
	
	TextView overlayView;
	

	ListView listView;
	BaseListAdapter listAdapter;

	AutoCompleteTextView searchView;

	/**
	 * Counts onScroll calls since onStart or onStop reset it; the first call does not show the
	 * overlay.
	 */
	int scrollCount;
	int headerCount = 0; // item count of the hot city section

	ArrayAdapter searchAdapter;

	/**
	 * Called through hideOverlayTask; the overlayVisible check makes calls after the first do
	 * nothing until the overlay is shown again.
	 */
	static void hideOverlay(CityListBaseActivity activity) {
		if (activity.overlayVisible) {
			activity.overlayVisible = false;
			activity.overlayView.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentLayout();
		
		// Read from the launching intent; defaults to false when the extra is absent.
		listType = this.getIntent().getBooleanExtra("listtype", false);

		loadLetters();
		initSearchView();

		loadHotCities();
		// Taken between the two loads, so it equals the number of rows, header included, that
		// loadHotCities added; the subclass starts its search loop there.
		headerCount = cities.size();

		loadCitiesByLetter();
		// Inflated without a parent because it goes into its own window in onStart, not into the
		// activity layout.
		overlayView = (TextView) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.overlay, null);
		overlayView.setVisibility(View.INVISIBLE);
		hideOverlayTask = new CityListRefreshRunnable(this);
		handler = new Handler();
		windowManager = getWindowManager();
		initListView();
		// Needs listView, which initListView sets, so this step must follow it.
		listView.setOnScrollListener(this);
		listView.setFastScrollEnabled(true);
		
		//load search adapter
		createSearchAdapter();
		
		searchView.setAdapter(searchAdapter);
		// Suggestions start after one typed character.
		searchView.setThreshold(1);
		searchView.addTextChangedListener(textWatcher);
		
		//listener for item click
		setListListeners();

		setSearchListeners();

	}

	public abstract void createSearchAdapter();
	public abstract void loadCitiesByLetter() ;
	public abstract void loadHotCities();
	public abstract void setContentLayout();
	public abstract void setListListeners();
	public abstract void setSearchListeners();
	public abstract void initSearchView();
	public abstract void initListView();
	public abstract void loadLetters();
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		Log.i("onscroll<<<<<<<<<<<<<<<<<<<<<<<<<<<", "onscroll");

		scrollCount++;

		// Starting from the second event, each scroll event updates the overlay.
		if (scrollCount >= 2) {
			// Picks the middle visible row; for example, first 10 with 7 visible gives 10 + 7/2 =
			// 13.
			int position = (firstVisibleItem + (visibleItemCount / 2));
			String address = ((Outlet) listView
					.getAdapter().getItem(position)).getAddress();
			
			String zone = ((Outlet) listView
					.getAdapter().getItem(position)).getHours();
			// If the row's hours or address contains "1", the hot-section label letters[0] is
			// shown instead of the address.
			if( zone != null && zone.contains("1"))
			{
				address = letters[0] ;
			}
			else if( address != null && address.contains("1"))
			{
				address = letters[0] ;
			}
			
			if (address != null) {
				overlayVisible = true;
				overlayView.setVisibility(View.VISIBLE);
				overlayView.setText(address);
				// Drops any pending hide and schedules a new one 3000 ms out, so the overlay stays
				// up while scrolling continues.
				handler.removeCallbacks(hideOverlayTask);
				handler.postDelayed(hideOverlayTask, 3000);
			}

		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onStart() {
		super.onStart();
		// Full-size application window: not focusable and not touchable, with a translucent
		// format. Touches therefore still reach the list underneath.
		WindowManager.LayoutParams layoutparams = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		// Added on every start and paired with removeView in onStop, so the window is never
		// attached twice.
		windowManager.addView(overlayView, layoutparams);
		scrollCount = 0;

	}

	@Override
	public void onStop() {
		super.onStop();
		try {
			scrollCount = 0;
			// Any exception from removal is printed and ignored, so onStop always completes.
			windowManager.removeView(overlayView);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

}
