/*
 * Exposes two style resource ids, for list and progress dialogs, as shared constants.
 */
package com.lannoria.shareAD;

import com.sy.android.kuaidi.R;

public final class ShareAdLayoutIds
{
	public static final int listDialogStyle = R.style.ListDialogStyle;
    public static final int progressDialogStyle=R.style.ProgressDialogStyle;
}
