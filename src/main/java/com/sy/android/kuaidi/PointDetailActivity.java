/*
 * Shows one service point passed in through the intent as a CompanyDetail under "point", filling
 * each text view with the value converted by RouteAdapter.toHtmlText. The two phone rows and the
 * website row are the only clickable parts; onClick checks that the matching text view holds
 * something, then asks for confirmation before handing off to DialClickListener or
 * OpenUrlClickListener.
 */
package com.sy.android.kuaidi;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sy.android.kuaidi.base.CustomBaseActivity;
import com.sy.android.kuaidi.adapter.RouteAdapter;
import com.sy.android.kuaidi.model.CompanyDetail;
import com.lannoria.shareAD.offer.OfferDialogs;

public class PointDetailActivity extends CustomBaseActivity implements View.OnClickListener{
	CompanyDetail pointInfo;

	private TextView textPointName;
	private TextView textAddress;
	private TextView textCity;
	private TextView textZipCode;
	private TextView textContact;
	private TextView textPhoneOne;
	private TextView textPhoneTwo;
	private TextView textFax;
	private TextView textHours;
	private TextView textService;
	private TextView textNote;
	private TextView textWebsite;
	private TextView textExtra;
	private TextView textType;
	private ViewGroup phoneButton;
	private ViewGroup phoneButtonTwo;
	private ViewGroup websiteButton;

	@Override
	public final void onLeftAction() {
		// do nothing
	}

	@Override
	public final void onRightAction() {
		// do nothing
	}

	@Override
	public void onClick(View v) {
		// The three ids are tested in separate ifs rather than a chain, but a view has one id, so
		// at most one branch runs per click. A null or empty label returns at once without showing
		// a dialog.
		if (v.getId() == R.id.phoneButton) {
			if (textPhoneOne.getText() == null
					|| textPhoneOne.getText().toString().equals("")) {
				return;
			}
			// DialClickListener gets the number as displayed, taken from the view's text rather
			// than from pointInfo.
			OfferDialogs.showMessageDialog(this, "拨打此电话吗？", "提示",
					new DialClickListener(this, textPhoneOne.getText().toString()));
		}
		if (v.getId() == R.id.phoneButtonTwo) {
			if (textPhoneTwo.getText() == null
					|| textPhoneTwo.getText().toString().equals("")) {
				return;
			}
			OfferDialogs.showMessageDialog(this, "拨打此电话吗？", "提示",
					new DialClickListener(this, textPhoneTwo.getText().toString()));
		}
		if (v.getId() == R.id.websiteButton) {
			if (textWebsite.getText() == null
					|| textWebsite.getText().toString().equals("")) {
				return;
			}
			// Unlike the phone branches, no text is passed on here; OpenUrlClickListener receives
			// only the activity.
			OfferDialogs.showMessageDialog(this, "访问此网页吗？", "提示",
					new OpenUrlClickListener(this));
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.point_detail);

		setupPage(this, 2, "网点查询");
		exitConfirm = false;
		hideBanner();

		// Precondition: the intent must carry a CompanyDetail under "point"; if it is missing,
		// pointInfo is null and the first setText below throws a NullPointerException.
		pointInfo = (CompanyDetail) getIntent().getSerializableExtra("point");

		textPointName = (TextView) findViewById(R.id.pointName);
		textAddress = (TextView) findViewById(R.id.address);
		textCity = (TextView) findViewById(R.id.city);
		textZipCode = (TextView) findViewById(R.id.zipCode);
		textContact = (TextView) findViewById(R.id.contact);
		textPhoneOne = (TextView) findViewById(R.id.phoneOne);
		textPhoneTwo = (TextView) findViewById(R.id.phoneTwo);
		textFax = (TextView) findViewById(R.id.fax);
		textHours = (TextView) findViewById(R.id.hours);
		textService = (TextView) findViewById(R.id.service);
		textNote = (TextView) findViewById(R.id.note);
		textWebsite = (TextView) findViewById(R.id.website);
		textType = (TextView) findViewById(R.id.type);
		textExtra = (TextView) findViewById(R.id.extra);

		phoneButton = (ViewGroup) findViewById(R.id.phoneButton);
		websiteButton = (ViewGroup) findViewById(R.id.websiteButton);
		phoneButtonTwo = (ViewGroup) findViewById(R.id.phoneButtonTwo);

		phoneButton.setOnClickListener(this);
		websiteButton.setOnClickListener(this);
		phoneButtonTwo.setOnClickListener(this);

		// Values follow the getters, not the field names: textZipCode shows getLinkman,
		// textContact getCompanyName, textHours getQq, textService getRefuseArea and textType
		// getWorkArea.
		textPointName.setText(RouteAdapter.toHtmlText(pointInfo.getName()));
		textAddress.setText(RouteAdapter.toHtmlText(pointInfo.getAddress()));
		textCity.setText(RouteAdapter.toHtmlText(pointInfo.getXzqFullName()));
		textZipCode.setText(RouteAdapter.toHtmlText(pointInfo.getLinkman()));
		textContact.setText(RouteAdapter.toHtmlText(pointInfo.getCompanyName()));
		textPhoneOne.setText(RouteAdapter.toHtmlText(pointInfo.getTel()));
		textPhoneTwo.setText(RouteAdapter.toHtmlText(pointInfo.getMobile()));
		textFax.setText(RouteAdapter.toHtmlText(pointInfo.getFax()));
		textHours.setText(RouteAdapter.toHtmlText(pointInfo.getQq()));
		textService.setText(RouteAdapter.toHtmlText(pointInfo.getRefuseArea()));
		textNote.setText(RouteAdapter.toHtmlText(pointInfo.getDetailText()));
		textWebsite.setText(RouteAdapter.toHtmlText(pointInfo.getUrl()));
		textExtra.setText(RouteAdapter.toHtmlText(pointInfo.getRemark()));
		textType.setText(RouteAdapter.toHtmlText(pointInfo.getWorkArea()));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
}
