/*
 * Holds the app's R.id values for the views in the SDK's layouts, among them the list dialog's
 * ListView and the web view screen's back, forward, reload and stop buttons that the tests press.
 */
package com.lannoria.shareAD;

import com.sy.android.kuaidi.R;

/**
 * View ids the SDK looks up in its layouts.
 */
public final class AdWidgetIds
{
	public static final int adText = R.id.ad_text;
	public static final int listViewId = R.id.ad_list;
	public static final int itemTextId = R.id.ad_item_text;
	public static final int webView = R.id.ad_web_view;
	public static final int progressBar = R.id.ad_progress;
	public static final int backButton = R.id.ad_back;
	public static final int forwardButton = R.id.ad_forward;
	public static final int reloadButton = R.id.ad_reload;
	public static final int stopButton = R.id.ad_stop;
}
