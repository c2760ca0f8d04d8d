/*
 * Shows the tracking events for one parcel query and lets the user refresh, share or copy them.
 * onCreate takes the query (SearchParams) and any cached result (KuaiDiSet) from the Intent. It
 * shows cached events for history or auto-update launches, then starts a QueryTask on the URL from
 * AppUtils.buildQueryUrl behind progress dialog 81. handleQueryResult takes each result and either
 * chains a new QueryTask to the result's follow-up URL, or saves the result to history. After
 * saving, it opens a web view, or fills the list and offers the auto-update and rating prompts.
 * searchParams, expressSet and queryTask are the state shared between these steps.
 */
package com.sy.android.kuaidi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.Toast;

import com.sy.android.kuaidi.adapter.CompanyAdapter;
import com.sy.android.kuaidi.base.CustomBaseActivity;
import com.sy.android.kuaidi.config.NavConfig;
import com.sy.android.kuaidi.db.HistoryDbHelper;
import com.sy.android.kuaidi.model.ExpressRecord;
import com.sy.android.kuaidi.model.TrackEvent;
import com.sy.android.kuaidi.model.TrackResult;
import com.sy.android.kuaidi.util.AppUtils;
import com.lannoria.shareAD.offer.OfferDialogs;
import com.lannoria.shareAD.util.DateUtil;
import com.lannoria.shareAD.util.NetworkUtil;

public class KuaidiListActivity extends CustomBaseActivity {

	ExpressRecord searchParams;
	TrackResult expressSet;
	ListView resultListView;

	String queryKey;
	private boolean isFromHistory = false;
	private boolean isFromAutoUpdate = false;

	QueryTask queryTask;

	/**
	 * With no result or no events, this returns only a placeholder line. Otherwise it writes a
	 * header from getEnd and getIsPayFirst. It then adds every event as a "time  context" line
	 * when all is true, or only the event at index 0 with no trailing newline when it is false,
	 * and ends with the app-name tag. For example, three events with all false give the header,
	 * one event and the tag.
	 */
	private String buildShareText(boolean all) {
		StringBuffer buffer = new StringBuffer();
		if (this.expressSet == null || this.expressSet.getData().size() == 0) {
			buffer.append("暂无数据！");
		} else {
			buffer.append(this.searchParams.getEnd() + "("
					+ this.searchParams.getIsPayFirst() + ")\n");
			if (all) {
				for (int i = 0; i < this.expressSet.getData().size(); i++) {
					TrackEvent ke = (TrackEvent) this.expressSet.getData().get(i);
					buffer.append(ke.getTime());
					buffer.append("  ");
					buffer.append(ke.getContext());
					buffer.append("\n");
				}
			} else {
				TrackEvent ke = (TrackEvent) this.expressSet.getData().get(0);
				buffer.append(ke.getTime());
				buffer.append("  ");
				buffer.append(ke.getContext());
			}

			buffer.append("["
					+ "来自："
					+ getResources().getString(R.string.app_name) + "]");
		}
		return buffer.toString();
	}

	/**
	 * Shows a query result, or starts the follow-up query it points to.
	 */
	static void handleQueryResult(KuaidiListActivity activity, TrackResult result) {
		// Only status "1" counts as success. A null result or any other status closes the dialog
		// and shows the result's message, or a fixed server-error text when result is null.
		if (result != null && result.getStatus().equals("1")) {
			result.setSearchParams(activity.searchParams);
			// A non-empty result URL marks this answer as an intermediate step. Any query still
			// running is cancelled, so only the new task can deliver a result.
			if (result.getResultUrl() != null
					&& !result.getResultUrl().equals("")) {
				if (activity.queryTask != null
						&& activity.queryTask.getStatus() != AsyncTask.Status.FINISHED) {
					activity.queryTask.cancel(true);
					activity.queryTask = null;
				}
				// removeDialog discards the managed dialog, so showDialog builds a fresh one
				// through onCreateDialog instead of reusing the old instance.
				activity.removeDialog(81);
				activity.showDialog(81);
				activity.queryTask = new QueryTask(activity);
				activity.queryTask.execute(new String[] { result.getResultUrl() });
			} else {
				// Every final successful result is saved with type "0" before it is shown, whether
				// it goes to the web view or to the list.
				activity.saveHistory(result, "0");
				if (result.getWebUrl() != null && !result.getWebUrl().equals("")) {
					// When the result carries a web URL, the whole result is passed to
					// WebViewActivity and this screen finishes.
					Intent intent = new Intent(activity, WebViewActivity.class);
					intent.putExtra("KuaiDiSet", result);
					activity.startActivity(intent);
					activity.removeDialog(81);
					activity.finish();
				} else {
					// A result with no events keeps the previous expressSet, for example one
					// passed in from history, so the list is not cleared; with none before, it
					// becomes the expressSet.
					if (result.getData().size() > 0 || activity.expressSet == null) {
						activity.expressSet = result;
					}
					if (activity.expressSet != null
							&& activity.expressSet.getData() != null
							&& activity.expressSet.getData().size() > 0) {
						CompanyAdapter adapter = new CompanyAdapter(activity,
								activity.expressSet);
						activity.resultListView.setAdapter(adapter);
					}
					activity.removeDialog(81);
					// The auto-update offer appears only when AppUtils.isFinished says the state
					// is not finished, the network is available, and ShowAutoUpdateAlert is still
					// true, which is its default.
					if (!AppUtils.isFinished(activity.expressSet.getState())
							&& NetworkUtil.isNetworkAvailable(activity)
							&& activity.getSharedPreferences(NavConfig.packageName, Context.MODE_PRIVATE)
									.getBoolean("ShowAutoUpdateAlert", true)) {
						try {
							OfferDialogs.showTwoButtonDialog(activity,
									"是否加入自动更新列表!", "提示", "加入", "取消",
									new SpendConfirmListener(activity),
									new KuaidiListCancelListener(activity));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					// The rating prompt shows whenever the installed versionCode differs from the
					// stored showCommont value, which defaults to 1. MarketRateListener is given
					// versionCode.
					int lastRatedVersion = activity.getSharedPreferences(
							NavConfig.packageName, Context.MODE_PRIVATE).getInt("showCommont", 1);
					try {
						int versionCode = activity.getPackageManager()
								.getPackageInfo(activity.getPackageName(), 0).versionCode;
						if (versionCode != lastRatedVersion) {
							OfferDialogs.showTwoButtonDialog(activity,
									"亲，查到了信息别忘了和我们分享，给我们来个五星好评吧！",
									"给个好评吧亲", "去好评", "下一次",
									new MarketRateListener(activity, versionCode),
									new KuaidiListDialogCancelListener(activity));
						}
					} catch (PackageManager.NameNotFoundException e) {
					}
				}
			}
		} else {
			activity.removeDialog(81);
			OfferDialogs.showTwoButtonDialog(activity,
					result == null ? "服务器查询出错，请稍后再试" : result.getMessage(),
					"提示", "加入历史", "取消", new ConfirmClickListener(activity),
					new CancelClickListener(activity));
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kuaidi_result_list);

		this.setupPage(this, 0, "快递查询");
		this.exitConfirm = false;
		this.hideBanner();

		resultListView = (ListView) findViewById(R.id.express_result_list);
		resultListView.setOnItemLongClickListener(new KuaidiListLongClickListener(this));

		this.searchParams = (ExpressRecord) getIntent().getSerializableExtra(
				"SearchParams");
		this.expressSet = (TrackResult) getIntent().getSerializableExtra(
				"KuaiDiSet");
		isFromHistory = getIntent().getBooleanExtra("isFromHistory", false);
		isFromAutoUpdate = getIntent().getBooleanExtra("isFromAutoUpdate",
				false);

		queryKey = AppUtils.buildQueryUrl(this, this.searchParams, false);

		// A history launch shows the cached events at once. If their state is already finished,
		// onCreate returns before any query starts. Without cached events, a query runs as usual.
		if (isFromHistory) {
			if (expressSet != null && expressSet.getData() != null
					&& expressSet.getData().size() > 0) {
				CompanyAdapter adapter = new CompanyAdapter(this, expressSet);
				resultListView.setAdapter(adapter);
				if (AppUtils.isFinished(expressSet.getState())) {
					return;
				}
			}
		}

		// 自动更新记录后缓存的结果显示
		if (isFromAutoUpdate) {
			if (this.expressSet != null && this.expressSet.getData() != null
					&& this.expressSet.getData().size() > 0) {
				CompanyAdapter adapter = new CompanyAdapter(this, expressSet);
				resultListView.setAdapter(adapter);
			}
		}

		// Any running task is cancelled first, so a stale query cannot deliver its result after
		// the new one starts.
		if (queryTask != null
				&& queryTask.getStatus() != AsyncTask.Status.FINISHED) {
			queryTask.cancel(true);
			queryTask = null;
		}
		queryTask = new QueryTask(this);
		removeDialog(81);
		showDialog(81);
		queryTask.execute(new String[] { queryKey });
	}

	@Override
	public final void onLeftAction() {
	}

	@Override
	public final void onRightAction() {
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU)
			showActionMenu();
		return super.onKeyUp(keyCode, event);
	}

	public final void showActionMenu() {
		OfferDialogs.showListDialog(KuaidiListActivity.this,
				new String[] { "刷新", "分享", "复制" },
				new KuaidiListOfferCallback(this));
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * save the result to the history.
	 */
	final void saveHistory(TrackResult expressResult, String exptype) {
		// Deletes the first history row that matches both the getEnd value (kuaididan) and the
		// getStart value (code). It then inserts the result with the current time, its JSON form
		// and its state, so a repeated query replaces its row instead of adding another. The
		// company name is always written as null.
		HistoryDbHelper db = HistoryDbHelper.getInstance(this);
		Cursor c = db.queryByColumns(new String[] { "kuaididan", "code" },
				new String[] { expressResult.getSearchParams().getEnd(),
						expressResult.getSearchParams().getStart() });

		if (c.moveToNext()) {
			db.deleteById(c.getInt(0));
		}
		String companyname = null;
		db.insertHistory(expressResult.getSearchParams().getEnd(),
				expressResult.getSearchParams().getStart(),
				expressResult.getSearchParams().getIsPayFirst(),
				DateUtil.now(), companyname, expressResult.toJson(),
				expressResult.getState(), exptype);
		c.close();
		if (db != null) {
			db.close();
		}
	}

	/**
	 * Sharing sends only the event at index 0 through buildShareText(false), while copyResult
	 * copies every event.
	 */
	static void shareResult(KuaidiListActivity activity) {
		String text = activity.buildShareText(false);
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, activity.getResources()
				.getString(R.string.app_name) + "  分享");
		intent.putExtra(Intent.EXTRA_TEXT, text);
		activity.startActivity(Intent.createChooser(intent, activity.getTitle()));
	}

	static void copyResult(KuaidiListActivity activity) {
		((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE))
				.setText(activity.buildShareText(true));
		Toast.makeText(activity, "已复制至剪贴板", Toast.LENGTH_SHORT).show();
	}

}
