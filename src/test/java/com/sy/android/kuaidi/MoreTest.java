/*
 * Taps each row of the More screen and checks its effect: the intent it starts, the dialog it
 * shows or the state it changes. Rows that start activities are read through open, which idles the
 * main looper and returns the next started intent. Rows that show dialogs go through dialogOf,
 * which insists that a new dialog appeared. Some row actions finish on background work that
 * reaches the stub server, and waitFor polls for their outcome. The last two tests cover the
 * auto-update toggle and the cache clear across the three history tables.
 */
package com.sy.android.kuaidi;

import static com.sy.android.kuaidi.TestSupport.bundledDatabase;
import static com.sy.android.kuaidi.TestSupport.clickButton;
import static com.sy.android.kuaidi.TestSupport.messageOf;
import static com.sy.android.kuaidi.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sy.android.kuaidi.TestSupport.StubServerRule;
import com.sy.android.kuaidi.autoupdate.AutoUpdateService;
import com.sy.android.kuaidi.db.HistoryDbHelper;
import com.sy.android.kuaidi.db.PointHistoryDbHelper;
import com.sy.android.kuaidi.db.PriceHistoryDbHelper;
import com.sy.android.kuaidi.util.AppUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Every row of the More screen, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class MoreTest {
    /**
     * Provides the stub server that the offer flow, the update check and the config fetch talk to.
     */
    @Rule public final StubServerRule stub = new StubServerRule();
    private final Application app = RuntimeEnvironment.getApplication();
    private MoreActivity more;

    @Before
    public void setUp() throws Exception {
        // The bundled database must be in place before MoreActivity is built, because several rows
        // read from it.
        bundledDatabase(app);
        more = Robolectric.buildActivity(MoreActivity.class).setup().get();
    }

    /**
     * Runs the click and drains the main looper, then returns the next started intent, which is
     * null for rows that only show a dialog.
     */
    private Intent open(int row) {
        more.findViewById(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(more).getNextStartedActivity();
    }

    /**
     * Compares with the dialog that was latest before the click, so a row that shows nothing fails
     * here instead of returning a stale dialog from an earlier row.
     */
    private AlertDialog dialogOf(int row) {
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        open(row);
        assertNotSame(before, ShadowAlertDialog.getLatestAlertDialog());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void everyRowDoesItsJob() throws Exception {
        assertEquals("market://details?id=com.sy.android.kuaidi", open(R.id.rowRate).getDataString());
        assertTrue(open(R.id.rowContact).getBooleanExtra("isPhone", false));
        // The About screen is built from the intent the row started, so its version label and
        // download button are checked as the row opens them.
        AboutUs about = Robolectric.buildActivity(AboutUs.class, open(R.id.rowAbout)).setup().get();
        assertEquals("版本号: 2.0", ((TextView) about.findViewById(R.id.about_us_version)).getText().toString());
        about.findViewById(R.id.about_us_download_img).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(about).getNextStartedActivity().getAction());
        // Sharing wraps an ACTION_SEND intent in a chooser, and the inner intent is carried in
        // EXTRA_INTENT.
        Intent share = open(R.id.rowShare);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        assertEquals(AppHelp.class.getName(), open(R.id.rowHelp).getComponent().getClassName());
        assertEquals(PriceActivity.class.getName(), open(R.id.rowVersion).getComponent().getClassName());

        assertTrue(shadowOf(dialogOf(R.id.rowFeedback)).getView() instanceof EditText);
        assertTrue(messageOf(dialogOf(R.id.rowPrivacy)).startsWith("1."));
        AlertDialog closePrompt = dialogOf(R.id.rowWifiOnly);
        assertTrue(messageOf(closePrompt).contains("自动更新"));
        // Turning the prompt off spends points: the offer plugin is not installed, so it ends in its install.
        clickButton(closePrompt, DialogInterface.BUTTON_POSITIVE);
        // peekNextStartedActivity looks without consuming, so the poll can repeat until the
        // package-archive install intent appears.
        waitFor(() -> {
            Intent i = shadowOf(app).peekNextStartedActivity();
            return i != null && "application/vnd.android.package-archive".equals(i.getType());
        });
        // Clears the install intent so that later open calls do not pick it up as their own
        // result.
        shadowOf(app).clearNextStartedActivities();
        assertTrue(messageOf(dialogOf(R.id.rowOffers)).contains("清除缓存"));

        // The manual update check fetches the config and offers the newer version.
        more.findViewById(R.id.rowCheckUpdate).performClick();
        // The check runs in the background, so the test polls until the latest dialog offers the
        // update text.
        waitFor(() -> messageOf(ShadowAlertDialog.getLatestAlertDialog()).startsWith("更新内容"));
    }

    @Test
    public void autoUpdateToggleFlipsFlagImageAndService() {
        ImageView toggle = (ImageView) more.findViewById(R.id.autoUpdateToggle);
        assertTrue(AppUtils.isAutoUpdateEnabled(app));
        // Each tap inverts the flag, swaps the toggle image and stops or starts the service in
        // step: first off with show_close24 and a stop, then on with show_open24 and a start.
        open(R.id.rowUpdateNotice);
        assertFalse(AppUtils.isAutoUpdateEnabled(app));
        assertEquals(R.drawable.show_close24, shadowOf(toggle.getBackground()).getCreatedFromResId());
        assertEquals(AutoUpdateService.SERVICE_ACTION, shadowOf(app).getNextStoppedService().getAction());
        open(R.id.rowUpdateNotice);
        assertTrue(AppUtils.isAutoUpdateEnabled(app));
        assertEquals(R.drawable.show_open24, shadowOf(toggle.getBackground()).getCreatedFromResId());
        assertEquals(AutoUpdateService.SERVICE_ACTION, shadowOf(app).getNextStartedService().getAction());
    }

    @Test
    public void clearCacheEmptiesTheThreeHistories() {
        // One row goes into each history table, so the count before clearing is 1 + 1 + 1 = 3.
        HistoryDbHelper.getInstance(app).insertHistory("268812345678", "shentong", "申通快递", "t", null, "{}", "0", "0");
        PriceHistoryDbHelper.getInstance(app).insertHistory("上海", "北京", "3", "{}", "t");
        // point_history gets its row through raw SQL on the helper's writable database.
        PointHistoryDbHelper.getInstance(app).getWritableDatabase()
                .execSQL("insert into point_history (pointid, areacode) values (?, ?)", new Object[] {"p1", "021"});
        // The negative button must leave all three rows, and only the positive button empties
        // them.
        clickButton(dialogOf(R.id.rowOffers), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(3, rows());
        clickButton(dialogOf(R.id.rowOffers), DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, rows());
    }

    /**
     * Sums the three table counts in a single query through HistoryDbHelper, so all three tables
     * must be reachable from that helper's database. The try block closes the cursor.
     */
    private int rows() {
        try (Cursor c = HistoryDbHelper.getInstance(app).queryRaw("select (select count(*) from kuaidi_history)"
                + " + (select count(*) from price_history) + (select count(*) from point_history)", null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }
}
