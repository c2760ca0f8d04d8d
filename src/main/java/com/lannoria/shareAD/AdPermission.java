/*
 * Collects the string resource ids the SDK reads as text, dialog titles, messages and button
 * labels. prefsName's string also names the SharedPreferences file where the tests write the SDK's
 * settings.
 */
package com.lannoria.shareAD;

import com.sy.android.kuaidi.R;

/**
 * String resource ids the SDK passes to getString or uses as dialog text ids.
 */
public final class AdPermission
{
	public static final int appFrom = R.string.ad_app_from;
	public static final int prefsName = R.string.ad_prefs_name;
	public static final int dialogTitle = R.string.ad_dialog_title;
	public static final int noticeMessage = R.string.ad_notice_message;
	/**
	 * The tests expect this as the message of the alert shown when LoadActivity starts with no
	 * active network.
	 */
	public static final int alertMessage = R.string.ad_alert_message;
	public static final int confirmLabel = R.string.ad_confirm_label;
	public static final int okLabel = R.string.ad_ok_label;
	public static final int cancelLabel = R.string.ad_cancel_label;
	public static final int wpPid = R.string.ad_wp_pid;
	public static final int confirmText = R.string.ad_confirm_text;
	public static final int cancelText = R.string.ad_cancel_text;
}
