/*
 * Dialog click handler that ignores which dialog and button fired it and only calls
 * ParamEncoder.finishActivities.
 */
package com.sy.android.kuaidi;

import android.content.DialogInterface;

import com.lannoria.shareAD.util.ParamEncoder;

final class AdConfirmClickListener implements DialogInterface.OnClickListener {

    AdConfirmClickListener() {

    }

    @Override
	public final void onClick(DialogInterface dialog, int which) {
    	ParamEncoder.finishActivities();
	}
    
}
