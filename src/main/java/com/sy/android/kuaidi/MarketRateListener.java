package com.sy.android.kuaidi;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.sy.android.kuaidi.config.NavConfig;

final class MarketRateListener
    implements android.content.DialogInterface.OnClickListener
{

    MarketRateListener(KuaidiListActivity activity, int sharedPrefsValue)
    {
        this.activity = activity;
        this.sharedPrefsValue = sharedPrefsValue;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
        try
        {
            // The value is committed before the intent starts, so it is saved even when
            // startActivity then throws.
            activity.getSharedPreferences(NavConfig.packageName, Context.MODE_PRIVATE).edit().putInt("showCommont", sharedPrefsValue).commit();
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=com.sy.android.kuaidi"));
            activity.startActivity(intent);
            return;
        }
        catch(Exception exception)
        {
            Toast.makeText(activity, "尚未安装任何应用市场", Toast.LENGTH_SHORT).show();
        }
    }

    final KuaidiListActivity activity;
    final int sharedPrefsValue;
}
