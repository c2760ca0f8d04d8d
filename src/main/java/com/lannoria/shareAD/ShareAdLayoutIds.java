package com.lannoria.shareAD;

public final class ShareAdLayoutIds
{
	public static final int adLayoutId = 2131361802;
    public static final int adTextId=2131361798;
}
