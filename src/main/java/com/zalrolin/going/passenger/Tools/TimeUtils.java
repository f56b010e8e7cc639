/*
 * Parses order times in "yyyy-MM-dd HH:mm" with a new formatter on each call; toMillis builds on
 * toDate.
 */
package com.zalrolin.going.passenger.Tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具，解析订单时间 "yyyy-MM-dd HH:mm"
 */
public class TimeUtils {

    /**
     * 解析失败返回null
     */
    public static Date toDate(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 解析失败返回0
     */
    public static long toMillis(String time) {
        Date date = toDate(time);
        // A failed parse gives 0, which callers can't tell apart from the epoch itself.
        return date == null ? 0 : date.getTime();
    }
}
