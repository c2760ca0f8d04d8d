/*
 * Writes debug-level lines whose "request: " or "response: " prefix tells the two directions apart
 * under one tag.
 */
package com.lannoria.shareAD.util;

import android.util.Log;

/**
 * Logs the SDK's requests and responses.
 */
public final class AdLogger {

    public static void logRequest(String tag, String text) {
        Log.d(tag, "request: " + text);
    }

    public static void logResponse(String tag, String text) {
        Log.d(tag, "response: " + text);
    }
}
