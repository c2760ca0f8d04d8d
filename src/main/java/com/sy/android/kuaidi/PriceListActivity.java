/*
 * Shows freight price quotes for a start city, an end city and a weight, which onCreate reads from
 * the intent. If the intent also carries a result with records, those records are listed at once;
 * otherwise a PriceQueryTask is started. showPriceList turns each ExpressRecord into a row map for
 * a SimpleAdapter. buildQueryParams builds request parameters from the three route fields, and
 * saveQueryHistory records a query in the price history database.
 */
package com.sy.android.kuaidi;

import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.sy.android.kuaidi.base.CustomBaseActivity;
import com.sy.android.kuaidi.db.PriceHistoryDbHelper;
import com.sy.android.kuaidi.model.ExpressRecord;
import com.sy.android.kuaidi.model.ExpressQueryResult;
import com.lannoria.shareAD.util.DateUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Lists the price rows of an ExpressQueryResult. Rows come from the "PriceSet" extra, or from a
 * PriceQueryTask when the extra has none.
 */
public class PriceListActivity extends CustomBaseActivity {
	ExpressQueryResult priceSet;
	String startCity;
	String endCity;
	String weight;
	private ListView listView;

	// Replaces any stored query with the same route and weight by the new one.
	static void saveQueryHistory(PriceListActivity activity, String startCity, String endCity, String weight, String record) {
		PriceHistoryDbHelper helper = PriceHistoryDbHelper.getInstance(activity);
		Cursor cursor = helper.queryByColumns(new String[] { "startcity", "endcity", "weight" }, new String[] { startCity, endCity, weight });
		// Only the first matching row is removed, using its column 0 as the id, and the new row is
		// inserted whether or not a match was found.
		if (cursor.moveToNext()) {
			helper.deleteById(cursor.getInt(0));
		}
		helper.insertHistory(startCity, endCity, weight, record, DateUtil.now());
		cursor.close();
		helper.close();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_price_list);

		setupPage(this, getIntent().getIntExtra("position", 3), "运费查询");
		exitConfirm = false;
		hideBanner();

		this.listView = (ListView) findViewById(R.id.pricelist);

		startCity = getIntent().getStringExtra("currentStartCity");
		endCity = getIntent().getStringExtra("currentEndCity");
		weight = getIntent().getStringExtra("currentWeight");

		priceSet = (ExpressQueryResult) getIntent().getSerializableExtra("PriceSet");
		// A missing extra and an extra with no records both lead to a fresh query.
		if (priceSet == null || priceSet.getRecords() == null) {
			if (this.loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
				loadTask.cancel(true);
				loadTask = null;
			}
			this.loadTask = new PriceQueryTask(PriceListActivity.this);
			loadTask.execute();
		} else {
			showPriceList();
		}
	}

	/**
	 * Start and end are URL-encoded as GB2312, while weight and page go in unchanged; if that
	 * charset were unsupported, the first encode would throw and an empty map would come back.
	 */
	public final HashMap buildQueryParams(String requestPage) {
		HashMap param = new HashMap();
		try {
			param.put("start", URLEncoder.encode(this.startCity, "gb2312"));
			param.put("action", "search");
			param.put("end", URLEncoder.encode(this.endCity, "gb2312"));
			param.put("weight", weight);
			param.put("page", requestPage);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return param;
	}

	private PriceQueryTask loadTask;

	@Override
	public final void onLeftAction() {

	}

	@Override
	public final void onRightAction() {

	}

	public final void showPriceList() {
		if (priceSet != null && priceSet.getRecords() != null) {
			ArrayList arList = new ArrayList();
			// Each record becomes one row keyed conName, price, date and isPayFirst, and the
			// adapter binds those keys to the matching ids in point_list_item; an empty record
			// list gives an empty list view.
			for (ExpressRecord r : (List<ExpressRecord>) this.priceSet.getRecords()) {
				HashMap map = new HashMap();
				map.put("conName", r.getComName());
				map.put("price", r.getPrice());
				map.put("date", r.getDate());
				map.put("isPayFirst", r.getIsPayFirst());
				arList.add(map);
			}

			SimpleAdapter pricelistAdapter = new SimpleAdapter(this, arList, R.layout.point_list_item, new String[] { "conName", "price", "date", "isPayFirst" }, new int[] { R.id.conName, R.id.price, R.id.date, R.id.isPayFirst });
			this.listView.setAdapter(pricelistAdapter);
		}
	}
}
