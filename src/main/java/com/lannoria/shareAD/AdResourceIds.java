/*
 * Names the layouts the SDK inflates for its banner, its list dialog with three row layouts plus a
 * cancel row, its progress dialog and its web view screen; each value is the app's R.layout id.
 */
package com.lannoria.shareAD;

import com.sy.android.kuaidi.R;

/**
 * Layout resource ids of the SDK's views and dialogs.
 */
public final class AdResourceIds
{
	public static final int bannerLayout = R.layout.ad_banner;
	public static final int listDialogLayout = R.layout.ad_list_dialog;
	public static final int itemLayout = R.layout.ad_list_item;
	public static final int itemLayoutType1 = R.layout.ad_list_item_type1;
	public static final int itemLayoutType2 = R.layout.ad_list_item_type2;
	public static final int cancelItemLayout = R.layout.ad_list_item_cancel;
	public static final int progressDialogLayout = R.layout.ad_progress_dialog;
	public static final int webViewLayout = R.layout.ad_webview;
}
