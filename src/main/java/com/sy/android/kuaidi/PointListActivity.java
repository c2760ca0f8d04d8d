/*
 * Lists service points page by page in a pull-to-refresh view. loadPoints replaces any running
 * PointQueryTask; a fetched page waits in pendingResult, applyPendingResult folds it into results,
 * and refreshAdapter then reports the count and updates the list. firstPage decides whether a page
 * replaces or extends results and whether a fresh adapter is built; onLoadMore clears it for the
 * pages that follow.
 */
package com.sy.android.kuaidi;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.sy.android.kuaidi.adapter.RouteAdapter;
import com.sy.android.kuaidi.base.CustomBaseActivity;
import com.sy.android.kuaidi.model.CompanyDetailList;
import com.lannoria.view.waterfall.MultiColumnPullToRefreshListView;

public class PointListActivity extends CustomBaseActivity {

	private String station;
	String stationId;

	String keyword;
	String city;
	String cityNumber;
	MultiColumnPullToRefreshListView listView;
	private RouteAdapter adapter;
	private PointQueryTask loadTask;
	public CompanyDetailList results = new CompanyDetailList();
	CompanyDetailList pendingResult = null;
	ViewGroup emptyView;

	int lastCount = 0;
	boolean firstPage = true;
	int pageNumber = 0;
	int pageSize = 50;
	boolean useKeywordSearch = false;
	int emptyPageCount = 0;
	boolean firstLoad = true;


	final void loadPoints() {
		// A task still running is cancelled and dropped before the new one starts, so only one
		// PointQueryTask is tracked at a time.
		if (loadTask != null) {
			loadTask.cancel(true);
			loadTask = null;
		}
		loadTask = new PointQueryTask(this);
		loadTask.execute();
	}

	// follows loadPoints when the next page is asked for: the pages to come append to the list
	static void onLoadMore(PointListActivity activity) {
		activity.firstPage = false;
	}

	// merges the last loaded page into the results and toggles the list and empty views
	final void applyPendingResult() {
		// A null or empty page counts as empty: lastCount becomes 0 and emptyPageCount grows by
		// one, while a page with entries resets emptyPageCount to 0. For example, two empty loads
		// leave emptyPageCount at 2, and a following page of 50 entries sets lastCount to 50 and
		// emptyPageCount back to 0.
		if (pendingResult != null && pendingResult.getDetails().size() > 0) {
			emptyPageCount = 0;
			if (firstPage) {
				results.setDetails(pendingResult.getDetails());
			} else {
				results.getDetails().addAll(pendingResult.getDetails());
			}
			lastCount = pendingResult.getDetails().size();
			pendingResult = null;
			// Only the first load chooses between the list and the empty view.
			if (firstLoad) {
				listView.setVisibility(View.VISIBLE);
				emptyView.setVisibility(View.GONE);
			}
		} else {
			lastCount = 0;
			emptyPageCount++;
			if (firstLoad) {
				listView.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
			}
		}
		// After the first load a hidden list is brought back whatever the page held: if the first
		// load was empty, the next load shows the list even when it is empty too.
		if (!firstLoad && listView.getVisibility() == View.GONE) {
			listView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		}
		firstLoad = false;
	}

	
	@Override
	public final void onLeftAction() {
		// do nothing
	}
	@Override
	public final void onRightAction() {
		// do nothing
	}

	public final void refreshAdapter() {
		// lastCount is the size of the last page applied, not of results, so appending a page of
		// 20 to 50 entries makes the toast report 20.
		if (lastCount != 0) {
			Toast.makeText(this,
					String.format(getString(R.string.load_results), lastCount),
					Toast.LENGTH_SHORT).show();
		}

		if (results != null && results.getDetails().size() > 0) {
			if (firstPage) {
				adapter = new RouteAdapter(PointListActivity.this, results);
				listView.setAdapter(adapter);
				listView.onRefreshComplete();
			} else {
				if (adapter == null) {
					adapter = new RouteAdapter(PointListActivity.this, results);
					listView.setAdapter(adapter);
				} else {
					adapter.notifyDataSetChanged();
				}
			}
		} 
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.point_list_layout);
		setupPage(this, 2, "网点查询");
		exitConfirm = false;
		hideBanner();

		city = this.getIntent().getStringExtra("currentCompCity");
		station = this.getIntent().getStringExtra("currentCompStation");
		stationId = this.getIntent().getStringExtra("currentCompStationId");
		keyword = this.getIntent().getStringExtra("currentCompKeyword");
		cityNumber = this.getIntent().getStringExtra("currentCompCityNumber");

		// Keyword search is chosen when no city number arrives or a non-empty keyword does;
		// otherwise useKeywordSearch stays false.
		if (cityNumber == null || cityNumber.equals("")) {
			useKeywordSearch = true;
		}
		if (keyword != null && !keyword.equals("")) {
			useKeywordSearch = true;
		}

		listView = (MultiColumnPullToRefreshListView) this
				.findViewById(R.id.pointListView);
		emptyView = (ViewGroup) this
				.findViewById(R.id.empty_list_item);

		listView.setSelection(0);
		listView.setOnItemClickListener(new PointItemClickListener(this));

		listView.setOnScrollListener(new PointListScrollListener(this));
		listView.setOnRefreshListener(new PointListLoadListener(this));

		// Runs before any page has loaded; lastCount is still 0, so no toast appears.
		refreshAdapter();
	
		loadPoints();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

}
