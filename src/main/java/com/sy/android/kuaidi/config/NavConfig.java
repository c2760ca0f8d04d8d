/*
 * Static navigation table read by the base activities. Tab positions, labels, target activities
 * and view ids sit in parallel arrays of four entries, so entry i of each array belongs to the
 * same tab. tabIndexes are the tags put on the tab views, and buttonIndexes are the tags on the
 * two top buttons, numbered after the tabs.
 */
package com.sy.android.kuaidi.config;

import com.sy.android.kuaidi.HistotyListActivity;
import com.sy.android.kuaidi.MoreActivity;
import com.sy.android.kuaidi.R;
import com.sy.android.kuaidi.SearchKuaiDiActivity;
import com.sy.android.kuaidi.SearchPointsActivity;

/**
 * Adding a tab means extending every parallel array together, plus the tabViewIds array in
 * BaseActivity that setupTabs indexes by position.
 */
public final class NavConfig {
    
    public static boolean enabled = true;
    
    /** 底部Tab的下标值 **/
    public static final int[] tabIndexes = {
        0,
        1,
        2,
        3
    };
    
    /** 顶部两个按钮的下标值（第一个是左侧按钮下标，第二个是右侧按钮下标） **/
    public static final int[] buttonIndexes = {
        
        /** leftButton的下标值 **/
        4,
        
        /** rightButton的下标值 **/
        5
    };
    
    /** 顶部两个按钮的标签文本（第一个是左侧按钮标签，第二个是右侧按钮标签） **/
    public static final String[] buttonLabels = {
        
        /** leftButton的标签文本 **/
        "后退",
        /** rightButton的标签文本 **/
        "118114"
    };
    
    /** 下面Tab的标签文本 **/
    public static final String[] tabLabels = {
        "快递",
        "历史",
        "网点",
        "更多"
    };
    
    /** 要启动的Activity的Class **/
    public static final Class<?>[] tabActivities = {
        SearchKuaiDiActivity.class, HistotyListActivity.class,
        SearchPointsActivity.class,
        MoreActivity.class
    };
    
    /** 底部Tab对应的View id **/
    public static final int[] tabViewIds = {
        R.id.base_tab_item1,
        R.id.base_tab_item2,
        R.id.base_tab_item3,
        R.id.base_tab_item4,
    };
    
    public static String packageName = "com.sy.android.kuaidi";
}
