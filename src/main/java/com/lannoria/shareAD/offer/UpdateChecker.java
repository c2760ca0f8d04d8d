/*
 * Compares the installed app's versionCode with the versionCode in the stored ServiceConfig. When
 * the stored one is higher, it shows a prompt whose positive button goes to OpenUrlClickListener.
 * checkUpdate is static and can be called directly, and checkUpdateOnce gates it with a static
 * flag. Instances start PrepareTask or ProgressDialogTask with this checker as their argument.
 * Building an instance with firstdate true also calls into a_2 and records the first day seen in
 * shared preferences.
 */
package com.lannoria.shareAD.offer;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import com.umeng.a.a_2;
import com.lannoria.shareAD.AdPermission;
import com.lannoria.shareAD.AdResourceIds;
import com.lannoria.shareAD.ShareAdLayoutIds;
import com.lannoria.shareAD.config.ServiceConfig;
import com.lannoria.shareAD.util.DateUtil;
import com.lannoria.shareAD.util.OfferPrefs;

/**
 * 检测版本
 *
 */
public final class UpdateChecker {
    /**
     * Static and public, so it is shared by every caller in the process. After checkUpdateOnce
     * runs it stays false unless something sets it back.
     */
    public static boolean shouldCheckUpdate = true;

    /**
     * Set to false once a task has been started.
     */
    public boolean isIdle = true;

    ProgressDialogTask manualCheckTask;

    Activity activity;

    private PrepareTask updateTask;

    public UpdateChecker() {
    }

    public UpdateChecker(Activity activity) {
        this(activity, true);
    }

    public UpdateChecker(Activity activity, boolean firstdate) {
        this.activity = activity;
        if (firstdate) {
            a_2.b();
            a_2.a();

            Context context = this.activity;

            // today() does no zero padding, so the stored value is year-month-day with one-digit
            // months and days left as they are.
            String today = DateUtil.today();

            String oldFirstDate = context.getSharedPreferences(
                    context.getString(AdPermission.prefsName), Context.MODE_PRIVATE)
                    .getString("FirstDate", "");

            // FirstDate is written only when it is absent or empty, so the first recorded day
            // survives later constructions.
            if (oldFirstDate.equals("")) {
                context.getSharedPreferences(
                        context.getString(AdPermission.prefsName),
                        Context.MODE_PRIVATE).edit()
                        .putString("FirstDate", today).commit();
            }

        }
    }

    public static Dialog createProgressDialog(Activity activity,
            AsyncTask task) {
        Dialog dialog = null;
        // Any non-null activity passes this test, so in effect only the finishing check matters,
        // and a finishing activity gets null.
        if (activity instanceof Activity) {
            // check again
            if (activity.isFinishing()) {
                return null;
            }
        }
        dialog = new Dialog(activity, ShareAdLayoutIds.progressDialogStyle);
        dialog.setContentView(AdResourceIds.progressDialogLayout);
        // The dialog is returned without being shown. Cancelling it hands the task to
        // TaskCancelListener.
        dialog.setCancelable(true);
        dialog.setOnCancelListener(new TaskCancelListener(task));
        return dialog;
    }

    /**
     * check app update only one time
     * 
     * @param activity
     */
    public static void checkUpdateOnce(Activity activity) {
        if (shouldCheckUpdate) {
            // The flag is cleared after the call, and checkUpdate catches its own exceptions, so a
            // failed check is not retried either.
            checkUpdate(activity, false);
            shouldCheckUpdate = false;
        }
    }

    /**
     * 检测版本并且提示升级
     *
     * @param activity Activity
     * @param manual
     */
    public static void checkUpdate(final Activity activity, boolean manual) {
        // A null config, from nothing stored or a failed read, ends the check silently.
        ServiceConfig config = OfferPrefs.loadServiceConfig(activity);
        PackageManager pm = activity.getPackageManager();
        try {
            // 当前版本
            String localVersion = "" + pm.getPackageInfo(activity.getPackageName(), 0).versionCode;
            if (localVersion != null && !localVersion.equals("") && config != null) {
                // 获取远程版本
                String remoteVersion = config.getVersionCode();
                if (remoteVersion != null && !remoteVersion.equals("")) {
                    // numeric comparison, text comparison as fallback
                    int diff;
                    try {
                        // For local 9 against remote " 10", trimming and parsing give diff < 0, so
                        // the prompt shows. A remote "1.2" fails to parse, so untrimmed text order
                        // decides; "9" sorts after "1.2", so no prompt appears.
                        diff = Integer.valueOf(localVersion).compareTo(Integer.valueOf(remoteVersion.trim()));
                    } catch (NumberFormatException nfe) {
                        diff = localVersion.compareTo(remoteVersion);
                    }
                    if (diff < 0) {

                        // The message appends the stored update content. Null content prints as
                        // the text null.
                        new AlertDialog.Builder(activity)
                                .setTitle("提示")
                                .setMessage("更新内容：\n  " + config.getUpdateContent())
                                .setCancelable(true)
                                .setPositiveButton("下载",
                                        new OpenUrlClickListener(config, activity)
                                ).show();

                    } else {
                        // 已经是最新版本
                        if(manual){//手动
                            // Only a manual check reports that no newer version exists; automatic
                            // checks stay silent.
                            new AlertDialog.Builder(activity)
                                    .setTitle("提示")
                                    .setMessage("您已经是最新版本")
                                    .setCancelable(true)
                                    .setPositiveButton("确定",
                                            new NoOpClickListener()
                                    ).show();
                        }
                    }

                }
            }
        } catch (Exception e) {
        	// Any failure, including a failed package lookup, is printed and swallowed.
        	e.printStackTrace();
        }
    }

    /**
     * Starts the update check task.
     *
     */
    public final void runUpdateTask() {
        // Calling this again starts a new task and overwrites the stored reference without
        // cancelling the earlier task. isIdle is not set back to true anywhere in this class.
        this.updateTask = new PrepareTask(this);
        this.updateTask.execute(new Void[0]);
        this.isIdle = false;
    }

    /**
     * Starts the manual check: the config is fetched behind a progress dialog, then checked for
     * an update.
     */
    public final void runManualCheckTask() {
        // Like runUpdateTask, a repeat call replaces manualCheckTask without cancelling the
        // previous task.
        this.manualCheckTask = new ProgressDialogTask(this);
        this.manualCheckTask.execute(new Void[0]);
        this.isIdle = false;
    }

}
