package com.lannoria.shareAD;

public final class ShareAdIcons
{
	public static final int iconRes = 2130837534;
}
