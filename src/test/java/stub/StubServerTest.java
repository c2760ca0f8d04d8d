package stub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.lannoria.shareAD.config.ServiceConfig;
import com.lannoria.shareAD.net.AppConfigLoader;
import com.lannoria.shareAD.net.HttpHelper;
import com.lannoria.shareAD.offer.PluginInstaller;
import com.lannoria.shareAD.util.OfferPrefs;
import com.sy.android.kuaidi.TestSupport.StubServerRule;
import com.sy.android.kuaidi.model.CompanyDetail;
import com.sy.android.kuaidi.model.CompanyDetailList;
import com.sy.android.kuaidi.model.ExpressQueryResult;
import com.sy.android.kuaidi.model.ExpressRecord;
import com.sy.android.kuaidi.model.TrackEvent;
import com.sy.android.kuaidi.model.TrackResult;
import com.sy.android.kuaidi.query.TrackingQuery;
import com.sy.android.kuaidi.util.AppUtils;

import java.io.File;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.HashMap;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The stand-in servers, driven through the app's own calls (issue 3). */
@RunWith(RobolectricTestRunner.class)
public class StubServerTest {
    @Rule public final StubServerRule stub = new StubServerRule();
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        HttpHelper.charset = "UTF-8";
    }

    private TrackResult track(String com, String nu, String phone) throws Exception {
        ExpressRecord r = new ExpressRecord();
        r.setStart(com);
        r.setEnd(nu);
        r.setWeight(phone);
        return TrackResult.parse(HttpHelper.httpRequest(context, AppUtils.buildQueryUrl(context, r, false), 1, null));
    }

    @Test
    public void trackingAnswersEventsNewestFirstAndSaysWhyItCannot() throws Exception {
        TrackResult known = track("shentong", "268812345678", null);
        assertEquals("1", known.getStatus());
        assertEquals("0", known.getState());
        assertEquals(3, known.getData().size());
        assertEquals("北京转运中心 已到达", ((TrackEvent) known.getData().get(0)).getContext());

        TrackResult unknown = track("shentong", "999", null);
        assertEquals("0", unknown.getStatus());
        assertTrue(unknown.getMessage().contains("999"));
        assertEquals("0", track("jiajiwuliu", "JJ20240501", "13900000000").getStatus());
        assertEquals(2, track("jiajiwuliu", "JJ20240501", "13800138000").getData().size());

        // two-step: the follow-up address, POSTed as UpdateThread does, gives the events
        TrackResult first = track("shunfeng", "SF1001234567", null);
        assertTrue(first.getData().isEmpty());
        TrackResult second = TrackResult.parse(HttpHelper.httpRequest(context, first.getResultUrl(), 0, null));
        assertEquals("3", second.getState());
        assertEquals(3, second.getData().size());
        assertTrue(track("ems", "EA123456789CN", null).getWebUrl().startsWith("http://track.kuaidi.example/web?"));
    }

    @Test
    public void configIsStoredAndAnUnknownAppGetsAnotherCode() throws Exception {
        AppConfigLoader.fetchAppConfig(context);
        ServiceConfig config = OfferPrefs.loadServiceConfig(context);
        assertEquals("21", config.getVersionCode());
        for (String entry : config.getIconUrl().split("&")) {
            assertTrue(entry, OfferPrefs.splitByAt(entry).length >= 5);
        }
        assertTrue(OfferPrefs.isOfferableChannel(context));

        JSONObject other = new JSONObject(HttpHelper.httpRequest(context, stub.server().baseUrl() + "AppAction?appFrom=nope", 1, null));
        assertEquals("01", other.getString("code"));
    }

    @Test
    public void outletsArePagedAndCarryEveryKey() throws Exception {
        String url = stub.server().baseUrl() + "?cityName=上海&cityNumber=310000&company=shentong&offset=4&size=2";
        CompanyDetailList page = CompanyDetailList.parse(HttpHelper.httpRequest(context, url, 0, null));
        assertEquals(1, page.getDetails().size());
        CompanyDetail last = (CompanyDetail) page.getDetails().get(0);
        assertEquals("5", last.getTotal());
        assertEquals("申通快递", last.getCompanyName());

        url = stub.server().baseUrl() + "?cityName=上海&cityNumber=310000&company=shentong&offset=0&size=50&keyWord=浦东";
        assertEquals(2, CompanyDetailList.parse(HttpHelper.httpRequest(context, url, 0, null)).getDetails().size());
    }

    private HashMap priceQuery(String start, String end) throws Exception {
        HashMap params = new HashMap();
        params.put("start", URLEncoder.encode(start, "gb2312"));
        params.put("action", "search");
        params.put("end", URLEncoder.encode(end, "gb2312"));
        params.put("weight", "3");
        params.put("page", "1");
        return params;
    }

    @Test
    public void pricesComeOverTwoPagesAndAnUnknownRouteHasNoRows() throws Exception {
        ExpressQueryResult result = TrackingQuery.query(context, priceQuery("上海", "北京"));
        assertEquals(7, result.getRecords().size());
        ExpressRecord shentong = (ExpressRecord) result.getRecords().get(0);
        assertEquals("申通快递", shentong.getComName());
        assertEquals("22元", shentong.getPrice());
        assertEquals("天天快递", ((ExpressRecord) result.getRecords().get(6)).getComName());

        ExpressQueryResult none = TrackingQuery.query(context, priceQuery("上海", "拉萨"));
        assertTrue(none.getRecords().isEmpty());
    }

    @Test
    public void pluginDownloadsAndFeedbackIsStored() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        File out = new File(activity.getCacheDir(), "plugin.apk");
        assertTrue(new PluginInstaller(activity).downloadFile("http://files.example/ShareAD_spend.apk?sign=x", out.getPath()));
        assertTrue(new String(Files.readAllBytes(out.toPath()), "UTF-8").startsWith("STAND-IN FILE"));
        assertFalse(new PluginInstaller(activity).downloadFile("http://files.example/none.apk", out.getPath() + "2"));

        new com.umeng.fb.a.f(new JSONObject().put("feedback_id", "c1").put("id", "m1").put("content", "查不到单号"), context).run();
        assertEquals(1, stub.server().feedback().size());
        assertTrue(stub.server().feedback().get(0).contains("查不到单号"));
    }
}
