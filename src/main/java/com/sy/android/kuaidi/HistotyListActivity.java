/*
 * Shows saved query history. loadHistory reads the tracking table and the price table into one
 * list of string maps, each tagged with a "type" key, and refreshList switches between an
 * empty-state tip and the list. Static helpers take the activity as a parameter: they reopen a
 * saved result, delete entries, or prompt for a remark. Deletion ends in reload, which rebuilds
 * the list from the databases. Each helper opens its database helper, uses it and closes it within
 * the same call.
 */
package com.sy.android.kuaidi;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.sy.android.kuaidi.adapter.HistoryAdapter;
import com.sy.android.kuaidi.base.CustomBaseActivity;
import com.sy.android.kuaidi.db.HistoryDbHelper;
import com.sy.android.kuaidi.db.PointHistoryDbHelper;
import com.sy.android.kuaidi.db.PriceHistoryDbHelper;
import com.sy.android.kuaidi.model.CompanyBrief;
import com.sy.android.kuaidi.model.ContactInfo;
import com.sy.android.kuaidi.model.ExpressQueryResult;
import com.sy.android.kuaidi.model.ExpressRecord;
import com.sy.android.kuaidi.model.TrackResult;
import com.lannoria.shareAD.banner.BannerAdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HistotyListActivity extends CustomBaseActivity {

	/**
	 * Adapter rows; each is a Map<String,String> whose "type" value, "kuaidi" or "price", tells
	 * which table and keys the row belongs to.
	 */
	ArrayList historyItems = new ArrayList();
	private ListView historyList;
	private HistoryAdapter historyAdapter;
	TrackResult trackResult;
	/**
	 * Filled by openKuaidiHistory and handed to the result screen together with the parsed result.
	 */
	ExpressRecord searchParams = new ExpressRecord();

	@Override
	public final void onLeftAction() {
	}

	@Override
	public final void onRightAction() {
	}

	/**
	 * Rebuilds from the databases so the list matches them after a delete.
	 */
	final void reload ()
	{
		loadHistory();
		refreshList();
	}

	/**
	 * The map must hold non-null code and kuaididan values, or toString throws. If several rows
	 * match, the last row's values win.
	 */
	static void openKuaidiHistory(HistotyListActivity activity, Map map) {
		HistoryDbHelper dbhelper = HistoryDbHelper.getInstance(activity);
		Cursor cursor = dbhelper.queryByColumns(new String[] { "code", "kuaididan" },
				new String[] { map.get("code").toString(), map.get("kuaididan").toString() });
		String result = null;
		if (cursor.moveToFirst()) {
			do {
				// Column 6 holds the stored result text, and columns 2, 1 and 3 supply start, end
				// and the pay-first flag.
				result = cursor.getString(6);
				activity.searchParams.setStart(cursor.getString(2));
				activity.searchParams.setEnd(cursor.getString(1));
				activity.searchParams.setIsPayFirst(cursor.getString(3));
			} while (cursor.moveToNext());
		}
		cursor.close();
		if (dbhelper != null)
			dbhelper.close();
		// Nothing opens when no row matched.
		if (result != null) {
			activity.trackResult = TrackResult.parse(result);
			Intent intent = new Intent(activity, KuaidiListActivity.class);
			// These extras compile only because TrackResult and ExpressRecord are Serializable or
			// Parcelable.
			intent.putExtra("KuaiDiSet", activity.trackResult);
			intent.putExtra("SearchParams", activity.searchParams);
			intent.putExtra("isFromHistory", true);
			activity.startActivity(intent);
		}
	}

	/**
	 * When clearAll is true, the point, price and tracking tables are emptied and map is not read.
	 * Otherwise the map's "type" selects one table, and a missing key returns early without
	 * reload; for example, a price map without weight deletes nothing. An unrecognised type
	 * deletes nothing but still reloads.
	 */
	static void deleteHistory(HistotyListActivity activity, Map map, boolean clearAll) {
		if (clearAll) {
			PointHistoryDbHelper pointDb = PointHistoryDbHelper.getInstance(activity);
			pointDb.deleteAll();
			pointDb.close();
			PriceHistoryDbHelper priceDb = PriceHistoryDbHelper.getInstance(activity);
			priceDb.deleteAll();
			priceDb.close();
			HistoryDbHelper dbhelper = HistoryDbHelper.getInstance(activity);
			dbhelper.deleteAll();
			dbhelper.close();
		} else {
			if (map == null || map.get("type") == null) {
				return;
			}
			String type = map.get("type").toString();
			if (type.equals("kuaidi")) {
				if (map.get("kuaididan") == null || map.get("code") == null) {
					return;
				}
				HistoryDbHelper dbhelper = HistoryDbHelper.getInstance(activity);
				dbhelper.deleteByNumberAndCode(map.get("kuaididan").toString(), map.get("code").toString());
				dbhelper.close();
			} else if (type.equals("pint")) {
				if (map.get("areacode") == null || map.get("pointid") == null) {
					return;
				}
				PointHistoryDbHelper pointDb = PointHistoryDbHelper.getInstance(activity);
				pointDb.deletePoint(map.get("areacode").toString(), map.get("pointid").toString());
				pointDb.close();
			} else if (type.equals("price")) {
				if (map.get("startcity") == null || map.get("endcity") == null || map.get("weight") == null) {
					return;
				}
				PriceHistoryDbHelper priceDb = PriceHistoryDbHelper.getInstance(activity);
				priceDb.deletePrice(map.get("startcity").toString(), map.get("endcity").toString(),
						map.get("weight").toString());
				priceDb.close();
			}
		}
		// Reached after a clear-all or any branch that did not return early.
		activity.reload();
	}

	static void openPointHistory(HistotyListActivity activity, Map map) {
		PointHistoryDbHelper pointDb = PointHistoryDbHelper.getInstance(activity);
		Cursor cursor = pointDb.queryByColumns(new String[] { "areacode", "pointid" },
				new String[] { map.get("areacode").toString(), map.get("pointid").toString() });
		if (cursor.moveToFirst()) {
			while (cursor.moveToNext()) {
			}
		}
		cursor.close();
		if (pointDb != null)
			pointDb.close();
	}

	/**
	 * Works like openKuaidiHistory for price entries. The map must hold non-null startcity,
	 * endcity and weight values. The last matching row supplies the stored result from column 4
	 * and the start city, end city and weight from columns 1 to 3.
	 */
	static void openPriceHistory(HistotyListActivity activity, Map map) {
		PriceHistoryDbHelper priceDb = PriceHistoryDbHelper.getInstance(activity);
		Cursor cursor = priceDb.queryByColumns(new String[] { "startcity", "endcity", "weight" },
				new String[] { map.get("startcity").toString(), map.get("endcity").toString(),
						map.get("weight").toString() });
		String result = null;
		String startCity = "";
		String endCity = "";
		String weight = "";
		if (cursor.moveToFirst()) {
			do {
				result = cursor.getString(4);
				startCity = cursor.getString(1);
				endCity = cursor.getString(2);
				weight = cursor.getString(3);
			} while (cursor.moveToNext());
		}
		cursor.close();
		if (priceDb != null)
			priceDb.close();
		// Nothing opens when no row matched, so the empty-string defaults never reach the intent.
		if (result != null) {
			ExpressQueryResult priceSet = ExpressQueryResult.parse(result);
			Intent intent = new Intent(activity, PriceListActivity.class);
			intent.putExtra("currentWeight", weight);
			intent.putExtra("currentStartCity", startCity);
			intent.putExtra("currentEndCity", endCity);
			intent.putExtra("PriceSet", priceSet);
			intent.putExtra("position", 1);
			activity.startActivity(intent);
		}
	}

	/**
	 * Needs a non-null map with a type, otherwise no dialog is shown. The save listener receives
	 * the input field, the type and the map so it can attach the remark to the right entry.
	 */
	static void showRemarkDialog(HistotyListActivity activity, Map map) {
		if (map != null && map.get("type") != null) {
			String type = map.get("type").toString();
			LinearLayout layout = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.add_remark, null);
			EditText remarkInput = (EditText) layout.findViewById(R.id.remark_input);
			RemarkSaveListener addListener = new RemarkSaveListener(activity, remarkInput, type, map);
			HistoryDialogCancelListener cancelListener = new HistoryDialogCancelListener(activity);
			// Skipped while the activity is finishing, since a dialog cannot be shown on a window
			// that is going away.
			if (!activity.isFinishing()) {
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setTitle("添加备注");
				builder.setView(layout);
				builder.setPositiveButton("添加", addListener);
				builder.setNegativeButton("取消", cancelListener);
				builder.create().show();
			}
		}
	}
	
	private void refreshList() {
		// Empty history shows the tip and hides the content; otherwise a fresh adapter is built on
		// each refresh.
		if (historyItems == null || historyItems.size() == 0) {
			findViewById(R.id.nocontent_tip).setVisibility(View.VISIBLE);
			
			findViewById(R.id.history_content).setVisibility(View.GONE);
		} 
		else
		{
			findViewById(R.id.nocontent_tip).setVisibility(View.GONE);
			findViewById(R.id.history_content).setVisibility(View.VISIBLE);

			historyAdapter = new HistoryAdapter(this, historyItems);
			historyList.setAdapter(historyAdapter);
		}
	}

	private void loadHistory() {
		HistoryDbHelper dbhelper = HistoryDbHelper.getInstance(this);
		Cursor cursor = dbhelper.queryAll();
		
		ArrayList companies = new ArrayList();
		ArrayList priceHistory;
		
		// CompanyBrief serves only as a carrier. Column 1 goes to name, 2 to code, 3 to short
		// name, 4 to logo, 5 to website, 6 to hotline, 7 to region and 8 to description. The map
		// keys below read the values back out, so "time" comes from column 4 through getLogoUrl.
		if (cursor.moveToFirst()) {
			do {
				CompanyBrief info = new CompanyBrief();
				info.setCode(cursor.getString(2));
				info.setName(cursor.getString(1));
				info.setShortName(cursor.getString(3));
				info.setWebsite(cursor.getString(5));
				info.setHotline(cursor.getString(6));
				info.setLogoUrl(cursor.getString(4));
				info.setDescription(cursor.getString(8));
				info.setRegion(cursor.getString(7));
				companies.add(info);
			} while (cursor.moveToNext());
		}
		if (cursor != null)
			cursor.close();

		if (dbhelper != null)
			dbhelper.close();

		ArrayList<Map<String, String>> kuaidiDatas = new ArrayList<Map<String, String>>();

		if (companies.size() > 0) {
			for (int i = 0; i < companies.size(); i++) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("kuaididan", ((CompanyBrief)companies.get(i)).getName());
				map.put("type", "kuaidi");
				map.put("time", ((CompanyBrief)companies.get(i)).getLogoUrl());
				map.put("code", ((CompanyBrief)companies.get(i)).getCode());
				map.put("remark", ((CompanyBrief)companies.get(i)).getWebsite());
				
				// Display text joins kuaididan and column 3 with a space.
				map.put("name", ((CompanyBrief)companies.get(i)).getName() + " "
						+ ((CompanyBrief)companies.get(i)).getShortName());
				
				map.put("isUpdate",((CompanyBrief)companies.get(i)).getDescription());
				
				map.put("state",((CompanyBrief)companies.get(i)).getRegion());
				
				kuaidiDatas.add(map);
			}
		}
		
		//price
		priceHistory = loadPriceHistory();
		if( priceHistory.size() > 0 )
		{
			for(int i = 0 ; i<priceHistory.size(); i++)
			{
				Map<String, String> map = new HashMap<String, String>();
				// Uses ContactInfo as a carrier. startcity comes from column 1 via hotline,
				// endcity from 2 via website, weight from 3 via email, time from 5 via city and
				// remark from 6 via postcode. Column 4, the stored result, stays out of the map
				// and is read again by openPriceHistory.
				map.put("endcity", ((ContactInfo)priceHistory.get(i)).getWebsite());
				map.put("type", "price");
				map.put("time", ((ContactInfo)priceHistory.get(i)).getCity());
				map.put("startcity", ((ContactInfo)priceHistory.get(i)).getHotline());
				map.put("weight", ((ContactInfo)priceHistory.get(i)).getEmail());
				
				map.put("name",  "起点：" + ((ContactInfo)priceHistory.get(i)).getHotline() + " " +
						"终点：" + ((ContactInfo)priceHistory.get(i)).getWebsite() + " " +
						"重量：" + ((ContactInfo)priceHistory.get(i)).getEmail());
				
				map.put("remark", ((ContactInfo)priceHistory.get(i)).getPostcode());
				kuaidiDatas.add(map);
			}
		}
		
		if (kuaidiDatas.size() >= 0) {
			// Clears the old list before replacing it, which also empties the instance the
			// previous adapter held.
			if (historyItems != null)
				historyItems.clear();
			historyItems = kuaidiDatas;
		}
	}
	
	/**
	 * Reads every price row into ContactInfo carriers; an empty table gives an empty list.
	 */
	private ArrayList loadPriceHistory()
	{
		PriceHistoryDbHelper priceDb =PriceHistoryDbHelper.getInstance(this); 
		
		Cursor cursor = priceDb.queryAll();
		 
		ArrayList priceItems = new ArrayList();
		
		if(cursor.moveToFirst() )
		{
			do {
				ContactInfo item = new ContactInfo();
						item.setHotline(cursor.getString(1));
						item.setWebsite(cursor.getString(2));
						item.setEmail(cursor.getString(3));
						item.setAddress(cursor.getString(4));
						item.setCity(cursor.getString(5));
						item.setPostcode(cursor.getString(6));
						priceItems.add(item);
				} while (cursor.moveToNext());
		}
		cursor.close();
		
		if(priceDb != null)
		priceDb.close();
		
		return priceItems;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.history);
		
		setupPage(this, 1, "历史记录");
		
		exitConfirm = true;
		
		hideBanner();		

		historyList = (ListView) findViewById(R.id.history_list);
		historyList.setOnItemClickListener(new HistoryItemClickListener(this));
		historyList
				.setOnItemLongClickListener(new HistoryItemLongClickListener(
						this));

		// The first load follows the same two steps as reload.
		loadHistory();
		refreshList();
		
		BannerAdView.showAd(this);
	}

	@Override
	protected Dialog onCreateDialog(int id) {

		return super.onCreateDialog(id);
	}

}
