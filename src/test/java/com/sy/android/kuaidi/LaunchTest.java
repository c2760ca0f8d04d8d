/*
 * Drives LoadActivity through a full launch against the stub server and checks what that launch
 * leaves behind. On a fresh install it copies the bundled database, fetches the service settings,
 * starts the auto-update service and opens the search screen. A second case shows that a stored
 * launch marker and a disabled auto-update flag skip the copy and the service. A third follows the
 * tab bar from search to More and checks that confirming exit finishes every live tab screen.
 */
package com.sy.android.kuaidi;

import static com.sy.android.kuaidi.TestSupport.awaitStarted;
import static com.sy.android.kuaidi.TestSupport.clickButton;
import static com.sy.android.kuaidi.TestSupport.messageOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.KeyEvent;

import com.lannoria.shareAD.config.ServiceConfig;
import com.lannoria.shareAD.util.OfferPrefs;
import com.sy.android.kuaidi.TestSupport.StubServerRule;
import com.sy.android.kuaidi.autoupdate.AutoUpdateService;
import com.sy.android.kuaidi.config.NavConfig;
import com.sy.android.kuaidi.util.AppUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	/**
	 * Each test gets its own stub server, which supplies the settings the launch fetches.
	 */
	@Rule public final StubServerRule stub = new StubServerRule();
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void launchCopiesDatabaseStartsAutoUpdateFetchesSettingsAndOpensSearch() throws Exception {
		// The flag is set before the activity is built because LoadActivity reads it during launch
		// to decide whether to start the service asserted below.
		AppUtils.setAutoUpdateEnabled(app, true);
		Robolectric.buildActivity(LoadActivity.class).setup();
		awaitStarted(app, SearchKuaiDiActivity.class);

		assertEquals(AutoUpdateService.SERVICE_ACTION, shadowOf(app).getNextStartedService().getAction());
		// The key, version code and Offerable string all come from the stub's settings, so these
		// checks show the fetched config was parsed and saved.
		ServiceConfig config = OfferPrefs.loadServiceConfig(app);
		assertEquals("K8q2ZxL0", config.getKey());
		assertEquals("21", config.getVersionCode());
		assertEquals("kuaidi!1&market360!0", app.getSharedPreferences("shareAD", 0).getString("Offerable", ""));
		assertTrue(OfferPrefs.isOfferableChannel(app));
		// The launch copied the database to kuaidi.db, and it must hold the bundled rows at schema
		// version 1.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("kuaidi.db").getPath(), null,
				SQLiteDatabase.OPEN_READONLY);
		Cursor c = db.rawQuery("select name from kuaidi where code=?", new String[] { "jiajiwuliu" });
		assertTrue(c.moveToFirst());
		assertEquals("佳吉物流", c.getString(0));
		assertEquals(1, db.getVersion());
		c.close();
		db.close();
	}

	@Test
	public void sameVersionCodeKeepsDatabaseAndAutoUpdateOffStartsNoService() throws Exception {
		AppUtils.setAutoUpdateEnabled(app, false);
		// The marker under "isFirst" is compared with the installed versionCode, so storing the
		// current value makes this look like a repeat launch of the same version.
		int versionCode = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
		app.getSharedPreferences(NavConfig.packageName, 0).edit().putInt("isFirst", versionCode).commit();
		Robolectric.buildActivity(LoadActivity.class).setup();
		awaitStarted(app, SearchKuaiDiActivity.class);

		// With a matching marker the copy is skipped, so kuaidi.db never appears in the database
		// directory.
		assertFalse(app.getDatabasePath("kuaidi.db").exists());
		assertNull(shadowOf(app).getNextStartedService());
	}

	@Test
	public void tabsSwitchScreensAndConfirmedExitFinishesEveryTabScreen() {
		SearchKuaiDiActivity search = Robolectric.buildActivity(SearchKuaiDiActivity.class).setup().get();
		// The fourth tab opens More with CLEAR_TOP, so an existing More screen is reused instead
		// of stacked.
		search.findViewById(R.id.base_tab_item4).performClick();
		Intent next = shadowOf(search).getNextStartedActivity();
		assertEquals(MoreActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
		MoreActivity more = Robolectric.buildActivity(MoreActivity.class, next).setup().get();
		// a screen the system destroyed is no longer among those the exit finishes
		MoreActivity destroyed = Robolectric.buildActivity(MoreActivity.class).setup().pause().stop().destroy().get();

		// Back on the search tab only asks for confirmation, and the screen stays open until the
		// positive button is pressed.
		search.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您确定要退出快递查询吗？", messageOf(dialog));
		assertFalse(search.isFinishing());
		clickButton(dialog, AlertDialog.BUTTON_POSITIVE);
		assertTrue(search.isFinishing());
		// The exit reaches More as well, while the screen destroyed earlier is left untouched.
		assertTrue(more.isFinishing());
		assertFalse(destroyed.isFinishing());
	}
}
