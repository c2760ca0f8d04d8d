/*
 * Drives the SDK end to end under Robolectric: the offline launch, the update check, the banner
 * and its web view, the plugin install, the SDK dialogs and the parameter cipher. Tests that need
 * a ServiceConfig either fetch one with AppConfigLoader.fetchAppConfig or write an edited one with
 * store. The code under test then reads that config.
 */
package com.lannoria.shareAD;

import static com.sy.android.kuaidi.TestSupport.awaitStarted;
import static com.sy.android.kuaidi.TestSupport.clickButton;
import static com.sy.android.kuaidi.TestSupport.messageOf;
import static com.sy.android.kuaidi.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.lannoria.shareAD.config.ServiceConfig;
import com.lannoria.shareAD.net.AppConfigLoader;
import com.lannoria.shareAD.offer.BaseActivity;
import com.lannoria.shareAD.offer.OfferDialogs;
import com.lannoria.shareAD.offer.UpdateChecker;
import com.lannoria.shareAD.util.OfferPrefs;
import com.lannoria.shareAD.util.ParamEncoder;
import com.lannoria.shareAD.util.base64.Base64Codec;
import com.lannoria.shareAD.util.base64.Base64Util;
import com.lannoria.shareAD.util.base64.StringCipher;
import com.lannoria.taobaoke.TaobaoWebViewActivity;
import com.sy.android.kuaidi.LoadActivity;
import com.sy.android.kuaidi.R;
import com.sy.android.kuaidi.SearchKuaiDiActivity;
import com.sy.android.kuaidi.TestSupport.StubServerRule;
import com.sy.android.kuaidi.util.AppUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermission;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SdkTest {
	/**
	 * JUnit applies this rule around each test method.
	 */
	@Rule public final StubServerRule stub = new StubServerRule();
	/**
	 * Robolectric gives each test a fresh application, so preferences written in one test do not
	 * carry over to the next.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Serializes the config, Base64-encodes it with Base64Util and commits it under "SERVICE_SET"
	 * in the SDK's preferences file, so later reads in the same test see it at once. ServiceConfig
	 * must be Serializable for writeObject to succeed.
	 */
	private void store(ServiceConfig config) throws Exception {
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		new ObjectOutputStream(bo).writeObject(config);
		app.getSharedPreferences(app.getString(AdPermission.prefsName), Context.MODE_PRIVATE).edit()
				.putString("SERVICE_SET", new String(Base64Util.encodeBytes(bo.toByteArray()))).commit();
	}

	@Test
	public void offlineLaunchShowsDialog82AndStillOpensSearch() throws Exception {
		// Committed before the launch, so LoadActivity reads the switch as off.
		AppUtils.setAutoUpdateEnabled(app, false);
		// A null active network makes NetworkUtil report offline.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Robolectric.buildActivity(LoadActivity.class).setup();
		assertEquals(app.getString(AdPermission.alertMessage), messageOf(ShadowAlertDialog.getLatestAlertDialog()));
		// The launch still goes on to the search screen while the alert is up.
		awaitStarted(app, SearchKuaiDiActivity.class);
		// Nothing was fetched while offline, so no config is stored.
		assertNull(OfferPrefs.loadServiceConfig(app));
	}

	@Test
	public void updateCheckPromptsForNewerVersionOtherwiseOnlyManualCheckAnswers() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final UpdateChecker checker = new UpdateChecker(activity, false);
		// The manual check shows a dialog at once and finishes later; waitFor polls isIdle until
		// it does.
		checker.runManualCheckTask();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		waitFor(() -> checker.isIdle);
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("更新内容：\n  1. 查询更快 2. 修正网点分页", messageOf(prompt));
		// The positive button starts an intent whose data is the apk address from the config.
		clickButton(prompt, AlertDialog.BUTTON_POSITIVE);
		assertEquals(Uri.parse("http://files.example/kuaidi_21.apk"), shadowOf(activity).getNextStartedActivity().getData());

		// The check stored the fetched config, so it can be edited here and written back with
		// store.
		ServiceConfig config = OfferPrefs.loadServiceConfig(app);
		config.setVersionCode("20");
		store(config);
		// A non-manual check that finds no newer version shows nothing, so the latest alert is
		// still the first prompt.
		UpdateChecker.checkUpdate(activity, false);
		assertSame(prompt, ShadowAlertDialog.getLatestAlertDialog());
		// A manual check answers even when there is nothing newer.
		UpdateChecker.checkUpdate(activity, true);
		assertEquals("您已经是最新版本", messageOf(ShadowAlertDialog.getLatestAlertDialog()));

		// an address stored without a scheme gets a lower-case one, which browsers' filters match
		config.setVersionCode("21");
		config.setUpdateTitle("files.example/kuaidi_21.apk");
		store(config);
		UpdateChecker.checkUpdate(activity, false);
		clickButton(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		// The address, stored without a scheme, now carries a lower-case "http" one.
		assertEquals("http", shadowOf(activity).getNextStartedActivity().getData().getScheme());
	}

	@Test
	public void bannerShowsKeywordAndItsWebViewButtonsDriveTheWebView() throws Exception {
		AppConfigLoader.fetchAppConfig(app);
		ServiceConfig config = OfferPrefs.loadServiceConfig(app);
		// Entries are separated by "&" and fields by "@"; field 0 is the banner text and field 4
		// is the page the web view opens.
		String[] banner = config.getIconUrl().split("&")[0].split("@");
		// Keeps only the first entry, so the banner must show it.
		config.setIconUrl(config.getIconUrl().split("&")[0]);
		store(config);

		SearchKuaiDiActivity search = Robolectric.buildActivity(SearchKuaiDiActivity.class).setup().get();
		TextView ad = search.findViewById(R.id.ad_text);
		assertEquals(banner[0], ad.getText().toString());
		ad.performClick();
		Intent open = shadowOf(search).getNextStartedActivity();
		assertEquals(TaobaoWebViewActivity.class.getName(), open.getComponent().getClassName());

		TaobaoWebViewActivity web = Robolectric.buildActivity(TaobaoWebViewActivity.class, open).setup().get();
		WebView view = web.findViewById(R.id.ad_web_view);
		// The web view starts on field 4.
		assertEquals(banner[4], shadowOf(view).getLastLoadedUrl());
		// the user has followed a link from the first page
		shadowOf(view).pushEntryToHistory(banner[4]);
		shadowOf(view).pushEntryToHistory("http://shop.kuaidi.example/item?id=502");
		web.findViewById(R.id.ad_back).performClick();
		web.findViewById(R.id.ad_forward).performClick();
		web.findViewById(R.id.ad_reload).performClick();
		web.findViewById(R.id.ad_stop).performClick();
		// Each button caused exactly one call; stop is pressed but its call count is not checked.
		assertEquals(1, shadowOf(view).getGoBackInvocations());
		assertEquals(1, shadowOf(view).getGoForwardInvocations());
		assertEquals(1, shadowOf(view).getReloadInvocations());

		// an entry of four parts shows its text; a tap opens nothing
		config.setIconUrl("纸箱@纸箱@0@1");
		// Without a field 4 there is no page, so the tap below starts nothing.
		store(config);
		search = Robolectric.buildActivity(SearchKuaiDiActivity.class).setup().get();
		ad = search.findViewById(R.id.ad_text);
		assertEquals("纸箱", ad.getText().toString());
		ad.performClick();
		assertNull(shadowOf(search).getNextStartedActivity());
	}

	@Test
	public void offerableChannelInstallDownloadsPluginAndHandsItToTheInstaller() throws Exception {
		// The fetched config makes this channel offerable, so the search screen prompts for the
		// plugin.
		AppConfigLoader.fetchAppConfig(app);
		SearchKuaiDiActivity search = Robolectric.buildActivity(SearchKuaiDiActivity.class).setup().get();
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(messageOf(prompt).startsWith("您需要安装数据插件"));
		clickButton(prompt, AlertDialog.BUTTON_POSITIVE);

		final Intent[] install = new Intent[1];
		// The install intent is started from the application, so it is read from the application's
		// shadow; waitFor covers the download.
		waitFor(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null);
		File apk = new File(search.getCacheDir(), "temp.apk");
		assertEquals(Intent.ACTION_VIEW, install[0].getAction());
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		// The apk is saved as temp.apk in the cache dir and handed over as a file URI with the
		// package-archive type.
		assertEquals(Uri.fromFile(apk), install[0].getData());
		// The file holds the downloaded body.
		assertTrue(new String(Files.readAllBytes(apk.toPath()), "UTF-8").startsWith("STAND-IN FILE"));
		Thread.sleep(500); // the installer's chmod runs in its own process
		// Once the chmod has run, the file is not writable by others.
		assertFalse(Files.getPosixFilePermissions(apk.toPath()).contains(PosixFilePermission.OTHERS_WRITE));
	}

	@Test
	public void sdkDialogsAnswerAndListDialogEndsInCancel() {
		// Two activities, so the dialog that finishes its activity leaves the other one usable.
		BaseActivity first = Robolectric.buildActivity(BaseActivity.class).setup().get();
		BaseActivity second = Robolectric.buildActivity(BaseActivity.class).setup().get();
		first.showDialog(81);
		// Dialog 81 shows the notice message.
		assertEquals(app.getString(AdPermission.noticeMessage), messageOf(ShadowAlertDialog.getLatestAlertDialog()));
		first.showDialog(83);
		clickButton(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		// Dialog 83's positive button leaves its activity running, while dialog 82's finishes the
		// second one.
		assertFalse(first.isFinishing());
		second.showDialog(82);
		clickButton(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		assertTrue(second.isFinishing());

		final int[] picked = { -1 };
		Dialog list = OfferDialogs.showListDialog(first, new String[] { "刷新", "分享" }, position -> picked[0] = position);
		ListView rows = list.findViewById(R.id.ad_list);
		// Two labels plus the added cancel row give three rows.
		assertEquals(3, rows.getAdapter().getCount());
		TextView cancel = rows.getAdapter().getView(2, null, rows).findViewById(R.id.ad_item_text);
		assertEquals("取消", cancel.getText().toString());
		rows.performItemClick(null, 1, 0);
		// A tap reports the label's position and dismisses the dialog.
		assertEquals(1, picked[0]);
		assertFalse(list.isShowing());
	}

	/** URL decoding, NDKString's reversal undone, Base64, deserialization. */
	private static Object undo(String encoded) throws Exception {
		// Each step undoes one of encodeParams's steps, in reverse order: URL decoding, reversing
		// the string, Base64 decoding, then reading one serialized object.
		String base64 = new StringBuilder(URLDecoder.decode(encoded, "UTF-8")).reverse().toString();
		return new ObjectInputStream(new ByteArrayInputStream(Base64Codec.decode(base64))).readObject();
	}

	@Test
	public void encodeParamsCiphersWithTheStoredKeyElseTheDefault() throws Exception {
		String params = "com=shentong&nu=268812345678&appFrom=kuaidi";
		// Before any fetch no key is stored, so the default key applies. ECB is deterministic, so
		// equal ciphertexts mean equal keys.
		assertEquals(StringCipher.encrypt(params, "YOUR_DEFAULT_ENCODE_KEY"), undo(ParamEncoder.encodeParams(app, params)));
		AppConfigLoader.fetchAppConfig(app);
		// After the fetch, the stored key replaces the default.
		assertEquals(StringCipher.encrypt(params, "K8q2ZxL0"), undo(ParamEncoder.encodeParams(app, params)));
		// Checks that the two keys give different ciphertexts; otherwise the two checks above
		// could not tell the keys apart.
		assertNotEquals(StringCipher.encrypt(params, "YOUR_DEFAULT_ENCODE_KEY"), StringCipher.encrypt(params, "K8q2ZxL0"));
	}
}
