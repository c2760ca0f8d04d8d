/*
 * Serializable pair of Strings for one tracking step, a time and its context text;
 * TrackResult.parse fills one from each "data" item and TrackResult.toJson writes it back out.
 */
package com.sy.android.kuaidi.model;

import java.io.Serializable;

/**
 * <li>类描述: 快递追踪状态-具体内容对象
 */
public final class TrackEvent implements Serializable {
    
    /** 上下文时间 **/
    private String time;
    
    /** 上下文内容 **/
    private String context;
    
    /** 上下文时间 **/
    public final String getTime() {
        return time;
    }
    
    /** 上下文时间 **/
    public final void setTime(String time) {
        this.time = time;
    }
    
    /** 上下文内容 **/
    public final String getContext() {
        return context;
    }
    
    /** 上下文内容 **/
    public final void setContext(String context) {
        this.context = context;
    }
}
