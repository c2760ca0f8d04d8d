package com.sy.android.kuaidi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sy.android.kuaidi.db.PriceHistoryDbHelper;
import com.sy.android.kuaidi.model.ExpressQueryResult;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stub.StubServer;

/** Job 13: freight price query, its list and its history, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class PriceTest {
    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        server.useAsProxy();
        app = RuntimeEnvironment.getApplication();
        // The bundled database, copied as LoadActivity does; the helper singleton of an earlier
        // test's application is dropped.
        app.getDatabasePath("kuaidi.db").getParentFile().mkdirs();
        try (InputStream in = app.getResources().openRawResource(R.raw.kuaidi)) {
            Files.copy(in, app.getDatabasePath("kuaidi.db").toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        ReflectionHelpers.setStaticField(PriceHistoryDbHelper.class, "instance", null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Picks both cities through the city picker's results, types the weight and taps 查询. */
    private static PriceActivity form(String start, String end, String weight) {
        PriceActivity form = Robolectric.buildActivity(PriceActivity.class).setup().get();
        form.findViewById(R.id.startCityRow).performClick();
        Intent picker = shadowOf(form).getNextStartedActivity();
        assertEquals(CityInfoListActivity.class.getName(), picker.getComponent().getClassName());
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("kuaidiName", start));
        form.findViewById(R.id.endCityRow).performClick();
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("kuaidiName", end));
        ((EditText) form.findViewById(R.id.weightInput)).setText(weight);
        form.findViewById(R.id.queryButton).performClick();
        return form;
    }

    private static ListView query(String start, String end, String weight) throws Exception {
        PriceActivity form = form(start, end, weight);
        PriceListActivity list = Robolectric.buildActivity(PriceListActivity.class,
                shadowOf(form).getNextStartedActivity()).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.pricelist);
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
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 4000);
        return ((TextView) rows.getChildAt(i).findViewById(id)).getText().toString();
    }

    @Test
    public void queryListsEveryPageAndStoresHistory() throws Exception {
        ListView rows = query("上海", "北京", "3");
        assertEquals(7, rows.getAdapter().getCount());
        assertEquals("申通快递", row(rows, 0, R.id.conName));
        assertEquals("22元", row(rows, 0, R.id.price));
        assertEquals(1, historyRows());

        // The same route and weight again replaces its history row.
        query("上海", "北京", "3");
        assertEquals(1, historyRows());

        // From history the stored rows show without a query.
        server.stop();
        Cursor c = PriceHistoryDbHelper.getInstance(app).queryAll();
        c.moveToFirst();
        ExpressQueryResult stored = ExpressQueryResult.parse(c.getString(c.getColumnIndex("result")));
        c.close();
        PriceListActivity again = Robolectric.buildActivity(PriceListActivity.class,
                new Intent().putExtra("PriceSet", stored)).setup().get();
        ListView shown = (ListView) again.findViewById(R.id.pricelist);
        assertEquals(7, shown.getAdapter().getCount());
        assertEquals("22元", row(shown, 0, R.id.price));
    }

    @Test
    public void blankWeightShakes() {
        PriceActivity form = form("上海", "北京", "  ");
        EditText weight = (EditText) form.findViewById(R.id.weightInput);
        assertNotNull(weight.getAnimation());
        assertEquals("", weight.getText().toString());
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void unknownRouteToastsAndStoresNothing() throws Exception {
        ListView rows = query("上海", "深圳", "1");
        assertNull(rows.getAdapter());
        assertEquals("没有查到相关数据", ShadowToast.getTextOfLatestToast());
        assertEquals(0, historyRows());
    }
}
