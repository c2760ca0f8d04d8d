/*
 * Background service that periodically rechecks tracked parcels marked for auto update. onCreate
 * schedules UpdateTimerTask on a Timer, and each tick calls checkUpdates. That method loads the
 * flagged, unfinished history rows into CompanyBrief objects and passes them to an UpdateThread.
 * The thread queries each parcel and, when isResultChanged sees new first-event text, calls
 * notifyUpdate and then saveUpdate. The history columns are carried in unrelated CompanyBrief
 * fields, as described in checkUpdates.
 */
package com.sy.android.kuaidi.autoupdate;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.IBinder;

import com.sy.android.kuaidi.KuaidiListActivity;
import com.sy.android.kuaidi.R;
import com.sy.android.kuaidi.config.NavConfig;
import com.sy.android.kuaidi.db.HistoryDbHelper;
import com.sy.android.kuaidi.model.CompanyBrief;
import com.sy.android.kuaidi.model.TrackEvent;
import com.sy.android.kuaidi.model.TrackResult;
import com.sy.android.kuaidi.util.AppUtils;
import com.lannoria.shareAD.util.DateUtil;
import com.lannoria.shareAD.util.NetworkUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class AutoUpdateService extends Service {
    /**
     * Used to start and stop the service and to detect it among running services. Detection
     * compares this string with a running service's class name, so it only matches when it equals
     * this class's fully qualified name.
     */
    public static final String SERVICE_ACTION =
            NavConfig.packageName + ".AutoUpdateService";

    Timer timer = null;
    TimerTask checkTask = null;
    public Context context;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        timer = new Timer();
        // 任务调度，时间间隔设置
        checkTask = new UpdateTimerTask(this);

        // The first check runs 5 seconds after creation, then every hour (60 * 60 * 1000 ms).
        timer.schedule(checkTask, 5 * 1000, 60 * 60 * 1000);
    }

    @Override
    public void onDestroy() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (checkTask != null) {
            checkTask.cancel();
            checkTask = null;
        }

        super.onDestroy();
    }

    public static void startIfNotRunning(final Context context) {
        boolean started = false;
        ActivityManager am =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> services =
                am.getRunningServices(Integer.MAX_VALUE);
        for (ActivityManager.RunningServiceInfo s : services) {
            // The OR accumulates over all running services, so a single match is enough to skip
            // starting.
            started |= SERVICE_ACTION.equals(s.service.getClassName());
        }
        if (!started) {
            // Started by action string, so the manifest has to declare this action for the
            // service; the package keeps the intent explicit.
            context.startService(new Intent(SERVICE_ACTION).setPackage(context.getPackageName()));
        }
    }

    public static void stop(final Context context) {
        context.stopService(new Intent(SERVICE_ACTION).setPackage(context.getPackageName()));
    }

    /**
     * 自动更新控制
     */
    public final void checkUpdates() {
        // Without a network the run is skipped until the next hourly tick.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            return;
        }

        HistoryDbHelper db =
                HistoryDbHelper.getInstance(AutoUpdateService.this);
        // Only rows with isUpdate=1 are read, and select * relies on the fixed column positions
        // used below.
        Cursor cursor =
                db.queryRaw("select * from kuaidi_history where isUpdate=?", new String[]{"1"});

        ArrayList updates = new ArrayList();
        if (cursor.moveToFirst()) {
            do {
                // Column 7 holds the tracking state; rows that AppUtils reports as finished are
                // left out, so they stop being polled.
                if (!AppUtils.isFinished(cursor.getString(7))) {
                    CompanyBrief comb = new CompanyBrief();
                    // The brief's fields carry unrelated columns. name gets column 1, which
                    // UpdateThread uses as the search end. hotline gets column 6, which
                    // isResultChanged parses as the last saved result.
                    comb.setCode(cursor.getString(2));// 公司代码
                    comb.setName(cursor.getString(1));
                    comb.setShortName(cursor.getString(3));// 公司简称
                    comb.setWebsite(cursor.getString(5));
                    comb.setHotline(cursor.getString(6));

                    comb.setLogoUrl(cursor.getString(4));

                    updates.add(comb);
                }

            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();

        if (updates.size() > 0) {
            new UpdateThread(this, updates).start();
        }

    }

    /**
     * Reports a change only when the fresh result has status 1 and a non-empty first-event text
     * that differs, after trimming, from the first event of the saved JSON. For example, saved
     * text "Signed " against fresh "Signed" counts as unchanged. A saved result that fails to
     * parse compares as empty text.
     */
    public static boolean isResultChanged(CompanyBrief company, TrackResult result) {
        boolean changed = false;

        if ((result != null) && result.getStatus().equals("1")) {
            // Get result msg
            String last = "";
            if ((result != null) && (result.getData() != null)
                    && (result.getData().size() > 0)) {
                last = ((TrackEvent) result.getData().get(0)).getContext();
            }

            if ((last != null) && !last.equals("")) {
                // Get local msg
                TrackResult localResult = TrackResult.parse(company.getHotline());
                String local = "";
                if ((localResult != null) && (localResult.getData() != null)
                        && (localResult.getData().size() > 0)) {
                    local = ((TrackEvent) localResult.getData().get(0)).getContext();
                }
                // Compare
                changed = (!last.trim().equals(local.trim()));
            }
        }

        return changed;
    }

    public final void notifyUpdate(CompanyBrief c, TrackResult result) {
        // Notification
        NotificationManager nm =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // The hash of the search end is both the notification id and the PendingIntent request
        // code. Each parcel therefore keeps one notification, which a later update replaces.
        int randomNumber = result.getSearchParams().getEnd().hashCode();

        Notification note = new Notification();
        note.icon = R.drawable.arrow_up;
        note.tickerText = "亲，快递单有更新了";

        note.defaults = Notification.DEFAULT_SOUND;
        note.flags = Notification.FLAG_AUTO_CANCEL;
        // Tapping the notification opens KuaidiListActivity with the new result, its search params
        // and an isFromAutoUpdate flag.
        Intent intent = new Intent(context, KuaidiListActivity.class);
        intent.putExtra("KuaiDiSet", result);
        intent.putExtra("SearchParams", result.getSearchParams());
        intent.putExtra("isFromAutoUpdate", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // 每个快递单使用独立的PendingIntent，携带最新的结果
        PendingIntent pi = PendingIntent.getActivity(context, randomNumber, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        String title;
        // A non-empty website value, which holds the remark, names the parcel; otherwise the short
        // name and name are used.
        if (c.getWebsite() != null && !c.getWebsite().equals("")) {
            title = "您备注为'" + c.getWebsite() + "'" + "的快递有更新";
        } else {
            title = "您" + c.getShortName() + " " + c.getName() + "的快递有更新";
        }

        String lastMsg = ((TrackEvent) result.getData().get(0)).getContext();
        note.setLatestEventInfo(context, title, lastMsg, pi);

        // Send it
        nm.notify(randomNumber, note);
    }

    public final void saveUpdate(CompanyBrief c, TrackResult result) {
        HistoryDbHelper db = HistoryDbHelper.getInstance(context);
        // Finds the existing row by search end and company code and deletes the first match, so
        // the insert below replaces it.
        Cursor cursor =
                db.queryByColumns(new String[]{"kuaididan", "code"},
                        new String[]{result.getSearchParams().getEnd(),
                                result.getSearchParams().getStart()});
        if (cursor.moveToNext()) {
            db.deleteById(cursor.getInt(0));
        }
        // hasRead becomes 0 for a finished state and 1 otherwise.
        String hasRead = "1";
        if (AppUtils.isFinished(result.getState())) {
            hasRead = "0";
        }

        // The new row stores the fresh result JSON, its state and the current time, and keeps the
        // remark from website.
        db.insertHistory(c.getName(), c.getCode(), c.getShortName(),
                DateUtil.now(), c.getWebsite(), result.toJson(),
                result.getState(), hasRead);
        cursor.close();
        if (db != null)
            db.close();
    }

}
