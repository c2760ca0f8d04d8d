/*
 * Price query page that remembers its last inputs: onCreate reads start city, end city and weight
 * from the "showPricesActivitySP" preferences, with defaults when they are absent, and onStop
 * writes them back. The city rows get pick listeners, and onActivityResult takes the chosen name
 * from the "kuaidiName" extra, telling the rows apart by REQUEST_START_CITY and REQUEST_END_CITY.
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

public class PriceActivity extends CustomBaseActivity {

	static int REQUEST_START_CITY = 10101;
	static int REQUEST_END_CITY = 10102;

	private TextView startCityText;
	private TextView endCityText;
	private ViewGroup startCityRow;
	private ViewGroup endCityRow;
	EditText weightInput;
	private Button queryButton;
	String startCity;
	String endCity;
	String weight;

	int tabIndex = 0;

	@Override
	public final void onLeftAction() {
		// do nothing
	}

	@Override
	public final void onRightAction() {
		// do nothing
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result other than RESULT_OK, such as a cancelled pick, leaves the previous city in
		// place; with RESULT_OK, data must be non-null.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == REQUEST_START_CITY) {
				startCity = data.getStringExtra("kuaidiName");
				startCityText.setText(startCity);
			}

			if (requestCode == REQUEST_END_CITY) {
				endCity = data.getStringExtra("kuaidiName");
				endCityText.setText(endCity);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.price_layout);
		// Defaults to 3 when the intent has no "position" extra; the value goes into a local, so
		// the tabIndex field keeps 0.
		int tabIndex = this.getIntent().getIntExtra("position", 3);
		setupPage(this, tabIndex, "运费查询");
		exitConfirm = false;
		hideBanner();

		startCityText = (TextView) findViewById(R.id.startCityText);
		endCityText = (TextView) findViewById(R.id.endCityText);
		startCityRow = (ViewGroup) findViewById(R.id.startCityRow);
		endCityRow = (ViewGroup) findViewById(R.id.endCityRow);
		weightInput = (EditText) findViewById(R.id.weightInput);
		queryButton = (Button) findViewById(R.id.queryButton);

		SharedPreferences settings = getSharedPreferences(
				"showPricesActivitySP", MODE_PRIVATE);

		startCity = settings.getString("startCity", "上海");
		endCity = settings.getString("endCity", "北京");
		weight = settings.getString("weight", "10");

		startCityText.setText(startCity);
		endCityText.setText(endCity);
		weightInput.setText(weight);

		queryButton.setOnClickListener(new PriceSearchClickListener(this));
		startCityRow.setOnClickListener(new StartCityPickListener(this));
		endCityRow.setOnClickListener(new EndCityPickListener(this));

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

	@Override
	public void onStop() {
		super.onStop();
		SharedPreferences settings = getSharedPreferences(
				"showPricesActivitySP", MODE_PRIVATE);
		// commit writes synchronously, so the values are stored before onStop returns and the next
		// onCreate reads them back.
		settings.edit().putString("startCity", startCity)
				.putString("endCity", endCity).putString("weight", weight)
				.commit();
	}
}
