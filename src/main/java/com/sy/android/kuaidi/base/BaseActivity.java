/*
 * Base screen that builds the shared parts of each page: a top bar with left and right buttons and
 * a title, and a bottom row of up to four tab views. setupActionBar and setupTabs look views up by
 * id, so a subclass must set a layout holding those ids first. Both methods tag their views with
 * indexes from NavConfig. Clicks go through ActionClickListener to onLeftAction or onRightAction,
 * and through TabClickListener to dispatchTabClick and then onTabSelected.
 */
package com.sy.android.kuaidi.base;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sy.android.kuaidi.R;
import com.sy.android.kuaidi.config.NavConfig;

/**
 * 这是一个Activity的基础类，是一个无标题的、共享变量实例化的基础Activity类
 */
public abstract class BaseActivity extends com.lannoria.shareAD.offer.BaseActivity {
    
    protected Button leftButton, rightButton;
    protected TextView titleView;
    
    /**
     * Four slots, matched by position to the labels passed to setupTabs, so more than four labels
     * runs past the end of this array.
     */
    private int[] tabViewIds = {
        R.id.base_tab_item1, R.id.base_tab_item2,
        R.id.base_tab_item3, R.id.base_tab_item4
    };
    
    /**
     * Filled by setupTabs and read by highlightTab, so highlightTab throws NullPointerException if
     * setupTabs has not run yet.
     */
    protected TextView[] tabViews;
    
    protected View.OnClickListener tabListener;
    /**
     * Built with the instance, so it exists before onCreate, unlike tabListener.
     */
    View.OnClickListener actionListener = new ActionClickListener(this); 
    
    /** 左侧按钮事件 **/
    public abstract void onLeftAction();
    
    /** 右侧按钮事件 **/
    public abstract void onRightAction();
    
    /** 设置顶部导航栏上的按钮，参数分别是leftButton的标签文本、rightButton的标签文本和名称栏标题 **/
    protected final void setupActionBar(String left, String right, String title) {
        leftButton = (Button) findViewById(R.id.left_button);
        rightButton = (Button) findViewById(R.id.right_button);
        titleView = (TextView) findViewById(R.id.title_view);
        titleView.setText(title);
        leftButton.setText(left);
        rightButton.setText(right);
        // These tag values are what ActionClickListener switches on to pick the left or right
        // action.
        leftButton.setTag(NavConfig.buttonIndexes[0]);
        rightButton.setTag(NavConfig.buttonIndexes[1]);
        leftButton.setOnClickListener(actionListener);
        rightButton.setOnClickListener(actionListener);
    }
    
    /** 设置底部菜单上的TabButton **/
    protected final void setupTabs(String[] labels) {
        int len = labels.length;
        tabViews = new TextView[len];
        for(int i=0; i<len; i++) {
            tabViews[i] = (TextView) findViewById(tabViewIds[i]);
            tabViews[i].setText(labels[i]);
            // Every tab starts with white, unselected text; highlightTab then marks one of them.
            tabViews[i].setTextColor(getResources().getColor(R.color.WHITE));
            // tabListener is created in onCreate, so tabs set up before onCreate get a null
            // listener.
            tabViews[i].setOnClickListener(tabListener);
            tabViews[i].setVisibility(View.VISIBLE);
            // Tag i is NavConfig.tabIndexes[i], which equals i, so TabClickListener later hands
            // position i to dispatchTabClick.
            tabViews[i].setTag(NavConfig.tabIndexes[i]);
        }
    }
    
    /** 底部菜单TabButton选中事件 **/
    protected abstract void onTabSelected(int index);
    
    /** 点亮当前选中的那个TabButton的背景和文字颜色 **/
    protected final void highlightTab(int index) {
        // index is a position in tabViews; a value outside that range leaves every tab white.
        for(int i=0; i<tabViews.length; i++) {
            if(i == index) {
                tabViews[i].setTextColor(getResources().getColor(R.color.DARKBLUE));
                tabViews[i].setBackgroundResource(R.drawable.tab_view_selected_bg);
            } else {
                tabViews[i].setTextColor(getResources().getColor(R.color.WHITE));
            }
        }
    }
    
    /** 派发TabButton点击事件 **/
    protected final void dispatchTabClick(int index) {
        // Each case forwards NavConfig.tabIndexes[index], and those entries equal their positions,
        // so a tap on the third tab (tag 2) becomes onTabSelected(2). A value that matches no case
        // does nothing.
        switch (index) {
            case 0: 
                onTabSelected(NavConfig.tabIndexes[0]);
                break;
            case 1:
                onTabSelected(NavConfig.tabIndexes[1]);
                break;
            case 2:
                onTabSelected(NavConfig.tabIndexes[2]);
                break;
            case 3:
                onTabSelected(NavConfig.tabIndexes[3]);
                break;
            case 4:
                onTabSelected(NavConfig.tabIndexes[4]);
                break;
            case 5:
                onTabSelected(NavConfig.tabIndexes[5]);
                break;
        }
    }
    
    /** 隐藏横幅容器 **/
    public final void hideBanner() {
        // Throws NullPointerException if the current layout has no banner container with this id.
        RelativeLayout bannerRLayout = (RelativeLayout)findViewById(R.id.base_banner_view_container);
        bannerRLayout.setVisibility(View.GONE);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // A window feature must be requested before any content view is set, so subclasses must
        // call setContentView only after super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        tabListener = new TabClickListener(this);
    }
    
    @Override
    public void onResume() {
        super.onResume();
    }
}
