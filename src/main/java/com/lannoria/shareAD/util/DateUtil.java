/*
 * Date helpers. now formats the current time as year-month-day hours:minutes:seconds, and today
 * builds an unpadded year-month-day string by hand. Static fields initialise in textual order, so
 * datePattern must be set before dateFormat is built.
 */
package com.lannoria.shareAD.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public final class DateUtil {
    private static String TAG = "DateUtil";

    private static String datePattern = null;

    private static String timePattern = "HH:mm";

    /**
     * Evaluates to yyyy-MM-dd HH:mm:ss.S. Calling getDatePattern here assigns datePattern first;
     * without it, dateFormat would pass null to SimpleDateFormat, which throws.
     */
    public static final String dateTimePattern = getDatePattern() + " " + timePattern + ":ss.S";

    private static SimpleDateFormat dateFormat = new SimpleDateFormat(datePattern);

    private static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");

    private static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public static final String[] monthNames = { "01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12" };

    public static String now() {
        String now = "";
        try {
            now = dateTimeFormat.format(Calendar.getInstance().getTime());
        } catch (Exception ex) {
        }
        return now;
    }

    public static String today() {

        Calendar today = Calendar.getInstance();
        int year = today.get(Calendar.YEAR);
        // Calendar months start at 0, hence the +1. Month index 2 becomes 3, and day 7 stays 7,
        // giving year-3-7.
        int month = today.get(Calendar.MONTH) + 1;
        int day = today.get(Calendar.DAY_OF_MONTH);
        return year + "-" + month + "-" + day;
    }

    private synchronized static String getDatePattern() {
        String result = "yyyy-MM-dd";

        datePattern = result;

        return result;
    }

}
