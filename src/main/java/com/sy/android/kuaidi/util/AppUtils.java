/*
 * Builds the tracking query address for a saved record and treats states 3 and 4 as final. It also
 * keeps the auto-update switch in the SharedPreferences file named by NavConfig.packageName.
 */
package com.sy.android.kuaidi.util;

import android.content.Context;

import com.sy.android.kuaidi.config.NavConfig;
import com.sy.android.kuaidi.model.ExpressRecord;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Tracking helpers shared by the result list, the history and the auto-update service.
 */
public final class AppUtils {

    /** 快递查询服务地址 **/
    static final String QUERY_URL = "http://track.kuaidi.example/query";

    /**
     * The tracking address of a record: com is its start (company code), nu its end (order
     * number) and valicode its weight (the phone), only when set. The auto-update service passes
     * true and the result list false; the address is the same for both.
     */
    public static String buildQueryUrl(Context context, ExpressRecord record, boolean fromService) {
        // Example: start "abc", end "12 3" and an empty weight give QUERY_URL +
        // "?com=abc&nu=12+3", because URLEncoder turns a space into "+".
        StringBuilder url = new StringBuilder(QUERY_URL);
        url.append("?com=").append(encode(record.getStart()));
        url.append("&nu=").append(encode(record.getEnd()));
        if (record.getWeight() != null && !record.getWeight().equals("")) {
            url.append("&valicode=").append(encode(record.getWeight()));
        }
        return url.toString();
    }

    private static String encode(String value) {
        try {
            // A null part becomes empty, so its parameter is still present but has no value.
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /** 状态3（已签收）和4（退回签收）为最终状态 **/
    public static boolean isFinished(String state) {
        // Calling equals on the constants makes a null state false instead of throwing.
        return "3".equals(state) || "4".equals(state);
    }

    /** 自动更新开关，默认开启 **/
    public static boolean isAutoUpdateEnabled(Context context) {
        // Reads true until setAutoUpdateEnabled has stored a value.
        return context.getSharedPreferences(NavConfig.packageName, Context.MODE_PRIVATE)
                .getBoolean("AutoUpdate", true);
    }

    public static void setAutoUpdateEnabled(Context context, boolean enabled) {
        // commit writes before returning, so a read right afterwards sees the new value.
        context.getSharedPreferences(NavConfig.packageName, Context.MODE_PRIVATE).edit()
                .putBoolean("AutoUpdate", enabled).commit();
    }
}
