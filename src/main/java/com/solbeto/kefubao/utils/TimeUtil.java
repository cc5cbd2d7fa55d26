/*
 * Converts Unix timestamps in seconds to text, and gives the current time either as seconds or as
 * a GMT date string.
 */
package com.solbeto.kefubao.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtil {
    /**
     * 时间戳转格式
     *
     * @param unixTime 时间戳
     * @param format   格式
     */
    public static String getFormatTime(long unixTime, String format) {
        // unixTime is in seconds. The formatter uses the device's default time zone and locale.
        LogUtil.i("unixTime:" + unixTime + " format:" + format);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        Date date = new Date(unixTime * 1000L); // *1000 is to convert seconds to milliseconds
        return simpleDateFormat.format(date);
    }

    /**
     * s must be a decimal count of seconds, or new Long throws NumberFormatException. The result
     * keeps the trailing space of the pattern.
     */
    public static String stampToDate(String s) {
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd ");
        Long lt = new Long(s);
        Date date = new Date(lt * 1000);
        res = simpleDateFormat.format(date);
        return res;
    }

    /**
     * Whole seconds, truncated, in the unit getFormatTime and stampToDate expect.
     */
    public static long getTimestamp() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * 获取GMT格式的时间
     */
    public static String getGMT() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z",Locale.ENGLISH);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT0"));
        Date date = new Date();
        String result = simpleDateFormat.format(date);
        result = result.replace("GMT+00:00", "GMT");
        return result;
    }
}
