package com.umeng.a;

/**
 * Stand-in for the analytics SDK's settings: a, the time in ms within which a resumed screen
 * continues the last session.
 */
public final class j {
    public static long a = 30000L;
}
