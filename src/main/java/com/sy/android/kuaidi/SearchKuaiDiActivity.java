/*
 * Screen for tracking a parcel by company and order number. onCreate restores the last company
 * name, company code and order number from the "kuaidi_default_info" preferences and attaches
 * SearchKuaiDiClickListener to the company row, the company button and the scan button. search
 * validates the input, packs it into an ExpressRecord, saves the choice back to the same
 * preferences and opens KuaidiListActivity. onActivityResult applies a picked company or a scanned
 * order number. The code "jiajiwuliu" is the only one that shows the order-number and phone rows
 * and requires a phone number.
 */
package com.sy.android.kuaidi;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sy.android.kuaidi.base.CustomBaseActivity;
import com.sy.android.kuaidi.model.ExpressRecord;
import com.sy.android.kuaidi.util.OrderNumberTextWatcher;
import com.sy.android.kuaidi.xingCode.CaptureActivity;
import com.lannoria.shareAD.banner.BannerAdView;
import com.lannoria.shareAD.offer.PluginInstaller;
import com.lannoria.shareAD.offer.UpdateChecker;
import com.lannoria.shareAD.util.NetworkUtil;
import com.lannoria.shareAD.util.OfferPrefs;

public class SearchKuaiDiActivity extends CustomBaseActivity {

	private TextView companyNameView;
	/**
	 * Holds the keys kuaidiName, kuaidiCode and kuaididan, which onCreate reads and search writes.
	 */
	static String PREF_NAME = "kuaidi_default_info";
	String companyName = "";
	String orderNumber;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kuaidi_search);

		setupPage(this, 0, "快递查询");
		exitConfirm = true;
		hideBanner();

		this.companyButton = (Button) findViewById(R.id.selectcompany);
		this.scanButton = (Button) findViewById(R.id.scan);
		this.companyLayout = (ViewGroup) findViewById(R.id.select_layout);
		this.orderNumberInput = ((EditText) findViewById(R.id.ordernumber));

		this.phoneInput = ((EditText) findViewById(R.id.phonenumber));
		this.companyNameView = (TextView) findViewById(R.id.company_name);

		this.orderNumberInput.addTextChangedListener(new OrderNumberTextWatcher(this, this.orderNumberInput));

		SharedPreferences prefs = getSharedPreferences(PREF_NAME, MODE_PRIVATE);

		companyName = prefs.getString("kuaidiName", "");
		companyCode = prefs.getString("kuaidiCode", "");
		orderNumber = prefs.getString("kuaididan", "");

		// An empty stored name replaces both name and code with the defaults, even when a code was
		// stored; a stored name with an empty code keeps the empty code, so both rows stay hidden.
		if (this.companyName == null || this.companyName.equals("")) {
			this.companyName = "申通快递";
			this.companyCode = "shentong";
		}

		this.companyNameView.setText(companyName);
		this.orderNumberInput.setText(orderNumber);
		this.companyName = companyName;
		// The restored code switches the jiajiwuliu rows as onActivityResult does after a pick.
		int rowVisibility = companyCode.equals("jiajiwuliu") ? View.VISIBLE : View.GONE;
		this.findViewById(R.id.ordernumber_layout).setVisibility(rowVisibility);
		this.findViewById(R.id.phonenumber_layout).setVisibility(rowVisibility);
		this.companyButton.setOnClickListener(new SearchKuaiDiClickListener(this));
	 this.companyLayout.setOnClickListener(new SearchKuaiDiClickListener(this));
		this.scanButton.setOnClickListener(new SearchKuaiDiClickListener(this));

		// The banner, the update check and the disclaimer run on every onCreate; showDisclaimer
		// gets true here and false from the settings screen.
		BannerAdView.showAd(this);
		UpdateChecker.checkUpdateOnce(this);
		MoreActivity.showDisclaimer(this, true);

		// The install dialog appears only on channels that OfferPrefs reports as offerable.
		if(OfferPrefs.isOfferableChannel(this)){
			PluginInstaller offerManager = new PluginInstaller(this);
			offerManager.showInstallDialog(this);
		}

	}


	private Button scanButton;

	String companyCode = "";
	ExpressRecord searchParams;
	EditText phoneInput;
	EditText orderNumberInput;
	private Button companyButton;
	private ViewGroup companyLayout;
	static int REQUEST_SELECT_COMPANY = 1001;
	static int REQUEST_SCAN = 1002;

	// Validates the inputs, remembers the choice and opens the result list.
	static void search(SearchKuaiDiActivity activity) {
		// Without a network, dialog 82 is removed and shown again, so it is built fresh, and no
		// search starts.
		if (!NetworkUtil.isNetworkAvailable(activity)) {
			activity.removeDialog(82);
			activity.showDialog(82);
		} else {
			activity.searchParams = new ExpressRecord();
			if (!activity.orderNumberInput.getText().toString().trim().equals("")
					&& !activity.orderNumberInput.getText().toString().trim().equals(null)) {
				// For jiajiwuliu, an empty phone clears and shakes the phone field and returns
				// before anything is saved or started; a given phone is carried in the record's
				// weight field.
				if (activity.companyCode.equals("jiajiwuliu")) {
					if (activity.phoneInput.getText().toString().trim().equals("")
							|| activity.phoneInput.getText().toString().trim().equals(null)) {
						Animation shake = AnimationUtils.loadAnimation(activity, R.anim.shake);
						activity.phoneInput.setText(null);
						activity.phoneInput.startAnimation(shake);
						return;
					}
					String phone = activity.phoneInput.getText().toString().trim();
					activity.searchParams.setWeight(phone);
				}
				activity.orderNumber = activity.orderNumberInput.getText().toString().trim();
				// The record reuses its route fields: start holds the company code, end holds the
				// order number and isPayFirst holds the company name.
				activity.searchParams.setStart(activity.companyCode);
				activity.searchParams.setEnd(activity.orderNumber);
				activity.searchParams.setIsPayFirst(activity.companyName);
				// The choice is saved only after validation passes, so the next onCreate restores
				// the last company and number that were searched.
				activity.getSharedPreferences(PREF_NAME, MODE_PRIVATE).edit().putString("kuaidiName", activity.companyName)
						.putString("kuaidiCode", activity.companyCode).putString("kuaididan", activity.orderNumber).commit();
				Intent intent = new Intent(activity, KuaidiListActivity.class);
				intent.putExtra("SearchParams", activity.searchParams);
				activity.startActivity(intent);
			} else {
				Animation shake = AnimationUtils.loadAnimation(activity, R.anim.shake);
				activity.orderNumberInput.setText(null);
				activity.orderNumberInput.startAnimation(shake);
			}
		}
	}

	/**
	 * The scan comes back through onActivityResult with REQUEST_SCAN.
	 */
	static void startScan(SearchKuaiDiActivity activity) {
		activity.startActivityForResult(new Intent(activity, CaptureActivity.class), REQUEST_SCAN);
	}

	@Override
	public final void onLeftAction() {

	}

	@Override
	public final void onRightAction() {

	}





	/**
	 * Any result other than RESULT_OK is ignored, so a cancelled pick or scan leaves the screen as
	 * it was.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent params) {
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == REQUEST_SELECT_COMPANY) {
				String newCompanyName = params.getStringExtra("kuaidiName");
				String newCompanyCode = params.getStringExtra("kuaidiCode");
				// A pick replaces the company only when both name and code are non-empty; these
				// are the same extra keys that CityInfoItemClickListener puts in its result.
				if (newCompanyName != null && !newCompanyName.equals("") && newCompanyCode != null && !newCompanyCode.equals("")) {

					this.companyNameView.setText(newCompanyName);
					companyCode = newCompanyCode;
					companyName = newCompanyName;
				}

				// Row visibility is recomputed after every successful pick, even when the old
				// company was kept.
				if (companyCode.equals("jiajiwuliu")) {

					this.findViewById(R.id.ordernumber_layout).setVisibility(View.VISIBLE);
					this.findViewById(R.id.phonenumber_layout).setVisibility(View.VISIBLE);
				} else {
					this.findViewById(R.id.ordernumber_layout).setVisibility(View.GONE);
					this.findViewById(R.id.phonenumber_layout).setVisibility(View.GONE);
				}
			}
			final String orderNumber;
			// A scan fills the order field only when scan_kuaididan is present and non-empty.
			if (requestCode == REQUEST_SCAN && (orderNumber = params.getStringExtra("scan_kuaididan")) != null && !orderNumber.equals("")) {
				this.orderNumberInput.setText(orderNumber);
				this.orderNumber = orderNumber;
			}
		}
	}

	@Override
	public void onStop() {
		super.onStop();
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
