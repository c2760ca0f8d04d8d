/*
 * Tests the history tab on the bundled database. Records are written straight through the history
 * helpers, then HistotyListActivity is built on them. Helpers read the rows, tap them, long-press
 * them and pick from the menu dialog a long press opens. Each test checks the rows shown, the
 * intents started and the tables after edits.
 */
package com.sy.android.kuaidi;

import static com.sy.android.kuaidi.TestSupport.acceptDisclaimer;
import static com.sy.android.kuaidi.TestSupport.bundledDatabase;
import static com.sy.android.kuaidi.TestSupport.clickButton;
import static com.sy.android.kuaidi.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lannoria.shareAD.AdPermission;
import com.lannoria.shareAD.AdWidgetIds;
import com.sy.android.kuaidi.TestSupport.StubServerRule;
import com.sy.android.kuaidi.db.HistoryDbHelper;
import com.sy.android.kuaidi.db.PointHistoryDbHelper;
import com.sy.android.kuaidi.db.PriceHistoryDbHelper;
import com.sy.android.kuaidi.model.ExpressQueryResult;
import com.sy.android.kuaidi.model.ExpressRecord;
import com.sy.android.kuaidi.model.TrackResult;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The history tab, on the bundled database. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
    /**
     * Order numbers used as record keys; FINAL is always stored with state 3.
     */
    private static final String FINAL = "268800000003";
    private static final String OPEN = "268812345678";
    @Rule public final StubServerRule stub = new StubServerRule();
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs before each test, so every test starts with the disclaimer accepted and the bundled
     * database in place.
     */
    @Before
    public void setUp() throws Exception {
        acceptDisclaimer(app);
        bundledDatabase(app);
    }

    /** A tracking record as the result list stores it. */
    private void track(String nu, String state, String isUpdate) {
        // The stored result has two data entries, which the result list later shows as two rows.
        String result = "{\"status\":\"200\",\"state\":\"" + state + "\",\"searchParams\":{\"com\":\"shentong\",\"nu\":\""
                + nu + "\",\"comName\":\"申通快递\"},\"data\":[{\"time\":\"2024-04-21 10:00:00\",\"context\":\"已签收\"},"
                + "{\"time\":\"2024-04-20 09:00:00\",\"context\":\"已收件\"}]}";
        HistoryDbHelper.getInstance(app).insertHistory(nu, "shentong", "申通快递", "2024-04-21 10:00", null, result, state, isUpdate);
    }

    private void price() {
        PriceHistoryDbHelper.getInstance(app).insertHistory("北京", "上海", "1", "{\"count\":\"2\",\"data\":["
                + "{\"comName\":\"申通快递\",\"price\":\"12\",\"isPayFirst\":\"是\",\"start\":\"北京\",\"end\":\"上海\",\"date\":\"2天\",\"weight\":\"1\"},"
                + "{\"comName\":\"顺丰速运\",\"price\":\"22\",\"isPayFirst\":\"是\",\"start\":\"北京\",\"end\":\"上海\",\"date\":\"1天\",\"weight\":\"1\"}]}",
                "2024-05-01 10:00");
    }

    /** The rows as shown: "type name [remark line]", "|"-separated. */
    private static String rows(HistotyListActivity h) {
        // Views are built through the adapter, so rows can be read without a layout pass.
        ListAdapter a = ((ListView) h.findViewById(R.id.history_list)).getAdapter();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < a.getCount(); i++) {
            View row = a.getView(i, null, null);
            // A record marked for auto-update shows "  自动更新" in this remark view.
            TextView remark = (TextView) row.findViewById(R.id.txtRemark);
            sb.append(i == 0 ? "" : "|").append(((TextView) row.findViewById(R.id.txtType)).getText()).append(' ')
                    .append(((TextView) row.findViewById(R.id.txtName)).getText())
                    .append(remark.getVisibility() == View.VISIBLE ? " [" + remark.getText() + "]" : "");
        }
        return sb.toString();
    }

    private static Intent tap(HistotyListActivity h, int i) {
        ((ListView) h.findViewById(R.id.history_list)).performItemClick(null, i, 0);
        // getNextStartedActivity consumes the intent, so each tap's intent is read once.
        return shadowOf(h).getNextStartedActivity();
    }

    /** Long-presses row i and returns the menu's list ("cancel" row last). */
    private static ListView menu(HistotyListActivity h, int i) {
        ListView list = (ListView) h.findViewById(R.id.history_list);
        // The listener is called directly and must report the long press as handled.
        assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, null, i, 0));
        return (ListView) ShadowDialog.getLatestDialog().findViewById(AdWidgetIds.listViewId);
    }

    private static void pick(ListView menu, int item) {
        menu.performItemClick(null, item, 0);
        // Idling the main looper runs the work the pick posted, such as dialogs and list
        // refreshes.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void remark(HistotyListActivity h, int row, String text) {
        // On a finished record, menu item 0 is "添加备注".
        pick(menu(h, row), 0);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) d.findViewById(R.id.remark_input)).setText(text);
        clickButton(d, DialogInterface.BUTTON_POSITIVE);
    }

    private int count(Cursor c) {
        int n = c.getCount();
        // Closes the cursor after counting.
        c.close();
        return n;
    }

    @Test
    public void historyListsRecordsAndOpensTheirStoredResults() throws Exception {
        // A finished record, then an unfinished one marked for auto-update.
        track(FINAL, "3", "0");
        track(OPEN, "0", "1");
        price();
        HistotyListActivity h = Robolectric.buildActivity(HistotyListActivity.class).setup().get();
        // Rows keep insertion order with the price record last, and only the auto-update record
        // shows a remark.
        assertEquals("快递 " + FINAL + " 申通快递|快递 " + OPEN + " 申通快递 [  自动更新]|运费 起点：北京 终点：上海 重量：1", rows(h));

        Intent i = tap(h, 0);
        ExpressRecord params = (ExpressRecord) i.getSerializableExtra("SearchParams");
        assertEquals("shentong/" + FINAL + "/申通快递", params.getStart() + "/" + params.getEnd() + "/" + params.getIsPayFirst());
        assertEquals(2, ((TrackResult) i.getSerializableExtra("KuaiDiSet")).getData().size());
        KuaidiListActivity cached = Robolectric.buildActivity(KuaidiListActivity.class, i).setup().get();
        // A finished record opens with its stored result, so no query task starts and the two
        // stored entries are listed.
        assertNull(cached.queryTask);
        assertEquals(2, ((ListView) cached.findViewById(R.id.express_result_list)).getAdapter().getCount());

        // The unfinished record is queried again; waiting for the task keeps it from outliving the
        // test.
        KuaidiListActivity requery = Robolectric.buildActivity(KuaidiListActivity.class, tap(h, 1)).setup().get();
        assertNotNull(requery.queryTask);
        waitFor(() -> requery.queryTask.getStatus() == AsyncTask.Status.FINISHED);

        i = tap(h, 2);
        // The price row opens the price list with its cities, its weight and its stored two-record
        // result.
        assertEquals(PriceListActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("北京/上海/1", i.getStringExtra("currentStartCity") + "/" + i.getStringExtra("currentEndCity")
                + "/" + i.getStringExtra("currentWeight"));
        assertEquals(2, ((ExpressQueryResult) i.getSerializableExtra("PriceSet")).getRecords().size());
        PriceListActivity prices = Robolectric.buildActivity(PriceListActivity.class, i).setup().get();
        assertEquals(2, ((ListView) prices.findViewById(R.id.pricelist)).getAdapter().getCount());
    }

    @Test
    public void longPressRemarksDeletesOneAndDeletesAll() {
        track(FINAL, "3", "0");
        track(OPEN, "3", "0");
        price();
        // A point history row is inserted with SQL so that delete-all can be checked on that table
        // too.
        PointHistoryDbHelper.getInstance(app).getWritableDatabase().execSQL(
                "insert into point_history (pointid, areacode, result, time) values (?, ?, ?, ?)",
                new Object[] {"p1", "021", "{}", "2024-05-01"});
        HistotyListActivity h = Robolectric.buildActivity(HistotyListActivity.class).setup().get();
        ListView m = menu(h, 0);
        // Three actions plus the cancel row.
        assertEquals(4, m.getAdapter().getCount());
        assertEquals("添加备注", m.getAdapter().getItem(0));

        remark(h, 0, "放门卫");
        Cursor c = HistoryDbHelper.getInstance(app).queryByColumns(new String[] {"kuaididan"}, new String[] {FINAL});
        c.moveToFirst();
        // The remark is stored with the "备注：" prefix, in column 5 of the record's row.
        assertEquals("备注：放门卫", c.getString(5));
        c.close();
        // Item 1 deletes only the record in row 1.
        pick(menu(h, 1), 1);
        assertEquals("快递 " + FINAL + " 申通快递 [备注：放门卫]|运费 起点：北京 终点：上海 重量：1", rows(h));

        // Item 2 deletes every history, price and point record, and the empty tip replaces the
        // list.
        pick(menu(h, 0), 2);
        assertEquals(View.VISIBLE, h.findViewById(R.id.nocontent_tip).getVisibility());
        assertEquals(View.GONE, h.findViewById(R.id.history_content).getVisibility());
        assertEquals(0, count(HistoryDbHelper.getInstance(app).queryAll()));
        assertEquals(0, count(PriceHistoryDbHelper.getInstance(app).queryAll()));
        assertEquals(0, count(PointHistoryDbHelper.getInstance(app).getReadableDatabase()
                .rawQuery("select * from point_history", null)));
    }

    @Test
    public void unfinishedParcelOnOfferableChannelOffersAutoUpdateThroughThePlugin() throws Exception {
        // Rows: 0 finished, 1 unfinished and not updating, 2 unfinished and already updating.
        track(FINAL, "3", "0");
        track(OPEN, "0", "0");
        track("268800000001", "0", "1");
        HistotyListActivity h = Robolectric.buildActivity(HistotyListActivity.class).setup().get();
        // Before the channel is offerable, the unfinished row gets the plain four-row menu.
        assertEquals(4, menu(h, 1).getAdapter().getCount());

        // Marks this channel as offerable in the SDK's preferences.
        app.getSharedPreferences(app.getString(AdPermission.prefsName), Context.MODE_PRIVATE).edit()
                .putString("Offerable", "kuaidi!1").commit();
        // Finished rows and rows already updating still get four rows.
        assertEquals(4, menu(h, 0).getAdapter().getCount());
        assertEquals(4, menu(h, 2).getAdapter().getCount());
        ListView m = menu(h, 1);
        // Only row 1 gets the extra first item, which joins the auto-update list.
        assertEquals(5, m.getAdapter().getCount());
        assertEquals("加入自动更新列表", m.getAdapter().getItem(0));
        pick(m, 0);
        // The offer plugin is not installed: joining ends in its install.
        waitFor(() -> {
            // peekNextStartedActivity leaves the intent in place while polling.
            Intent i = shadowOf(app).peekNextStartedActivity();
            return i != null && "application/vnd.android.package-archive".equals(i.getType());
        });
    }
}
