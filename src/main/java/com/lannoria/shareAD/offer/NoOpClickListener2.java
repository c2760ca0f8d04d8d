package com.lannoria.shareAD.offer;

import android.content.DialogInterface;

final class NoOpClickListener2 implements DialogInterface.OnClickListener {
	public final void onClick(DialogInterface dialog, int which) {
	}
}
