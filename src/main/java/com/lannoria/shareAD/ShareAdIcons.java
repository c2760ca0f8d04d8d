/*
 * Exposes one drawable resource id as a shared constant for the ad code.
 */
package com.lannoria.shareAD;

import com.sy.android.kuaidi.R;

public final class ShareAdIcons
{
	public static final int iconRes = R.drawable.dialog_icon;
}
