package com.umeng.a.b;

import com.umeng.a.c;

/**
 * Stand-in for the analytics SDK's tracker holder: keeps the tracker it is given.
 */
public final class b {
    private c a;

    public void a(c tracker) {
        a = tracker;
    }
}
