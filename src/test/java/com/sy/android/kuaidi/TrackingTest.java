/*
 * Exercises the parcel tracking screens through Robolectric against the stub server. search types
 * a number into a fresh search screen, and pickCompany feeds a company name and code back as the
 * picker's result. results taps the search button, builds the result list from the intent it
 * started and waits until its queryTask has finished. The tests then read the history table by
 * number and company code, work the menus and prompts the list raises through their dialogs, and
 * send the spend broadcast directly to see how its reply marks rows or changes preferences.
 */
package com.sy.android.kuaidi;

import static com.sy.android.kuaidi.TestSupport.acceptDisclaimer;
import static com.sy.android.kuaidi.TestSupport.clickButton;
import static com.sy.android.kuaidi.TestSupport.dropDatabaseHelpers;
import static com.sy.android.kuaidi.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lannoria.shareAD.AdWidgetIds;
import com.sy.android.kuaidi.TestSupport.StubServerRule;
import com.sy.android.kuaidi.config.NavConfig;
import com.sy.android.kuaidi.db.HistoryDbHelper;
import com.sy.android.kuaidi.model.TrackEvent;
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
import org.robolectric.shadows.ShadowToast;

/** The search screen, the result list, its menu and offers, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class TrackingTest {
    @Rule public final StubServerRule stub = new StubServerRule();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Each test starts with the disclaimer accepted and with fresh database helper singletons.
        // disclaimerAgreeIsStoredAndDisagreeQuits clears the flag itself.
        acceptDisclaimer(app);
        dropDatabaseHelpers();
    }

    private SearchKuaiDiActivity search(String number) {
        SearchKuaiDiActivity a = Robolectric.buildActivity(SearchKuaiDiActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.ordernumber)).setText(number);
        return a;
    }

    private void pickCompany(SearchKuaiDiActivity a, String name, String code) {
        a.findViewById(R.id.select_layout).performClick();
        // The company row starts the picker for a result. The reply carries the name under
        // "kuaidiName" and the code under "kuaidiCode".
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra("kuaidiName", name).putExtra("kuaidiCode", code));
        // The picker is also recorded among the plainly started activities. Taking it off here
        // means later reads see only what the search button starts.
        shadowOf(a).getNextStartedActivity();
    }

    /** Taps the search button and runs the result list it opens until its queries are over. */
    private KuaidiListActivity results(SearchKuaiDiActivity a) throws InterruptedException {
        // The view with id selectcompany acts as the search button. The started intent must name
        // KuaidiListActivity, otherwise the search did not get through.
        a.findViewById(R.id.selectcompany).performClick();
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(KuaidiListActivity.class.getName(), intent.getComponent().getClassName());
        KuaidiListActivity list = Robolectric.buildActivity(KuaidiListActivity.class, intent).setup().get();
        // queryTask is reachable directly. Once it is FINISHED, the events, the history row and
        // any prompts are in place for the caller to check.
        waitFor(() -> list.queryTask.getStatus() == AsyncTask.Status.FINISHED);
        return list;
    }

    private static String event(ListView list, int i) {
        return ((TrackEvent) list.getAdapter().getItem(i)).getContext();
    }

    private Cursor history(String number, String code) {
        // A history row matches on both the number and the company code, and later checks read its
        // columns by index.
        return HistoryDbHelper.getInstance(app).queryByColumns(new String[] {"kuaididan", "code"},
                new String[] {number, code});
    }

    @Test
    public void disclaimerAgreeIsStoredAndDisagreeQuits() {
        // Clearing the preferences removes "mianzhe", so the disclaimer is shown.
        app.getSharedPreferences(NavConfig.packageName, 0).edit().clear().commit();
        SearchKuaiDiActivity first = Robolectric.buildActivity(SearchKuaiDiActivity.class).setup().get();
        clickButton(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(first.isFinishing());

        // A refusal stores nothing, so the next screen asks again; agreeing stores "mianzhe" as
        // true.
        Robolectric.buildActivity(SearchKuaiDiActivity.class).setup();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("免责申明", shadowOf(dialog).getTitle().toString());
        clickButton(dialog, DialogInterface.BUTTON_POSITIVE);
        assertTrue(app.getSharedPreferences(NavConfig.packageName, 0).getBoolean("mianzhe", false));

        // With the flag stored, a third screen opens no further dialog.
        int shown = ShadowDialog.getShownDialogs().size();
        Robolectric.buildActivity(SearchKuaiDiActivity.class).setup();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void searchShowsEventsSavesHistoryAndIsRemembered() throws Exception {
        // The number typed with a dash and a space is reduced to its digits, and the company is
        // filled in from the number before any pick.
        SearchKuaiDiActivity a = search("2688-1234 5678");
        assertEquals("申通快递", ((TextView) a.findViewById(R.id.company_name)).getText().toString());
        assertEquals("268812345678", ((EditText) a.findViewById(R.id.ordernumber)).getText().toString());

        KuaidiListActivity list = results(a);
        ListView events = (ListView) list.findViewById(R.id.express_result_list);
        assertEquals(3, events.getAdapter().getCount());
        assertEquals("北京转运中心 已到达", event(events, 0));
        Cursor c = history("268812345678", "shentong");
        assertEquals(1, c.getCount());
        c.moveToFirst();
        // Column n holds insertHistory's n-th argument: column 3 is the company name, 7 the state
        // and 8 the auto-update mark checked elsewhere in these tests.
        assertEquals("申通快递", c.getString(3));
        assertEquals("0", c.getString(7));
        c.close();

        // A new search screen brings back the last number, and searching it again still leaves one
        // history row, not two.
        SearchKuaiDiActivity again = Robolectric.buildActivity(SearchKuaiDiActivity.class).setup().get();
        assertEquals("268812345678", ((EditText) again.findViewById(R.id.ordernumber)).getText().toString());
        results(again);
        c = history("268812345678", "shentong");
        assertEquals(1, c.getCount());
        c.close();

        // a parcel without events yet: an empty list, and the search is still kept
        a = search("1901234500000");
        pickCompany(a, "韵达快递", "yunda");
        assertEquals(0, ((ListView) results(a).findViewById(R.id.express_result_list)).getCount());
        c = history("1901234500000", "yunda");
        assertEquals(1, c.getCount());
        c.close();
        // a result without search parameters is written without them
        assertNull(TrackResult.parse(TrackResult.parse("{\"status\":\"1\",\"data\":[]}").toJson()).getSearchParams());
    }

    @Test
    public void blankNumberOrPhoneShakesAndOfflineShowsDialog82() {
        // A blank number shakes the number field and starts nothing.
        SearchKuaiDiActivity a = search("  ");
        a.findViewById(R.id.selectcompany).performClick();
        assertNotNull(a.findViewById(R.id.ordernumber).getAnimation());
        assertNull(shadowOf(a).getNextStartedActivity());

        pickCompany(a, "佳吉物流", "jiajiwuliu");
        // This company needs a phone number, so picking it shows the phone row while the number
        // field stays visible.
        assertEquals(View.VISIBLE, a.findViewById(R.id.phonenumber_layout).getVisibility());
        assertTrue(a.findViewById(R.id.ordernumber).isShown());
        ((EditText) a.findViewById(R.id.ordernumber)).setText("JJ20240501");
        a.findViewById(R.id.selectcompany).performClick();
        // A number given without a phone shakes the phone field instead.
        assertNotNull(a.findViewById(R.id.phonenumber).getAnimation());
        assertNull(shadowOf(a).getNextStartedActivity());

        pickCompany(a, "申通快递", "shentong");
        // Picking a company without the phone requirement hides the row again. Going offline then
        // shows dialog 82 on the search screen before any list is started.
        assertEquals(View.GONE, a.findViewById(R.id.phonenumber_layout).getVisibility());
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        a.findViewById(R.id.selectcompany).performClick();
        assertTrue(shadowOf(a).getDialogById(82).isShowing());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void phoneCompanyNeedsTheRightPhoneAndAFailureCanBeKept() throws Exception {
        SearchKuaiDiActivity a = search("JJ20240501");
        pickCompany(a, "佳吉物流", "jiajiwuliu");
        ((EditText) a.findViewById(R.id.phonenumber)).setText("13800138000");
        KuaidiListActivity list = results(a);
        ListView events = (ListView) list.findViewById(R.id.express_result_list);
        assertEquals("到达 广州分拨中心", event(events, 0));

        // A new search screen restores this company and so shows the phone field. The phone is
        // typed again before searching.
        SearchKuaiDiActivity restored = Robolectric.buildActivity(SearchKuaiDiActivity.class).setup().get();
        assertTrue(restored.findViewById(R.id.phonenumber).isShown());
        ((EditText) restored.findViewById(R.id.phonenumber)).setText("13800138000");
        events = (ListView) results(restored).findViewById(R.id.express_result_list);
        assertEquals("到达 广州分拨中心", event(events, 0));

        ((EditText) a.findViewById(R.id.phonenumber)).setText("13900000000");
        // A wrong phone makes the query fail. Setting "showCommont" to 20 keeps the rating prompt
        // away, and emptying the history means the row checked below can only come from the
        // failure dialog.
        a.getSharedPreferences(NavConfig.packageName, 0).edit().putInt("showCommont", 20).commit();
        HistoryDbHelper.getInstance(app).deleteAll();
        results(a);
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        // The failure dialog saves nothing by itself; only its positive button adds the search to
        // history.
        assertEquals("加入历史", error.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        Cursor c = history("JJ20240501", "jiajiwuliu");
        assertEquals(0, c.getCount());
        c.close();
        clickButton(error, DialogInterface.BUTTON_POSITIVE);
        c = history("JJ20240501", "jiajiwuliu");
        assertEquals(1, c.getCount());
        c.close();
    }

    @Test
    public void webResultOpensItsPageWhereTelLinksDial() throws Exception {
        SearchKuaiDiActivity a = search("EA123456789CN");
        pickCompany(a, "EMS", "ems");
        KuaidiListActivity list = results(a);
        // This result closes the list and opens WebViewActivity. The page URL carries the company
        // code as com and the number as nu.
        assertTrue(list.isFinishing());
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());

        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView view = (WebView) web.findViewById(R.id.webview);
        String url = shadowOf(view).getLastLoadedUrl();
        assertEquals("http://track.kuaidi.example/web?com=ems&nu=EA123456789CN", url);
        // The page's WebViewClient turns a tel: link into an ACTION_DIAL intent for the same URI
        // instead of loading it.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "tel:95543");
        Intent dial = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:95543", dial.getDataString());
    }

    @Test
    public void twoStepResultQueriesItsResultUrl() throws Exception {
        SearchKuaiDiActivity a = search("SF1001234567");
        pickCompany(a, "顺丰速运", "shunfeng");
        ListView events = (ListView) results(a).findViewById(R.id.express_result_list);
        // The first reply leads to a result URL that the list then queries, and the events shown
        // come from that second reply.
        assertEquals(3, events.getAdapter().getCount());
        assertEquals("已签收，感谢使用顺丰", event(events, 0));
    }

    @Test
    public void menuRefreshesSharesTheLatestAndCopiesAll() throws Exception {
        KuaidiListActivity list = results(search("268812345678"));
        ListView events = (ListView) list.findViewById(R.id.express_result_list);

        // The menu key opens a list dialog. Item 2 copies every event to the clipboard, so both
        // the first row and a later one appear in the text.
        list.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        pick(2);
        String copied = ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(copied, copied.contains("北京转运中心 已到达") && copied.contains("上海市浦东新区公司 已收件"));

        // A long click on row 0 opens the same choices. Item 1 shares only that row's event
        // through a chooser, whose EXTRA_INTENT holds the text.
        events.getOnItemLongClickListener().onItemLongClick(events, null, 0, 0);
        pick(1);
        Intent chooser = shadowOf(list).getNextStartedActivity();
        String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared, shared.contains("北京转运中心 已到达") && !shared.contains("已收件"));

        // With the adapter removed, item 0 queries again and fills the list with the same three
        // events.
        events.setAdapter(null);
        events.getOnItemLongClickListener().onItemLongClick(events, null, 0, 0);
        pick(0);
        waitFor(() -> list.queryTask.getStatus() == AsyncTask.Status.FINISHED);
        assertEquals(3, events.getAdapter().getCount());
    }

    /** Dialogs showing that ask something (the loading notice has no button; Robolectric's removeDialog leaves it shown). */
    private static long showing() {
        // Counts only the dialogs that are showing, are AlertDialogs and have non-empty positive
        // button text.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && d instanceof AlertDialog
                && ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).getText().length() > 0).count();
    }

    private static void pick(int item) {
        // The choices dialog is the latest dialog and holds its list under AdWidgetIds.listViewId.
        // Idling runs whatever the click posts.
        ListView items = (ListView) ShadowDialog.getLatestDialog().findViewById(AdWidgetIds.listViewId);
        items.performItemClick(null, item, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void unfinishedResultOffersAutoUpdateAndRating() throws Exception {
        // An unfinished result with "showCommont" unset brings up the rating prompt. Accepting it
        // stores 20 there and opens the market page for this package.
        results(search("268812345678"));
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("去好评", rate.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        clickButton(rate, DialogInterface.BUTTON_POSITIVE);
        assertEquals(20, app.getSharedPreferences(NavConfig.packageName, 0).getInt("showCommont", 1));
        Intent market = shadowOf(app).getNextStartedActivity();
        assertEquals("market://details?id=com.sy.android.kuaidi", market.getDataString());

        AlertDialog offer = null;
        // Among the shown dialogs, the last AlertDialog whose positive button reads the join label
        // is the auto-update offer.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && "加入".equals(((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).getText().toString())) {
                offer = (AlertDialog) d;
            }
        }
        clickButton(offer, DialogInterface.BUTTON_POSITIVE);
        // The offer plugin is not installed: joining ends in its install.
        waitFor(() -> {
            // peek leaves the queue unchanged, so the wait ends only when the next started intent
            // is the package install.
            Intent i = shadowOf(app).peekNextStartedActivity();
            return i != null && "application/vnd.android.package-archive".equals(i.getType());
        });
    }

    @Test
    public void finishedOrRatedResultOffersNothingAndNoMarketToasts() throws Exception {
        // With "showCommont" at 20 and a finished parcel, neither prompt is shown.
        app.getSharedPreferences(NavConfig.packageName, 0).edit().putInt("showCommont", 20).commit();
        results(search("268800000003"));
        assertEquals(0, showing());

        app.getSharedPreferences(NavConfig.packageName, 0).edit().remove("showCommont").commit();
        // Turning "ShowAutoUpdateAlert" off leaves only the rating prompt. checkActivities(true)
        // makes startActivity fail when no activity resolves the market intent, and the app
        // answers that with a toast.
        app.getSharedPreferences(NavConfig.packageName, 0).edit().putBoolean("ShowAutoUpdateAlert", false).commit();
        results(search("268812345678"));
        assertEquals(1, showing());
        shadowOf(app).checkActivities(true);
        clickButton(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("尚未安装任何应用市场", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void spendResultMarksTheRowOrTurnsThePromptOff() {
        // The row starts with mark "0". "backFromDate" joins the number and the code with "&",
        // which is how the reply finds this row.
        HistoryDbHelper.getInstance(app).insertHistory("268812345678", "shentong", "申通快递", "t", "", "{}", "0", "0");
        Intent spend = new Intent("com.lannoria.shareAD.spend.broadcast")
                .putExtra("backActionName", "kuaidi_spend").putExtra("backFromDate", "268812345678&shentong&1");
        app.sendBroadcast(spend);
        shadowOf(Looper.getMainLooper()).idle();
        // Without "spendSuccess" the reply only toasts a failure; with it, the row's column 8
        // becomes "1".
        assertEquals("加入失败，请确保积分足够", ShadowToast.getTextOfLatestToast());

        app.sendBroadcast(spend.putExtra("spendSuccess", true));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("加入成功", ShadowToast.getTextOfLatestToast());
        Cursor c = history("268812345678", "shentong");
        c.moveToFirst();
        assertEquals("1", c.getString(8));
        c.close();

        // "kuaidi_spend_all" acts on the preference rather than a row, and on success it turns
        // "ShowAutoUpdateAlert" off.
        app.sendBroadcast(new Intent("com.lannoria.shareAD.spend.broadcast")
                .putExtra("backActionName", "kuaidi_spend_all"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("关闭失败", ShadowToast.getTextOfLatestToast());
        app.sendBroadcast(new Intent("com.lannoria.shareAD.spend.broadcast")
                .putExtra("backActionName", "kuaidi_spend_all").putExtra("spendSuccess", true));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("关闭成功", ShadowToast.getTextOfLatestToast());
        assertFalse(app.getSharedPreferences(NavConfig.packageName, 0).getBoolean("ShowAutoUpdateAlert", true));
    }
}
