/*
 * Positive-button listener of the exit confirmation dialog; confirming calls
 * ParamEncoder.finishActivities, the counterpart of the registerActivity call in
 * CustomBaseActivity.setupPage.
 */
package com.sy.android.kuaidi.base;

import android.content.DialogInterface;

import com.lannoria.shareAD.util.ParamEncoder;

/**
 * <li>类描述: 退出确认对话框中确定按钮的监听器
 */
final class ExitClickListener implements android.content.DialogInterface.OnClickListener {
    final CustomBaseActivity activity;
    
    ExitClickListener(CustomBaseActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int id) {
        ParamEncoder.finishActivities();
    }
}
