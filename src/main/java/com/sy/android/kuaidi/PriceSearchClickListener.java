/*
 * Validates the price form, then opens PriceListActivity with the weight, start city and end city
 * as extras. Checks run in order: network, a non-blank weight, then non-null values. The first
 * failure ends the click with a toast or, for the weight, a shake animation.
 */
package com.sy.android.kuaidi;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.lannoria.shareAD.util.NetworkUtil;

final class PriceSearchClickListener
    implements android.view.View.OnClickListener
{

    PriceSearchClickListener(PriceActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View view)
    {
        if(!NetworkUtil.isNetworkAvailable(activity))
        {
            Toast.makeText(activity, "网络连接异常", Toast.LENGTH_SHORT).show();
            return;
        }
        // Whitespace-only input counts as empty. For example, "  " trims to "" and triggers the
        // shake.
        if(activity.weightInput.getText().toString().trim().equals("") || activity.weightInput.getText().toString().trim().equals(null))
        {
            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.shake);
            activity.weightInput.setText(null);
            activity.weightInput.startAnimation(animation);
            return;
        }
        activity.weight = activity.weightInput.getText().toString();
        // The stored weight is the untrimmed field text, so " 2 " is forwarded with its spaces.
        if(activity.weight != null && activity.startCity != null && activity.endCity != null)
        {
            Intent intent = new Intent(activity, PriceListActivity.class);
            intent.putExtra("currentWeight", activity.weight);
            intent.putExtra("currentStartCity", activity.startCity);
            intent.putExtra("currentEndCity", activity.endCity);
            activity.startActivity(intent);
            return;
        } else
        {
            Toast.makeText(activity, "地址和重量不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }
    }

    final PriceActivity activity;
}
