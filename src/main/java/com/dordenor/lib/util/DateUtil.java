/*
 * Converts between epoch milliseconds, Date objects and text for display, plus countdown helpers.
 * Formatting without an explicit zone uses the device default zone; the parseDateStr pair reads
 * text as UTC, and formatStandardDateStr then shows that instant in the Asia/Shanghai zone, which
 * isSameDate relies on. Parse failures are swallowed in several helpers and turned into empty
 * text, zero or null.
 */
package com.dordenor.lib.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class DateUtil {

    /**
     * Formats in the device default time zone, with a new SimpleDateFormat per call.
     */
    public static String formatDate(long timeMillis, String pattern) {

        Date date = new Date(timeMillis);
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(date);
    }

    public static String formatMillionSeconds(long millionSeconds,
                                              String pattern) {
        Date date = new Date(millionSeconds);
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(date);
    }

    /**
     * modifyTime is in milliseconds and initiallyLeftTime in seconds; e.g. 600 s left, last
     * modified 90,000 ms ago, gives 600 - 90 = 510. The result goes negative once the time has
     * passed.
     */
    public static long getFinalLeftTime(long modifyTime, long initiallyLeftTime) {
        long nowTime = System.currentTimeMillis();
        long finalLeftTime = initiallyLeftTime - (nowTime - modifyTime) / 1000;
        return finalLeftTime;
    }

    public static String getFormatCountTime(long finalCountDownTime) {
        String finalCountDownTimeFormatStr = "00:00:00";
        // Zero or negative counts show "00:00:00". Example 3725 s: hour 1, min 62 - 60 = 2, sec 5,
        // giving "01:02:05"; hours above 99 print more than two digits, e.g. 100 hours gives
        // "100".
        if (finalCountDownTime > 0) {
            long hour = finalCountDownTime / 60 / 60;
            long min = (finalCountDownTime / 60 - hour * 60);
            long sec = finalCountDownTime % 60;
            finalCountDownTimeFormatStr = String.valueOf(hour / 10)
                    + String.valueOf(hour % 10) + ":"
                    + String.valueOf(min / 10) + String.valueOf(min % 10) + ":"
                    + String.valueOf(sec / 10) + String.valueOf(sec % 10);
        }
        return finalCountDownTimeFormatStr;
    }

    //parse utc 时间
    public static Date parseDateStr(String dateStr) throws ParseException{
        // The pattern has no zone field, so the UTC zone decides the instant; text after the
        // seconds is ignored by DateFormat.parse.
        TimeZone tz = TimeZone.getTimeZone("UTC");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        sdf.setTimeZone(tz);
        return sdf.parse(dateStr);

    }

    public static Date parseDateStr(String dateStr,String patten) throws ParseException{
        TimeZone tz = TimeZone.getTimeZone("UTC");
        SimpleDateFormat sdf = new SimpleDateFormat(patten);
        sdf.setTimeZone(tz);
        return sdf.parse(dateStr);
    }


    public static String formatStandardDateStr(String dateStr,String patten) {
        Date target = null;
        try {
            // A parse error is printed and leaves target null, so the method returns an empty
            // string.
            target = parseDateStr(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String strTime="";
        if (target != null){
            SimpleDateFormat sdf = new SimpleDateFormat(patten);
            TimeZone tz = TimeZone.getTimeZone("Asia/Shanghai");
            sdf.setTimeZone(tz);
            strTime = sdf.format(target);
        }
       return  strTime;
    }


    /**
     * 将毫秒时间转为秒级时间戳
     * @param l  时间long型
     */
    public static long getTimestamp(long l) {
        String str = String.valueOf(l);
        // Drops the last three digits, e.g. 12345678 becomes 12345, the same as dividing a
        // non-negative value by 1000.
        long timestamp = Long.valueOf(str.substring(0, str.length() - 3));
        return timestamp;
    }

    // 获取当前时间字符串
    public static String getStringDate() {
        Date currentTime = new Date();
        // hh is the 12-hour clock hour and the pattern has no AM/PM field; the device default zone
        // applies.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd hh:mm");
        String dateString = simpleDateFormat.format(currentTime);
        return dateString;
    }

    // 计算两个时间例如2015-10-16 18:36:09时间相差的分钟
    public static long getMinutesWith(String firstDate, String lastDate) {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long minutes = 0;
        try {
            Date d1 = df.parse(lastDate);
            Date d2 = df.parse(firstDate);
            long diff = d1.getTime() - d2.getTime();
            // Integer division truncates toward zero: 10:00:00 to 10:02:59 on the same day is 179
            // s, giving 2. A parse failure leaves 0, and a lastDate before firstDate gives a
            // negative count.
            minutes = diff / (1000 * 60);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return minutes;
    }



    /**
     * 判断给定时间是否和当前时间在同一天
     */
    public static boolean isSameDate(String spTime)
    {
        // The given text is parsed as UTC and shown in the Asia/Shanghai zone, while today is
        // formatted in the device default zone; unparseable input becomes "" and so never matches.
        spTime = DateUtil.formatStandardDateStr(spTime, "yyyy-MM-dd");
        long time = System.currentTimeMillis();
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        String currentTime = sf.format(time);
        return spTime.equals(currentTime);
    }

    /** The text as a date in the pattern; null when it does not parse. */
    public static Date str2Date(String str, String format) {
        try {
            return new SimpleDateFormat(format).parse(str);
        } catch (Exception e) {
            return null;
        }
    }

    public static String date2Str(Date date, String format) {
        // A null date gives an empty string rather than throwing.
        return date == null ? "" : new SimpleDateFormat(format).format(date);
    }

    public static String getCurDateStr(String format) {
        return date2Str(new Date(), format);
    }

    /** The day part, "yyyy-MM-dd", of a date-time text. */
    public static String toDateS(String dateTime) {
        // Null, or text shorter than ten characters, is returned unchanged.
        return dateTime == null || dateTime.length() < 10 ? dateTime : dateTime.substring(0, 10);
    }
}
