/*
 * Drives the freight price screens through Robolectric against the stub server. form opens the
 * city picker from each city row and feeds a city back as the picker's result under "kuaidiName",
 * then types the weight and taps query. query builds the price list from the intent the form
 * started and idles the main looper until the list's load task has finished. setUp copies the
 * bundled database with fresh helpers before each test, and the history counts asserted below rely
 * on the price history starting with no rows.
 */
package com.sy.android.kuaidi;

import static com.sy.android.kuaidi.TestSupport.bundledDatabase;
import static com.sy.android.kuaidi.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lannoria.shareAD.util.DateUtil;
import com.sy.android.kuaidi.TestSupport.StubServerRule;
import com.sy.android.kuaidi.db.PriceHistoryDbHelper;
import com.sy.android.kuaidi.model.ExpressQueryResult;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Freight price query, its list and its history, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class PriceTest {
    @Rule public final StubServerRule stub = new StubServerRule();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Fresh helpers matter here, because a helper singleton left over from an earlier test
        // would still point at that test's application and database file.
        bundledDatabase(app);
    }

    /** Picks both cities through the city picker's results, types the weight and taps 查询. */
    private static PriceActivity form(String start, String end, String weight) {
        PriceActivity form = Robolectric.buildActivity(PriceActivity.class).setup().get();
        form.findViewById(R.id.startCityRow).performClick();
        // The picker is the next activity the form started. Only the first picker is checked for
        // its class; the second is handed its result without a check.
        Intent picker = shadowOf(form).getNextStartedActivity();
        assertEquals(CityInfoListActivity.class.getName(), picker.getComponent().getClassName());
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("kuaidiName", start));
        form.findViewById(R.id.endCityRow).performClick();
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("kuaidiName", end));
        ((EditText) form.findViewById(R.id.weightInput)).setText(weight);
        // Tapping query starts the price list only for a complete form. With a blank weight
        // nothing is started, so callers read the started intent themselves.
        form.findViewById(R.id.queryButton).performClick();
        return form;
    }

    private static ListView query(String start, String end, String weight) throws Exception {
        PriceActivity form = form(start, end, weight);
        // The route and weight reach the list only through the extras of the intent the form
        // started.
        PriceListActivity list = Robolectric.buildActivity(PriceListActivity.class,
                shadowOf(form).getNextStartedActivity()).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.pricelist);
        // loadTask is private, so it is read by reflection under that exact name. Its status turns
        // FINISHED only after the main looper has delivered the task's result, which is what
        // waitFor's idling provides.
        waitFor(() -> ((AsyncTask<?, ?, ?>) ReflectionHelpers.getField(list, "loadTask")).getStatus()
                == AsyncTask.Status.FINISHED);
        return rows;
    }

    private int historyRows() {
        try (Cursor c = PriceHistoryDbHelper.getInstance(app).queryAll()) {
            return c.getCount();
        }
    }

    private static String row(ListView rows, int i, int id) {
        // A ListView creates no child views until it is measured and laid out. A layout 4000
        // pixels high leaves room for every row, so getChildAt(i) returns row i (up to seven rows
        // here).
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 4000);
        return ((TextView) rows.getChildAt(i).findViewById(id)).getText().toString();
    }

    @Test
    public void queryListsEveryPageAndStoresHistory() throws Exception {
        // Sleeping for over a second lets the saved time differ from earlier, even if DateUtil.now
        // only counts whole seconds.
        String earlier = DateUtil.now();
        Thread.sleep(1100);
        ListView rows = query("上海", "北京", "3");
        // All seven rows from the server's pages show together, and row 0 is read only after
        // layout.
        assertEquals(7, rows.getAdapter().getCount());
        assertEquals("申通快递", row(rows, 0, R.id.conName));
        assertEquals("22元", row(rows, 0, R.id.price));
        assertEquals(1, historyRows());

        // The same route and weight again replaces its history row.
        query("上海", "北京", "3");
        assertEquals(1, historyRows());

        // From history the stored rows show without a query.
        stub.server().stop();
        Cursor c = PriceHistoryDbHelper.getInstance(app).queryAll();
        c.moveToFirst();
        // The "result" column holds text that ExpressQueryResult.parse turns back into the object
        // the list takes. The "time" column must differ from earlier, which shows the replacing
        // query stored a new time.
        ExpressQueryResult stored = ExpressQueryResult.parse(c.getString(c.getColumnIndex("result")));
        assertNotEquals(earlier, c.getString(c.getColumnIndex("time")));
        c.close();
        PriceListActivity again = Robolectric.buildActivity(PriceListActivity.class,
                new Intent().putExtra("PriceSet", stored)).setup().get();
        ListView shown = (ListView) again.findViewById(R.id.pricelist);
        assertEquals(7, shown.getAdapter().getCount());
        assertEquals("22元", row(shown, 0, R.id.price));
    }

    @Test
    public void laterPageWithoutRowsKeepsTheRowsFound() throws Exception {
        ListView rows = query("北京", "广州", "1");
        // The first page's two rows stay listed and are stored, even though a later page brought
        // none.
        assertEquals(2, rows.getAdapter().getCount());
        assertEquals(1, historyRows());
    }

    @Test
    public void blankWeightShakes() {
        PriceActivity form = form("上海", "北京", "  ");
        EditText weight = (EditText) form.findViewById(R.id.weightInput);
        assertNotNull(weight.getAnimation());
        // The two spaces count as blank: the field is emptied and shaken, and no list is started.
        assertEquals("", weight.getText().toString());
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void unknownRouteToastsAndStoresNothing() throws Exception {
        ListView rows = query("上海", "深圳", "1");
        // A route with no match leaves the list without an adapter, shows a toast and stores no
        // history row.
        assertNull(rows.getAdapter());
        assertEquals("没有查到相关数据", ShadowToast.getTextOfLatestToast());
        assertEquals(0, historyRows());

        // offline: dialog 82, and no loading dialog left behind
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        PriceActivity form = form("上海", "北京", "1");
        // While offline, the list shows dialog 82 straight from setup, so no waitFor is needed.
        PriceListActivity list = Robolectric.buildActivity(PriceListActivity.class,
                shadowOf(form).getNextStartedActivity()).setup().get();
        assertTrue(shadowOf(list).getDialogById(82).isShowing());
        assertNull(shadowOf(list).getDialogById(81));
    }
}
