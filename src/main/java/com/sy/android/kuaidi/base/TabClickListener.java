/*
 * Click listener set on each bottom tab by setupTabs; it unboxes the Integer tag taken from
 * NavConfig.tabIndexes and passes it to the activity's dispatchTabClick, which turns it into
 * onTabSelected.
 */
package com.sy.android.kuaidi.base;

import android.view.View;

/**
 * 类描述: Tab按钮点击事件监听器
 */
public final class TabClickListener implements View.OnClickListener {
    
    final BaseActivity activity;
    
    protected TabClickListener(BaseActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View view) {
        int tabIndex = (Integer)view.getTag();
        activity.dispatchTabClick(tabIndex);
    }
}
