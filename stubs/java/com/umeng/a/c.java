package com.umeng.a;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the analytics SDK's tracker: records in the log what it is told, sends nothing.
 */
public final class c {
    static final String TAG = "analytics";
    private long a;

    /** A screen paused. */
    public void a(Context context) {
        a = System.currentTimeMillis();
        Log.i(TAG, "pause " + context.getClass().getName());
    }

    /** A screen resumed; a new session starts when the last pause is older than j.a. */
    public void b(Context context) {
        boolean newSession = System.currentTimeMillis() - a > j.a;
        Log.i(TAG, "resume " + context.getClass().getName() + (newSession ? " (new session)" : ""));
    }

    /** An event. */
    public void a(Context context, String value) {
        Log.i(TAG, "event " + value);
    }
}
