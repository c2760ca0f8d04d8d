/*
 * Form for searching courier outlets by city, company and keyword. onCreate restores the city,
 * company name, company id, keyword and city number from "showPointsActivitySP", each with a
 * default, and onStop writes the same five fields back, so the form reopens as it was left. The
 * city and company pickers report back through onActivityResult, which updates both the field and
 * its label. The search button goes to SearchPointsClickListener.
 */
package com.sy.android.kuaidi;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sy.android.kuaidi.base.CustomBaseActivity;
import com.lannoria.shareAD.banner.BannerAdView;

public class SearchPointsActivity extends CustomBaseActivity {

	private TextView cityView;
	private TextView stationView;
	EditText keywordInput;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_points_search);

		setupPage(this, 2, "网点查询");
		exitConfirm = true;
		hideBanner();
		this.stationView = (TextView) findViewById(R.id.companyName);
		this.cityView = (TextView) findViewById(R.id.targetCity);
		this.keywordInput = (EditText) findViewById(R.id.keywordInput);
		this.searchButton = (Button) findViewById(R.id.searchpoints);
		this.cityLayout = (ViewGroup) findViewById(R.id.target_city_layout);
		this.stationLayout = (ViewGroup) findViewById(R.id.company_layout);

		SharedPreferences prefs;
		prefs = getSharedPreferences("showPointsActivitySP", MODE_PRIVATE);

		// Each default applies only when its key is absent, so a first run shows the fixed city,
		// company, id and city number given here.
		this.city = prefs.getString("CompCity", "上海");
		this.station = prefs.getString("CompStation", "申通");
		this.stationId = prefs.getString("CompStationId", "shentong");
		this.keyword = prefs.getString("currentCompKeyword", "");
		this.cityNumber = prefs.getString("currentCompCityNumber", "310000");

		this.stationView.setText(station);
		this.cityView.setText(city);
		this.keywordInput.setText(keyword);

		this.searchButton.setOnClickListener(new SearchPointsClickListener(this));

		cityLayout.setOnClickListener(new SearchPointsCityPickListener(this));
		stationLayout.setOnClickListener(new SearchPointsKuaidiPickListener(this));

		BannerAdView.showAd(this);
	}

	private Button searchButton;
	private ViewGroup cityLayout;
	private ViewGroup stationLayout;

	String city;
	String station;
	String stationId;
	String cityNumber;
	String keyword;

	static int REQUEST_COMPANY_CITY = 101010;
	static int REQUEST_STATION = 101011;

	@Override
	public final void onLeftAction() {

	}

	@Override
	public final void onRightAction() {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent params) {
		if (resultCode == Activity.RESULT_OK) {
			// A picked city sets both the name and the city number from kuaidiName and
			// kuaidiNumber; a picked company takes kuaidiName and kuaidiCode.
			if (requestCode == REQUEST_COMPANY_CITY) {
				// A missing extra makes the field null; onStop then stores null, which
				// SharedPreferences treats as removing the key, so the next onCreate falls back to
				// the default.
				city = params.getStringExtra("kuaidiName");
				cityNumber = params.getStringExtra("kuaidiNumber");
				this.cityView.setText(city);
			}
			if (requestCode == REQUEST_STATION) {
				station = params.getStringExtra("kuaidiName");
				stationId = params.getStringExtra("kuaidiCode");
				this.stationView.setText(station);
			}
		}
	}

	@Override
	public void onStop() {
		super.onStop();

		SharedPreferences prefs = this.getSharedPreferences("showPointsActivitySP", MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();

		editor.putString("CompCity", this.city);
		editor.putString("currentCompKeyword", this.keyword);
		editor.putString("currentCompCityNumber", cityNumber);
		editor.putString("CompStation", this.station);
		editor.putString("CompStationId", this.stationId);
		editor.commit();

	}

}
