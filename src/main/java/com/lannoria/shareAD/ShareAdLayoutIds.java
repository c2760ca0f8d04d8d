package com.lannoria.shareAD;

import com.sy.android.kuaidi.R;

public final class ShareAdLayoutIds
{
	public static final int adLayoutId = R.style.ListDialogStyle;
    public static final int adTextId=R.style.ProgressDialogStyle;
}
