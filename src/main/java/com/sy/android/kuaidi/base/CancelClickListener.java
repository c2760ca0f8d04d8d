/*
 * Negative-button listener for the exit confirmation dialog; it only cancels the dialog, so the
 * screen stays open.
 */
package com.sy.android.kuaidi.base;

import android.content.DialogInterface;

/**
 * <li>类描述: 退出确认对话框中取消按钮的监听器
 */
final class CancelClickListener implements android.content.DialogInterface.OnClickListener {
    final CustomBaseActivity activity;
    
    CancelClickListener(CustomBaseActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
