/*
 * Tests the company and city pickers on the bundled database, through both the sectioned list and
 * the type-ahead field. rows renders every adapter row into one string, so a whole list, with its
 * hot section, letter headers and check marks, is compared at once. indexOf finds rows by title in
 * that string. The company picker returns a name and code, dials a service number in phone mode,
 * and shows a section label while scrolling that hides after three seconds. The city picker
 * returns a name, an area code and a city number.
 */
package com.sy.android.kuaidi;

import static com.sy.android.kuaidi.TestSupport.acceptDisclaimer;
import static com.sy.android.kuaidi.TestSupport.bundledDatabase;
import static com.sy.android.kuaidi.TestSupport.clickButton;
import static com.sy.android.kuaidi.TestSupport.messageOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The company and city pickers, on the bundled database. */
@RunWith(RobolectricTestRunner.class)
public class PickersTest {
    /**
     * The disclaimer is accepted and the database copied before each test, so the pickers open
     * straight onto the bundled data.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        acceptDisclaimer(app);
        bundledDatabase(app);
    }

    /** The rows as shown: section titles and item names, "|"-separated; checked items end in "*". */
    private static String rows(ListView list) {
        ListAdapter a = list.getAdapter();
        StringBuilder sb = new StringBuilder();
        // Every row is inflated fresh with a null convertView. Header rows may lack the check
        // image, hence the null test, and a rendering such as "热门快递|申通快递*|..." marks the selected
        // company in both of its sections.
        for (int i = 0; i < a.getCount(); i++) {
            View row = a.getView(i, null, list);
            sb.append(i == 0 ? "" : "|").append(((TextView) row.findViewById(R.id.txtTitle)).getText());
            View check = row.findViewById(R.id.imageView);
            if (check != null && check.getVisibility() == View.VISIBLE) sb.append('*');
        }
        return sb.toString();
    }

    private static <T extends Activity> T picker(Class<T> cls, Intent intent) {
        // The intent's target is asserted before building, so a row that opens the wrong screen
        // fails at once.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static ListView list(Activity a) {
        return (ListView) a.findViewById(android.R.id.list);
    }

    private static int indexOf(ListView list, String title) {
        // The check marks are stripped before matching, and indexOf returns the first match, so a
        // name listed in both the hot section and its letter section resolves to the hot-section
        // position. A missing title gives -1.
        return Arrays.asList(rows(list).replace("*", "").split("\\|")).indexOf(title);
    }

    /** Picks a type-ahead suggestion as the drop-down does. */
    private static void suggest(Activity a, int id, String item) {
        AutoCompleteTextView atv = (AutoCompleteTextView) a.findViewById(id);
        // Walks the adapter until an item equals the given text and runs past the end if none
        // does. The click listener is then called directly with that index as both position and
        // id, and with null parent and view.
        int i = 0;
        while (!item.equals(atv.getAdapter().getItem(i))) i++;
        atv.getOnItemClickListener().onItemClick(null, null, i, i);
    }

    @Test
    public void companyPickerListsSectionsAndReturnsPickToSearch() {
        SearchKuaiDiActivity search = Robolectric.buildActivity(SearchKuaiDiActivity.class).setup().get();
        search.findViewById(R.id.select_layout).performClick();
        Intent intent = shadowOf(search).getNextStartedActivityForResult().intent;
        KuaidiInfoListActivity p = picker(KuaidiInfoListActivity.class, intent);
        ListView list = list(p);
        // The hot section comes first, then letter headers each followed by their companies, and
        // 申通快递 is checked wherever it appears.
        assertEquals("热门快递|申通快递*|圆通速递|顺丰速运|中通快递|D|德邦物流|E|EMS|H|汇通快运|J|佳吉物流|Q|全峰快递"
                + "|S|申通快递*|顺丰速运|T|天天快递|Y|圆通速递|韵达快递|Z|中通快递|宅急送", rows(list));

        // Position 0 is the "热门快递" header, so the picker stays open. Position 2 is 圆通速递, which
        // returns code yuantong and finishes.
        list.performItemClick(null, 0, 0);
        assertFalse(p.isFinishing());
        list.performItemClick(null, 2, 0);
        assertTrue(p.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(p).getResultCode());
        Intent result = shadowOf(p).getResultIntent();
        assertEquals("yuantong", result.getStringExtra("kuaidiCode"));
        // Feeding the picker's result back shows the search form taking the company name from it.
        shadowOf(search).receiveResult(intent, Activity.RESULT_OK, result);
        assertEquals("圆通速递", ((TextView) search.findViewById(R.id.company_name)).getText().toString());
    }

    @Test
    public void companyTypeAheadListsCodeAndNameAndPicksByCode() {
        KuaidiInfoListActivity p = picker(KuaidiInfoListActivity.class,
                new Intent(app, KuaidiInfoListActivity.class).putExtra("selectCityName", "申通快递"));
        AutoCompleteTextView atv = (AutoCompleteTextView) p.findViewById(R.id.atvSearch);
        StringBuilder all = new StringBuilder();
        // Each suggestion reads "code,name". The "null" check catches an entry built from a
        // missing field.
        for (int i = 0; i < atv.getAdapter().getCount(); i++) all.append(atv.getAdapter().getItem(i)).append(';');
        assertTrue(all.toString(), all.toString().contains("yunda,韵达快递;"));
        assertFalse(all.toString(), all.toString().contains("null"));

        // Picking a suggestion finishes the picker with its name and code split out of the text.
        suggest(p, R.id.atvSearch, "jiajiwuliu,佳吉物流");
        assertTrue(p.isFinishing());
        Intent result = shadowOf(p).getResultIntent();
        assertEquals("佳吉物流", result.getStringExtra("kuaidiName"));
        assertEquals("jiajiwuliu", result.getStringExtra("kuaidiCode"));
    }

    @Test
    public void phoneModeFromMoreDialsOrSaysThereIsNone() {
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        // The contact row opens the company picker in phone mode, where a pick dials and does not
        // return a result.
        more.findViewById(R.id.rowContact).performClick();
        KuaidiInfoListActivity p = picker(KuaidiInfoListActivity.class, shadowOf(more).getNextStartedActivity());
        ListView list = list(p);

        list.performItemClick(null, indexOf(list, "宅急送"), 0);
        AlertDialog dial = ShadowAlertDialog.getLatestAlertDialog();
        // The prompt quotes the company's service number, and confirming starts ACTION_DIAL with
        // that number while the picker stays open.
        assertEquals("拨打此客服电话4006789000吗？", messageOf(dial));
        clickButton(dial, DialogInterface.BUTTON_POSITIVE);
        Intent call = shadowOf(p).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:4006789000", call.getDataString());
        assertFalse(p.isFinishing());

        suggest(p, R.id.atvSearch, "tiantian,天天快递");
        // A company without a number only gets an information dialog, and accepting it starts
        // nothing.
        AlertDialog none = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("没有此快递公司的客服电话", messageOf(none));
        clickButton(none, DialogInterface.BUTTON_POSITIVE);
        assertNull(shadowOf(p).getNextStartedActivity());
        assertFalse(p.isFinishing());
    }

    @Test
    public void scrollShowsSectionLabelThatHidesThreeSecondsLater() {
        KuaidiInfoListActivity p = picker(KuaidiInfoListActivity.class, new Intent(app, KuaidiInfoListActivity.class));
        ListView list = list(p);
        int s = indexOf(list, "S");
        // The overlay shows the section of the first visible row: starting at the "S" header shows
        // "S", and starting at 0 shows "热门快递".
        p.onScroll(list, s, 2, list.getCount());
        p.onScroll(list, s, 2, list.getCount());
        assertEquals(View.VISIBLE, p.overlayView.getVisibility());
        assertEquals("S", p.overlayView.getText().toString());
        p.onScroll(list, 0, 4, list.getCount());
        assertEquals("热门快递", p.overlayView.getText().toString());

        // The label hides three seconds after the last scroll: it is still visible at 2.9 s and
        // invisible by 3.1 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertEquals(View.VISIBLE, p.overlayView.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.INVISIBLE, p.overlayView.getVisibility());
    }

    @Test
    public void cityPickerReturnsNameAreaCodeAndCityNumber() {
        SearchPointsActivity points = Robolectric.buildActivity(SearchPointsActivity.class).setup().get();
        points.findViewById(R.id.target_city_layout).performClick();
        Intent intent = shadowOf(points).getNextStartedActivityForResult().intent;
        CityInfoListActivity p = picker(CityInfoListActivity.class, intent);
        // The city picker shows its own title and list, with 上海 checked in both the hot section
        // and under S.
        assertEquals("选择城市", ((TextView) p.findViewById(R.id.city_title)).getText().toString());
        ListView list = list(p);
        assertEquals("热门城市|北京|上海*|广州|B|北京|C|重庆|成都|G|广州|H|杭州|N|南京|S|上海*|深圳|苏州|T|天津|W|武汉|X|西安",
                rows(list));

        // A letter header is not a pick, so the picker stays open.
        list.performItemClick(null, indexOf(list, "C"), 0);
        assertFalse(p.isFinishing());
        list.performItemClick(null, indexOf(list, "深圳"), 0);
        Intent result = shadowOf(p).getResultIntent();
        // The result carries the area code under kuaidiCode, as 0755 for 深圳, and the form stores
        // the city number 440300 from the same result.
        assertEquals("0755", result.getStringExtra("kuaidiCode"));
        shadowOf(points).receiveResult(intent, Activity.RESULT_OK, result);
        assertEquals("深圳", ((TextView) points.findViewById(R.id.targetCity)).getText().toString());
        assertEquals("440300", points.cityNumber);

        // A second picker is built from the same intent to test the type-ahead on a fresh screen.
        CityInfoListActivity q = picker(CityInfoListActivity.class, intent);
        // City suggestions read "letter,areacode,name". The city number 320500 is not in the text,
        // so the picker looks it up for 苏州.
        suggest(q, R.id.compayny_nameinput, "S,0512,苏州");
        result = shadowOf(q).getResultIntent();
        assertEquals("苏州", result.getStringExtra("kuaidiName"));
        assertEquals("0512", result.getStringExtra("kuaidiCode"));
        assertEquals("320500", result.getStringExtra("kuaidiNumber"));
    }
}
