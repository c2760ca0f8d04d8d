/*
 * Adds page setup, tab navigation and Back-key handling on top of BaseActivity. setupPage fills
 * the tabs, the action bar and the tab highlight from NavConfig and records the current tab, and
 * onTabSelected starts the activity set for a tab. Back either finishes the screen or, when
 * exitConfirm is true, shows a dialog whose buttons use ExitClickListener and CancelClickListener.
 * Both startActivity and finish turn off the transition animation.
 */
package com.sy.android.kuaidi.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.sy.android.kuaidi.R;
import com.sy.android.kuaidi.config.NavConfig;
import com.lannoria.shareAD.util.ParamEncoder;

/**
 * 这是一个Activity的基础类，是一个无标题的、共享变量实例化的基础Activity类
 */
public abstract class CustomBaseActivity extends BaseActivity {
    
    /**
     * Subclasses set this to true to get a confirmation dialog on Back instead of an immediate
     * finish.
     */
    protected boolean exitConfirm = false;
    /**
     * Static, so all instances share one slot, which holds the dialog shown most recently.
     */
    protected static AlertDialog exitDialog;
    protected int currentTab = 0;
    
    /** 底部菜单TabButton选中事件 **/
    @Override
    protected final void onTabSelected(int index) {
        // index must be a valid position in NavConfig.tabActivities (0 to 3); any other value
        // throws ArrayIndexOutOfBoundsException.
        Class<?> activityCls = NavConfig.tabActivities[index];
        Intent intent = new Intent(this, activityCls);
        // With CLEAR_TOP, if the target already runs in this task, the activities above it are
        // closed instead of stacking a new copy on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
    
    /** 本页和页签相关的 **/
    protected final void setupPage(Activity activity, int currentTab, String title) {
        String left = NavConfig.buttonLabels[0];
        String right = NavConfig.buttonLabels[1];
        this.currentTab = currentTab;
        // Registers the page with ParamEncoder, whose finishActivities method is what the exit
        // dialog's confirm button calls.
        ParamEncoder.registerActivity(activity);
        // The tabs must exist before highlightTab runs, because it reads tabViews.
        setupTabs(NavConfig.tabLabels);
        setupActionBar(left, right, title);
        highlightTab(currentTab);
    }
    
    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations makes closing instant; startActivity does the same when
        // opening a page.
        overridePendingTransition(0, 0);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            if(exitConfirm) {
                // 提供给子类实现是否需要弹出退出确认对话框
                String adSvrName = this.getResources().getString(R.string.ad_svr_name);
                final String exitMsg = "您确定要退出" + adSvrName + "吗？";
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("提示").setMessage(exitMsg).setCancelable(false)
                    .setPositiveButton("确定", new ExitClickListener(this))
                        .setNegativeButton("取消", new CancelClickListener(this));
                exitDialog = builder.create();
                exitDialog.show();
            } else {
                finish();
            }
            // Back is consumed in both branches, so the superclass never receives it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(0, 0);
    }
}
