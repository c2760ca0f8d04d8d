/*
 * Builds the "more" settings page: onCreate finds each option row, gives every row its own
 * MoreMenuClickListener, hides rows users are not offered, and sets the auto-update icon from the
 * stored flag. toggleAutoUpdate and onCreate share one mapping, show_open24 for enabled and
 * show_close24 for disabled, so the icon matches the flag kept by AppUtils after either runs.
 * showDisclaimer is static so any Context can call it, and it picks between an accept/decline
 * dialog and a read-only message.
 */
package com.sy.android.kuaidi;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sy.android.kuaidi.autoupdate.AutoUpdateService;
import com.sy.android.kuaidi.base.CustomBaseActivity;
import com.sy.android.kuaidi.config.NavConfig;
import com.sy.android.kuaidi.util.AppUtils;
import com.lannoria.shareAD.banner.BannerAdView;
import com.lannoria.shareAD.offer.OfferDialogs;
import com.lannoria.shareAD.offer.UpdateChecker;
import com.lannoria.shareAD.util.OfferPrefs;

public class MoreActivity extends CustomBaseActivity {
	Context context;
	UpdateChecker updateChecker;

	private ViewGroup rowRate;
	private ViewGroup rowFeedback;
	private ViewGroup rowUpdateNotice;
	private ViewGroup rowOffers;
	private ViewGroup rowContact;
	private ViewGroup rowAbout;
	private ViewGroup rowShare;
	private ViewGroup rowCheckUpdate;
	private ViewGroup rowHelp;
	private ViewGroup rowPrivacy;
	private ViewGroup rowWifiOnly;
	private ViewGroup rowVersion;
	
	private ImageView autoUpdateToggle;

	/**
	 * With check true, nothing is shown once the "mianzhe" flag in the preferences named by
	 * NavConfig.packageName is true; while it is unset it reads as false, so the two-button dialog
	 * appears with DisclaimerAcceptListener and AdConfirmClickListener on its buttons. With check
	 * false the flag is not read, and a one-button message with the same text appears every time.
	 */
	public static void showDisclaimer(Context context, boolean check) {
		if (check && context.getSharedPreferences(NavConfig.packageName, Context.MODE_PRIVATE).getBoolean("mianzhe", false)) {
			// checked already, do nothing
		} else if (check) {
			OfferDialogs.showTwoButtonDialog(context,
					"1.风火快递提供的快递数据信息均来自互联网，产品仅供用户作为快递运输的参考信息，用户据此做出的行为及所产生的的后果与风火快递及相关单位无关。\n"
							+ "2.风火快递提供的快递数据信息均来自互联网，若侵犯了任何单位或个人的权利，请及时和我们联系。用户请在安装使用风火快递的24小时内删除，因此产生的任何法律及经济纠纷，都和风火快递无关。\n"
							+ "3.由于不可抗拒或互联网传输原因等造成的信息传播延误，中断或缺失及因此造成的人呢和损失，风火快递不承担任何责任。\n"
							+ "4.风火快递产生的网络流量费用因各地不同，由当地运营商收取，与风火快递无关。\n"
							+ "5.本申明的最终解释权归风火快递所有。\n\n"
							+ "    以上声明提示，您已阅读并理解，如果继续使用，即表明您同意承担使用风火快递所有服务可能存在的风险。",
					"免责申明", "同意", "不同意",
					new DisclaimerAcceptListener(context),new AdConfirmClickListener());
		} else {
			OfferDialogs.showMessageDialog(context,
					"1.风火快递提供的快递数据信息均来自互联网，产品仅供用户作为快递运输的参考信息，用户据此做出的行为及所产生的的后果与风火快递及相关单位无关。\n"
							+ "2.风火快递提供的快递数据信息均来自互联网，若侵犯了任何单位或个人的权利，请及时和我们联系。用户请在安装使用风火快递的24小时内删除，因此产生的任何法律及经济纠纷，都和风火快递无关。\n"
							+ "3.由于不可抗拒或互联网传输原因等造成的信息传播延误，中断或缺失及因此造成的人呢和损失，风火快递不承担任何责任。\n"
							+ "4.风火快递产生的网络流量费用因各地不同，由当地运营商收取，与风火快递无关。\n"
							+ "5.本申明的最终解释权归风火快递所有。\n\n"
							+ "    以上声明提示，您已阅读并理解，如果继续使用，即表明您同意承担使用风火快递所有服务可能存在的风险。",
					"免责申明", new NoOpClickListener());
		}
	}

	/**
	 * Flips the stored auto-update flag and keeps the icon and background service in step: enabled
	 * becomes disabled with the close icon and AutoUpdateService.stop, and disabled becomes
	 * enabled with the open icon and startIfNotRunning. autoUpdateToggle must already be bound by
	 * onCreate, or the first line of either branch throws a NullPointerException.
	 */
	public final void toggleAutoUpdate() {
		if(AppUtils.isAutoUpdateEnabled(this)){
			autoUpdateToggle.setBackgroundResource(R.drawable.show_close24);
			AppUtils.setAutoUpdateEnabled(this,false);
			AutoUpdateService.stop(this);
		}else{
			autoUpdateToggle.setBackgroundResource(R.drawable.show_open24);
			AppUtils.setAutoUpdateEnabled(this,true);
			AutoUpdateService.startIfNotRunning(this);
		} 
		
	}
	
	public final void showCloseAutoUpdateDialog() {
		// Any exception raised while building or showing the dialog is printed and swallowed, so
		// it does not propagate to the caller.
		try {
			OfferDialogs.showTwoButtonDialog(this, "是否关闭提示加入自动更新列表!(消耗25分数)",
					"提示", "关闭", "取消",
					new SpendAllClickListener(this),
					new MoreCancelClickListener(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onLeftAction() {
		// do nothing
	}

	@Override
	public final void onRightAction() {
		// do nothing
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more);
		setupPage(this, 3, "更多");
		this.context = this;
		// exitConfirm is inherited from CustomBaseActivity; this page sets it true, while the
		// point and price pages set it false.
		exitConfirm = true;
		hideBanner();

		// handles to various options
		rowRate = (ViewGroup) findViewById(R.id.rowRate);
		rowFeedback = (ViewGroup) findViewById(R.id.rowFeedback);
		rowUpdateNotice = (ViewGroup) findViewById(R.id.rowUpdateNotice);
		rowOffers = (ViewGroup) findViewById(R.id.rowOffers);
		rowAbout = (ViewGroup) findViewById(R.id.rowAbout);
		rowShare = (ViewGroup) findViewById(R.id.rowShare);
		rowCheckUpdate = (ViewGroup) findViewById(R.id.rowCheckUpdate);
		rowHelp = (ViewGroup) findViewById(R.id.rowHelp);
		rowPrivacy = (ViewGroup) findViewById(R.id.rowPrivacy);
		rowWifiOnly = (ViewGroup) findViewById(R.id.rowWifiOnly);
		rowVersion = (ViewGroup) findViewById(R.id.rowVersion);
		rowContact = (ViewGroup) findViewById(R.id.rowContact);
		autoUpdateToggle =(ImageView) findViewById(R.id.autoUpdateToggle);

		// add click listeners to each option
		rowRate.setOnClickListener(new MoreMenuClickListener(this));
		rowFeedback.setOnClickListener(new MoreMenuClickListener(this));
		rowUpdateNotice.setOnClickListener(new MoreMenuClickListener(this));
		rowOffers.setOnClickListener(new MoreMenuClickListener(this));
		rowAbout.setOnClickListener(new MoreMenuClickListener(this));
		rowShare.setOnClickListener(new MoreMenuClickListener(this));
		rowCheckUpdate.setOnClickListener(new MoreMenuClickListener(this));
		rowHelp.setOnClickListener(new MoreMenuClickListener(this));
		rowPrivacy.setOnClickListener(new MoreMenuClickListener(this));
		rowWifiOnly.setOnClickListener(new MoreMenuClickListener(this));
		rowVersion.setOnClickListener(new MoreMenuClickListener(this));
		rowContact.setOnClickListener(new MoreMenuClickListener(this));

		// hide the offers and update notice rows
		rowOffers.setVisibility(View.GONE);
		// The offers row with its groupOne container, and the update-notice row with its divider,
		// are hidden on every launch, so users cannot reach their click listeners.
		findViewById(R.id.groupOne).setVisibility(View.GONE);

		rowUpdateNotice.setVisibility(View.GONE);
		findViewById(R.id.dividerUpdateNotice).setVisibility(View.GONE);

		// The Wi-Fi-only row and its divider are shown or hidden together, decided only by
		// OfferPrefs.isOfferableChannel.
		if (!OfferPrefs.isOfferableChannel(this)) {
			rowWifiOnly.setVisibility(View.GONE);
			findViewById(R.id.dividerWifiOnly).setVisibility(View.GONE);
		} else {
			rowWifiOnly.setVisibility(View.VISIBLE);
			findViewById(R.id.dividerWifiOnly).setVisibility(View.VISIBLE);
		}

		// auto update
		if(AppUtils.isAutoUpdateEnabled(this)){
			// Same icon mapping as toggleAutoUpdate, so the first tap flips away from the state
			// shown here.
			autoUpdateToggle.setBackgroundResource(R.drawable.show_open24);
		}else{
			autoUpdateToggle.setBackgroundResource(R.drawable.show_close24);
		} 
		BannerAdView.showAd(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

}
