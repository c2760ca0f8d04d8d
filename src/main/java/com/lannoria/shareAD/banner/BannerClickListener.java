/*
 * Handles a banner click by opening TaobaoWebViewActivity with field index 4 as the TBUrl extra.
 * It does this only when that field exists and is not "-1"; otherwise the click does nothing.
 */
package com.lannoria.shareAD.banner;

import android.content.Intent;
import android.view.View;

import com.lannoria.taobaoke.TaobaoWebViewActivity;

final class BannerClickListener
	implements View.OnClickListener
{
	final BannerAdView owner;
	final String[] urls;

	BannerClickListener(BannerAdView adView, String[] strAds)
	{
		this.owner = adView;
        urls=strAds;
	}

	public final void onClick(View view)
	{
         if(this.urls.length > 4 && !this.urls[4].equals("-1"))
         {
             Intent intent = new Intent(owner.activity, TaobaoWebViewActivity.class);
             intent.putExtra("TBUrl", this.urls[4]);
             owner.activity.startActivity(intent);
         }
	}
}
