/*
 * Dispatches clicks on the rows of MoreActivity's settings screen by view id. Each case either
 * calls back into the activity, starts another screen, or builds an intent or a dialog on the
 * spot. The clear-cache dialog is wired to ClearCacheConfirmListener and ClearCacheCancelListener,
 * and each of them receives this listener so it can reach the activity's context. Ids not listed
 * reach the default case and do nothing.
 */
package com.sy.android.kuaidi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.lannoria.shareAD.AdPermission;
import com.lannoria.shareAD.ShareAdIcons;
import com.lannoria.shareAD.config.ServiceConfig;
import com.lannoria.shareAD.offer.UpdateChecker;
import com.lannoria.shareAD.util.OfferPrefs;

final class MoreMenuClickListener implements View.OnClickListener {
    final MoreActivity activity;

    MoreMenuClickListener(final MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.rowUpdateNotice:
                activity.toggleAutoUpdate();
                break;
            case R.id.rowWifiOnly:
                activity.showCloseAutoUpdateDialog();
                break;
            case R.id.rowAbout:
                intent = new Intent(activity.context, AboutUs.class);
                activity.startActivity(intent);
                break;
            case R.id.rowShare:

                ServiceConfig serviceConfig = OfferPrefs.loadServiceConfig(activity);
                String shareText = "实时查询国内外百余家快递运送情况（申通，顺风等也能查哦），更有网点，运费，扫描快递单等功能，查快递，就用风火快递";

                // A download address is appended only when the stored service config has an update
                // title that is not null, empty, "null" or "NULL"; with a title of "null" the text
                // is shared without one.
                if (serviceConfig != null && serviceConfig.getUpdateTitle() != null && !serviceConfig.getUpdateTitle().equals("") && !serviceConfig.getUpdateTitle().equals("null") && !serviceConfig.getUpdateTitle().equals("NULL")) {
                    shareText = shareText + "下载地址:" + serviceConfig.getUpdateTitle();
                }

                shareText = shareText + "【风火快递】";

                // A plain-text ACTION_SEND wrapped in a chooser lets the user pick the receiving
                // app, and the chooser is titled with the activity's title.
                intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, activity.getResources().getString(R.string.app_name) + "  " + "分享");
                intent.putExtra(Intent.EXTRA_TEXT, shareText);

                activity.startActivity(Intent.createChooser(intent, activity.getTitle()));
                break;
            // This row asks for confirmation before clearing the cache; ClearCacheConfirmListener
            // does the deletion and the cancel button does nothing.
            case R.id.rowOffers:

                ClearCacheConfirmListener yesListener = new ClearCacheConfirmListener(this);

                ClearCacheCancelListener noListener = new ClearCacheCancelListener(this);
                String summary1 = "确定要清除缓存吗？";

                Context cx = this.activity.context;
                // No dialog is built for an activity that is already finishing, since its window
                // is going away.
                if ((cx instanceof Activity) && ((Activity) cx).isFinishing()) {
                    break;
                }

                AlertDialog.Builder b1 = new AlertDialog.Builder(cx);
                b1.setIcon(ShareAdIcons.iconRes);
                b1.setTitle("提示");
                b1.setMessage(summary1);
                b1.setPositiveButton(AdPermission.confirmText, yesListener);
                b1.setNegativeButton(AdPermission.cancelText, noListener);
                AlertDialog downAd = b1.create();
                downAd.show();
                break;
            case R.id.rowCheckUpdate:
                // A new UpdateChecker replaces any earlier one held in activity.updateChecker.
                activity.updateChecker = new UpdateChecker(activity, false);
                activity.updateChecker.runManualCheckTask();
                break;
            case R.id.rowHelp:
                activity.startActivity(new Intent(activity, AppHelp.class));
                break;
            case R.id.rowPrivacy:
                // Passes false here, while SearchKuaiDiActivity's start-up call passes true.
                MoreActivity.showDisclaimer(activity.context, false);
                break;
            case R.id.rowContact:
                intent = new Intent(activity, KuaidiInfoListActivity.class);
                intent.putExtra("isPhone", true);
                activity.startActivity(intent);
                break;
            case R.id.rowVersion:
                intent = new Intent(activity, PriceActivity.class);
                activity.startActivity(intent);
                break;
            case R.id.rowFeedback:
                com.umeng.fb.a_2.a(activity);
                break;
            case R.id.rowRate:
                try {

                    intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);

                    intent.setData(Uri.parse("market://details?id=com.sy.android.kuaidi"));
                    this.activity.startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(this.activity, "尚未安装任何应用市场", Toast.LENGTH_SHORT).show();
                }

                break;

            default:
                break;
        }
    }


}
