/*
 * Runs the launch screen. It starts AutoUpdateService when AppUtils reports auto-update as
 * enabled, replaces the bundled kuaidi.db when the app version changes, and runs the UpdateChecker
 * task. While the screen is resumed, it drives a LoadTimerTask once per second. enterSearchPage
 * moves on to SearchKuaiDiActivity, and the canEnterSearch flag lets only its first call after
 * each onResume take effect.
 */
package com.sy.android.kuaidi;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;

import com.sy.android.kuaidi.autoupdate.AutoUpdateService;
import com.sy.android.kuaidi.base.BaseActivity;
import com.sy.android.kuaidi.config.NavConfig;
import com.sy.android.kuaidi.util.AppUtils;
import com.lannoria.shareAD.offer.UpdateChecker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

public class LoadActivity extends BaseActivity {

	Timer exitTimer = null;
	TimerTask exitTask = null;
	int tickCount = 0;
	int pendingCount = 0;
	boolean canEnterSearch = true;

	UpdateChecker updateChecker;

	/**
	 * The timer is stopped before finishing, so no later tick runs against a finished activity.
	 * Clearing the flag makes any repeat call do nothing.
	 */
	static void enterSearchPage(LoadActivity activity) {
		if (activity.canEnterSearch) {
			activity.startActivity(new Intent(activity,
					SearchKuaiDiActivity.class));
			if (activity.exitTimer != null) {
				activity.exitTimer.cancel();
				activity.exitTimer = null;
			}
			activity.finish();
			activity.canEnterSearch = false;
		}
	}

	@Override
	protected final void onTabSelected(int index) {
	}

	@Override
	public final void onLeftAction() {
	}

	@Override
	public final void onRightAction() {
	}

	public Handler loadHandler = new LoadHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.load);

		updateChecker = new UpdateChecker(this);

		if (AppUtils.isAutoUpdateEnabled(this)) {
			AutoUpdateService.startIfNotRunning(this);
		}

		// 当sharedPreferences为首次则进行数据库的复制到数据库目录中
		SharedPreferences sharedPreferences = this.getSharedPreferences(
				NavConfig.packageName, Context.MODE_PRIVATE);
		int currentVersionCode = -1;
		try {
			currentVersionCode = getPackageManager().getPackageInfo(
					getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// isFirst holds the versionCode of the last successful copy and defaults to 0, so a fresh
		// install or an upgrade copies R.raw.kuaidi over kuaidi.db once. If the copy throws, the
		// version is not stored and the copy runs again on the next launch.
		int lastVersionCode = sharedPreferences.getInt("isFirst", 0);
		if (currentVersionCode != lastVersionCode) {
			try {
				File dir = getDatabasePath("kuaidi.db").getParentFile();
				if (!dir.exists()) {
					dir.mkdir();
				}
				File file = getDatabasePath("kuaidi.db");
				if (file.exists()) {
					file.delete();
				}
				InputStream is = this.getResources().openRawResource(
						R.raw.kuaidi);
				FileOutputStream fos = new FileOutputStream(file);
				byte[] buffer = new byte[18000];
				int count = 0;
				// read returns -1 at the end of the stream, which ends the loop. Each pass writes
				// only the count bytes actually read into the 18000-byte buffer.
				while ((count = is.read(buffer)) > 0) {
					fos.write(buffer, 0, count);
				}
				fos.close();
				is.close();
				sharedPreferences.edit().putInt("isFirst", currentVersionCode)
						.commit();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		updateChecker.runUpdateTask();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (exitTimer != null) {
			exitTimer.cancel();
			exitTimer = null;
		}
	}

	@Override
	public void onResume() {
		canEnterSearch = true;
		super.onResume();

		// A timer left from an earlier resume is stopped before its replacement starts.
		if (exitTimer != null) {
			exitTimer.cancel();
		}
		// The first tick comes one second after resume and the rest follow every second.
		// canEnterSearch was reset above, so this visit can leave the screen once.
		exitTimer = new Timer();
		exitTask = new LoadTimerTask(this);
		exitTimer.schedule(exitTask, 1000, 1000);
	}

}
