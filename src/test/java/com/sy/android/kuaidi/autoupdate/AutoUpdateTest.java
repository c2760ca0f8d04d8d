/*
 * Seeds five history rows through HistoryDbHelper, runs AutoUpdateService.checkUpdates against the
 * stub server, then reads the notifications and the rows it saved back. Only marked rows are
 * queried again. A changed parcel gets a notification whose id is its number's hashCode and whose
 * content intent reopens KuaidiListActivity with the new result.
 */
package com.sy.android.kuaidi.autoupdate;

import static com.sy.android.kuaidi.TestSupport.dropDatabaseHelpers;
import static com.sy.android.kuaidi.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.sy.android.kuaidi.KuaidiListActivity;
import com.sy.android.kuaidi.TestSupport.StubServerRule;
import com.sy.android.kuaidi.db.HistoryDbHelper;
import com.sy.android.kuaidi.model.TrackResult;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

/** The auto-update check re-queries the marked, unfinished history rows. */
@RunWith(RobolectricTestRunner.class)
public class AutoUpdateTest {
    @Rule public final StubServerRule stub = new StubServerRule();

    /**
     * Builds a stored result with the given state and one event whose context is newest.
     */
    private static String stored(String state, String newest) {
        return "{\"status\":\"1\",\"state\":\"" + state + "\",\"data\":[{\"time\":\"t\",\"context\":\"" + newest + "\"}]}";
    }

    private static String column(HistoryDbHelper db, String number, int index) {
        Cursor c = db.queryByColumns(new String[] {"kuaididan"}, new String[] {number});
        // Returns null when no row has that number. The index follows insertHistory's argument
        // order shifted by one.
        String value = c.moveToFirst() ? c.getString(index) : null;
        c.close();
        return value;
    }

    @Test
    public void changedParcelsNotifyAndSaveTheirNewState() throws Exception {
        ServiceController<AutoUpdateService> controller = Robolectric.buildService(AutoUpdateService.class).create();
        AutoUpdateService service = controller.get();
        // Helpers are dropped once the service exists, so the helper built below comes from the
        // service's context rather than an earlier test's application.
        dropDatabaseHelpers();
        HistoryDbHelper db = HistoryDbHelper.getInstance(service);
        db.insertHistory("V100200300", "yuantong", "圆通速递", "t", "", stored("5", "深圳市南山区 派件中"), "5", "1");
        db.insertHistory("268800000003", "shentong", "申通快递", "t", "", stored("0", "杭州市西湖区公司 已收件"), "0", "1");
        db.insertHistory("268812345678", "shentong", "申通快递", "t", "妈妈的快递", stored("0", "上海市浦东新区公司 已收件"), "0", "1");
        db.insertHistory("V100200399", "yuantong", "圆通速递", "t", "", stored("3", "old"), "3", "1");
        // This last row carries mark "0" and is left out of the check.
        db.insertHistory("751234567890", "zhongtong", "中通快递", "t", "", stored("0", "old"), "0", "0");
        try {
            // The wait after checkUpdates watches column 4, which starts as "t", for a new value
            // that shows the row was saved again.
            service.checkUpdates();
            // The rows are checked in order: the last one saved means the round is over.
            waitFor(() -> column(db, "268812345678", 4) != null && !"t".equals(column(db, "268812345678", 4)));
        } finally {
            controller.destroy();
        }
        NotificationManager nm = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(nm).getAllNotifications();
        // Only the two marked rows with state "0" produce notifications; the others produce none.
        assertEquals(2, posted.size());
        Notification remarked = shadowOf(nm).getNotification("268812345678".hashCode());
        // When a row has a remark, the title names the remark; the text is the newest event.
        assertEquals("您备注为'妈妈的快递'的快递有更新", remarked.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("北京转运中心 已到达", remarked.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent open = shadowOf(remarked.contentIntent).getSavedIntent();
        assertEquals(KuaidiListActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getBooleanExtra("isFromAutoUpdate", false));
        assertEquals("0", ((TrackResult) open.getSerializableExtra("KuaiDiSet")).getState());

        // Without a remark, the title names the company and the number instead.
        assertEquals("您申通快递 268800000003的快递有更新", shadowOf(nm).getNotification("268800000003".hashCode())
                .extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // This parcel came back with state "3", which was saved and turned its mark off; the other
        // notified row stays marked.
        assertEquals("3", column(db, "268800000003", 7));
        assertEquals("0", column(db, "268800000003", 8));
        assertEquals("1", column(db, "268812345678", 8));
        // The state "5" row was not saved again, so its time column still holds "t".
        assertEquals("t", column(db, "V100200300", 4));
    }
}
