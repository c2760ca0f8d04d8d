/*
 * Routes clicks on the top bar's two buttons to the owning BaseActivity, using the Integer tag on
 * the clicked view to choose its left or right action.
 */
package com.sy.android.kuaidi.base;

import android.view.View;

/**
 * <li>类描述: 顶部两个Button的点击监听器
 */
final class ActionClickListener implements View.OnClickListener {
    
    final BaseActivity activity;
    
    ActionClickListener(BaseActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View view) {
        // The cast unboxes the tag, so a view with no tag throws NullPointerException; tag 6
        // reaches onLeftAction, tag 7 reaches onRightAction, and any other value matches no case,
        // so no action is called.
        int buttonIndex = (Integer)view.getTag();
        
        switch (buttonIndex) {
            case 6:
                activity.onLeftAction();
                break;
            case 7:
                activity.onRightAction();
                break;
        }
    }
}
