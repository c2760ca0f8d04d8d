/*
 * Exercises outlet search end to end against a stub server whose outlet data is rebuilt in a
 * temporary folder. The search helper fills in SearchPointsActivity by feeding results straight
 * back from the city and company pickers, then builds the PointListActivity it starts and waits
 * for the first load. reachEnd simulates scrolling to the bottom, which is what asks for the next
 * page of 50. The tests cover paging, the single page of a keyword search, an empty result and the
 * detail screen's phone and website confirmations.
 */
package com.sy.android.kuaidi;

import static com.sy.android.kuaidi.TestSupport.clickButton;
import static com.sy.android.kuaidi.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sy.android.kuaidi.TestSupport.StubServerRule;
import com.sy.android.kuaidi.model.CompanyDetail;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Outlet search, paged list and detail, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class OutletsTest {
    /**
     * Holds the rewritten copy of the stub data, so the checked-in files under stubs/data are
     * never modified.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    @Rule public final StubServerRule stub = new StubServerRule();

    @Before
    public void setUp() throws Exception {
        // The stub's outlets, plus 60 yunda outlets in 南京 so that a search spans two pages of 50.
        File data = tmp.newFolder();
        // parcels.json is copied unchanged because the stub is switched to read every file from
        // this folder.
        Files.copy(Paths.get("stubs/data/parcels.json"), new File(data, "parcels.json").toPath());
        JSONObject outlets = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/data/outlets.json")), StandardCharsets.UTF_8));
        JSONArray all = outlets.getJSONArray("outlets");
        for (int i = 1; i <= 60; i++) {
            // Each added outlet carries city number 320100, the Nanjing number the search helper
            // returns from the city picker. Telephone numbers follow "025-8000" + i, so outlet 2
            // gets 025-80002.
            all.put(new JSONObject().put("id", "yd-nj-" + i).put("cityNumber", "320100").put("company", "yunda")
                    .put("name", "韵达快递 南京" + i + "号营业部").put("address", "南京市中山路" + i + "号")
                    .put("tel", "025-8000" + i).put("url", "www.yunda.example/nj" + i));
        }
        Files.write(new File(data, "outlets.json").toPath(), outlets.toString().getBytes(StandardCharsets.UTF_8));
        // From here the stub serves outlets from the rewritten file.
        stub.useData(data);
    }

    /** Picks city and company through the pickers' results, types the keyword and taps 查询. */
    private PointListActivity search(String company, String code, String keyword) throws Exception {
        // The pickers are never built here: the helper checks each picker's intent and hands
        // receiveResult the extras a real picker would return.
        SearchPointsActivity form = Robolectric.buildActivity(SearchPointsActivity.class).setup().get();
        form.findViewById(R.id.target_city_layout).performClick();
        Intent picker = shadowOf(form).getNextStartedActivity();
        assertEquals(CityInfoListActivity.class.getName(), picker.getComponent().getClassName());
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra("kuaidiName", "南京").putExtra("kuaidiNumber", "320100"));
        form.findViewById(R.id.company_layout).performClick();
        picker = shadowOf(form).getNextStartedActivity();
        assertEquals(KuaidiInfoListActivity.class.getName(), picker.getComponent().getClassName());
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra("kuaidiName", company).putExtra("kuaidiCode", code));
        ((EditText) form.findViewById(R.id.keywordInput)).setText(keyword);
        form.findViewById(R.id.searchpoints).performClick();
        Intent next = shadowOf(form).getNextStartedActivity();
        PointListActivity list = Robolectric.buildActivity(PointListActivity.class, next).setup().get();
        // The list loads in the background, so the helper waits until firstLoad is cleared before
        // returning.
        waitFor(() -> !list.firstLoad);
        return list;
    }

    /** Scrolls to the last row and lets the list come to rest there. */
    private static void reachEnd(PointListActivity list) {
        ListView view = (ListView) list.findViewById(R.id.pointListView);
        // After selecting the last row, the helper calls the list's scroll listener directly with
        // SCROLL_STATE_IDLE, read from ListView's private field. That idle state at the end is
        // what triggers the next page request.
        view.setSelection(view.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        AbsListView.OnScrollListener l = ReflectionHelpers.getField(view, "mOnScrollListener");
        l.onScrollStateChanged(view, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /**
     * Accepts whichever confirmation dialog was shown last.
     */
    private static void confirm() {
        clickButton(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void searchPagesAndOpensDetail() throws Exception {
        // An empty keyword returns every yunda outlet in the city, and the first page stops at 50.
        PointListActivity list = search("韵达快递", "yunda", "");
        assertEquals(50, list.results.getDetails().size());
        assertEquals("共找到50个网点", ShadowToast.getTextOfLatestToast());

        reachEnd(list);
        waitFor(() -> list.results.getDetails().size() == 60);
        // The second page brings the remaining 10, and the toast reports that page's count, not
        // the running total of 60.
        assertEquals("共找到10个网点", ShadowToast.getTextOfLatestToast());
        ListView view = (ListView) list.findViewById(R.id.pointListView);
        // 61 rows are the header plus the 60 outlets.
        assertEquals(61, view.getCount());
        // With the total shown, the end of the list asks for nothing more.
        reachEnd(list);
        // pageNumber stays at 50 rather than advancing, so no third page was requested.
        assertEquals(50, list.pageNumber);

        // Position 0 is the header row; position 2 is the second outlet.
        view.performItemClick(null, 0, 0);
        assertNull(shadowOf(list).getNextStartedActivity());
        // Position 2 lands on the outlet "南京2号营业部", which carries the Nanjing data built in setUp.
        view.performItemClick(null, 2, 0);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals("韵达快递 南京2号营业部", ((CompanyDetail) open.getSerializableExtra("point")).getName());

        PointDetailActivity detail = Robolectric.buildActivity(PointDetailActivity.class, open).setup().get();
        assertEquals("南京市中山路2号", ((TextView) detail.findViewById(R.id.address)).getText().toString());
        // Dialing needs confirmation, and the dial intent appears only after the positive button.
        detail.findViewById(R.id.phoneButton).performClick();
        confirm();
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:025-80002", dial.getDataString());
        detail.findViewById(R.id.websiteButton).performClick();
        confirm();
        assertEquals("http://www.yunda.example/nj2", shadowOf(detail).getNextStartedActivity().getDataString());
    }

    @Test
    public void keywordSearchShowsOnePage() throws Exception {
        // A keyword search gets exactly one page of 50 even though 60 outlets exist in the city.
        PointListActivity list = search("韵达快递", "yunda", "南京");
        assertEquals(50, list.results.getDetails().size());
        reachEnd(list);
        // The extra idle gives any load posted by reaching the end a chance to run, so the
        // assertions would catch it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.pageNumber);
        assertEquals(50, list.results.getDetails().size());
    }

    @Test
    public void nothingFoundShowsEmptyView() throws Exception {
        // No shentong outlets exist in the test data, so the empty view replaces the list and no
        // count toast is shown.
        PointListActivity list = search("申通快递", "shentong", "");
        assertEquals(View.VISIBLE, list.findViewById(R.id.empty_list_item).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.pointListView).getVisibility());
        assertNull(ShadowToast.getLatestToast());
        // The phone row of an outlet without a number asks nothing.
        PointDetailActivity detail = Robolectric.buildActivity(PointDetailActivity.class,
                new Intent().putExtra("point", new CompanyDetail())).setup().get();
        // assertSame shows that tapping phone on an outlet with no number opens no dialog at all.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        detail.findViewById(R.id.phoneButton).performClick();
        assertSame(before, ShadowAlertDialog.getLatestAlertDialog());
    }
}
