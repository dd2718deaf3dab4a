/*
 * Converts between date strings, Date objects and epoch milliseconds with SimpleDateFormat, using
 * either DEFAULT or a pattern from the caller. Each method builds a new formatter on each call.
 * Parse failures are printed and replaced by a fallback: an empty string, null or 0, depending on
 * the method. Formatting and parsing use the device's default time zone and locale.
 */
package com.android.xinshike.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {
    /**
     * This pattern is used by formatDate, by getDate(String) and by getCountDownTime, so their
     * inputs must match it exactly.
     */
    public static final String DEFAULT="yyyy-MM-dd HH:mm:ss";
    /**
     * 格式化时间
     * @param date	要格式化的时间
     */
    public static String formatDate(String date){
        SimpleDateFormat df=new SimpleDateFormat(DEFAULT);
        // The output drops the year and the seconds and keeps month/day and hours:minutes.
        SimpleDateFormat dateFormat=new SimpleDateFormat("MM/dd HH:mm");
        String s = "";
        try {
            s = dateFormat.format(df.parse(date));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }
    public static Date getDate(String dataStr){
        SimpleDateFormat df=new SimpleDateFormat(DEFAULT);
        try {
            return df.parse(dataStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    public static Date getDate(String dataStr,String pattern){
        SimpleDateFormat df=new SimpleDateFormat(pattern);
        try {
            return df.parse(dataStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * A failed parse returns 0, which cannot be told apart from the epoch instant itself.
     */
    public static long getTimeMills(String dataStr,String pattern){
        SimpleDateFormat df=new SimpleDateFormat(pattern);
        try {
            Date date = df.parse(dataStr);
            return date.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
    public static String timeMills2DateStr(long timeMills,String pattern){
        SimpleDateFormat df=new SimpleDateFormat(pattern);
        Date date = new Date(timeMills) ;
        return df.format(date);
    }
    //将时间戳转换为时间
    public static String getTime(long time){
        SimpleDateFormat df=new SimpleDateFormat("HH:mm");
        Date date = new Date(time) ;
        return df.format(date);
    }
    /**
     * Returns end minus now in milliseconds. The result is negative when the end comes before now,
     * and 0 when either string fails to parse.
     */
    public static long getCountDownTime(String nowStr,String endDataStr){
        SimpleDateFormat df=new SimpleDateFormat(DEFAULT);
        Date now = null;
        Date end;
        long killTime = 0;
        try {
            now = df.parse(nowStr);
            // If only this parse fails, killTime is still 0, because the subtraction never runs.
            end = df.parse(endDataStr);
            killTime = end.getTime() - now.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return killTime;
    }
}
