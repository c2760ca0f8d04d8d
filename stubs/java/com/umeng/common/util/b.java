package com.umeng.common.util;

/**
 * Stand-in for the analytics/feedback SDK's text helper.
 */
public final class b {
    /** True for null or empty text. */
    public static boolean c(String text) {
        return text == null || text.length() == 0;
    }
}
