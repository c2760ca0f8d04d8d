/*
 * Handles the outcome of a points-spending request, where the action string picks the branch and
 * result tells whether the spend succeeded. "kuaidi_spend_all" turns off the ShowAutoUpdateAlert
 * preference. "kuaidi_spend" writes a value into one history row. Each branch shows a success or
 * failure toast, and any other action is ignored.
 */
package com.sy.android.kuaidi;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.widget.Toast;

import com.sy.android.kuaidi.config.NavConfig;
import com.sy.android.kuaidi.db.HistoryDbHelper;
import com.lannoria.shareAD.offer.WpOfferBroadcast;

public class DealSpendBroadcast extends WpOfferBroadcast {

	@Override
	public final void onSpendResult(Context context, String action , String param , boolean result) {
		//更新状态
		if(action.equals("kuaidi_spend_all"))
		{
			if (result)
			{
				SharedPreferences preferences = context.getSharedPreferences(NavConfig.packageName, Context.MODE_PRIVATE);

				Editor editor = preferences.edit();
				// Stored in private preferences named after the package; commit writes
				// synchronously before the toast.
				editor.putBoolean("ShowAutoUpdateAlert", false);
				editor.commit();
				
				Toast.makeText(context, "关闭成功" , Toast.LENGTH_SHORT).show();
			}
			else
			    Toast.makeText(context, "关闭失败", Toast.LENGTH_SHORT).show();
		}
		else if(action.equals("kuaidi_spend"))
		{
			if (result)
			{
				// In this branch param must be non-null and split into exactly three parts. For
				// example, "a&b&c" sets isUpdate to c on the row keyed by a and b. Any other part
				// count is reported as a failure.
				String[] values = param.split("&");
				if (values.length == 3)
				{
					HistoryDbHelper dbhelper = HistoryDbHelper.getInstance(context);
					dbhelper.updateField("isUpdate", values[2],  values[0],values[1]);
					dbhelper.close();
					
					Toast.makeText(context, "加入成功" , Toast.LENGTH_SHORT).show();
				}
				else
					Toast.makeText(context, "加入失败，请确保积分足够" , Toast.LENGTH_SHORT).show();
			}
			else
				Toast.makeText(context, "加入失败，请确保积分足够" , Toast.LENGTH_SHORT).show();
		}
	}

}
