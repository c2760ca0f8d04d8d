/*
 * Builds a banner ad on top of an activity's content. It picks one keyword entry at random, either
 * from the saved service config or from a built-in fallback list, and splits it into fields. It
 * then inflates the banner layout and shows the first field as underlined text. Each call creates
 * a new BannerAdView that only holds the activity and the inflated view. That object and the
 * fields go to BannerClickListener, which opens field index 4. The server list comes from the icon
 * URL field, which AppConfigLoader fills from the taobaoKeyword value.
 */
package com.lannoria.shareAD.banner;

import android.app.Activity;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannoria.shareAD.AdResourceIds;
import com.lannoria.shareAD.AdWidgetIds;
import com.lannoria.shareAD.util.OfferPrefs;

import java.util.Random;

/**
 * Banner广告展示视图
 */
public final class BannerAdView
{
    Activity activity = null;
    View adView;

    private BannerAdView(Activity act)
    {
        this.activity = act;
    }

    /**
     * 显示Banner广告
     * @param activity 界面activity
     */
    public static void showAd(Activity activity)
    {
        if (activity == null)
        {
            return;
        }
        String adTitle = null;
        // The built-in list is used when there is no config, or when its icon URL is missing,
        // empty, or the literal text null or NULL. The config is loaded again for each of these
        // checks.
        if(OfferPrefs.loadServiceConfig(activity)==null||OfferPrefs.loadServiceConfig(activity).getIconUrl()==null||OfferPrefs.loadServiceConfig(activity).getIconUrl().equals("")||OfferPrefs.loadServiceConfig(activity).getIconUrl().equals("null")||OfferPrefs.loadServiceConfig(activity).getIconUrl().equals("NULL"))
        {
            String[] adTitles=new String[]{"减肥","美白","祛斑","丰胸"};
            adTitle=adTitles[new Random().nextInt(adTitles.length)];
        }
        else
        {
            // Each '&'-separated piece of the server value is one candidate, and one is picked at
            // random.
            String[] adTitles=OfferPrefs.loadServiceConfig(activity).getIconUrl().split("&");
            adTitle=adTitles[new Random().nextInt(adTitles.length)];
        }
        String[] strAds =OfferPrefs.splitByAt(adTitle);
        BannerAdView adobj = new BannerAdView(activity);
        // A null result or fewer than four fields shows nothing, and no view is inflated.
        if (strAds == null || strAds.length <4)
        {
            return;
        }
        if (adobj.adView != null)
        {
            adobj.adView = null;
        }
        // show
        if (adobj.adView != null)
        {
            adobj.adView.setVisibility(View.VISIBLE);
        }
        else
        {
            LayoutInflater in = adobj.activity.getLayoutInflater();
            // The layout is inflated without a parent, and addContentView below attaches it.
            adobj.adView = in.inflate(AdResourceIds.bannerLayout, null);
        }

        TextView tv = (TextView) adobj.adView.findViewById(AdWidgetIds.adText);
        tv.setText(strAds[0]);
        // setFlags replaces all of the paint's flags, leaving only underline set.
        tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // The listener gets the whole field array, so it can read the optional link at index 4.
        tv.setOnClickListener(new BannerClickListener(adobj, strAds));

        RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.FILL_PARENT);

        // The banner is added as a full-size layer over the existing content, so each call stacks
        // one more banner.
        adobj.activity.addContentView(adobj.adView, para);
    }


}
