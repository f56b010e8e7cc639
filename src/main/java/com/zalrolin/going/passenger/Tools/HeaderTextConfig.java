/*
 * Formats a refresh time for a pull-to-refresh header. It picks a pattern by how far the date lies
 * from now and substitutes the result into textFormat with String.format. parse is not supported
 * and returns null.
 */
package com.zalrolin.going.passenger.Tools;

import java.text.DateFormat;
import java.text.FieldPosition;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 下拉刷新头部的更新时间文字，例如 new HeaderTextConfig("更新于 %s")。
 * 今天只显示时间，今年显示月日，更早的显示年月日；格式为空时不显示时间。
 */
public class HeaderTextConfig extends DateFormat {

    private String textFormat;

    public HeaderTextConfig(String textFormat) {
        this.textFormat = textFormat;
        this.calendar = Calendar.getInstance(Locale.CHINA);
        this.numberFormat = NumberFormat.getInstance(Locale.CHINA);
    }

    @Override
    public StringBuffer format(Date date, StringBuffer toAppendTo, FieldPosition fieldPosition) {
        Calendar now = Calendar.getInstance();
        calendar.setTime(date);
        String pattern;
        // Year is compared first, so DAY_OF_YEAR is only compared within the same year. A time
        // from earlier today gives "HH:mm", e.g. "更新于 14:20" with the format "更新于 %s".
        if (calendar.get(Calendar.YEAR) != now.get(Calendar.YEAR)) {
            pattern = "yyyy-MM-dd HH:mm";
        } else if (calendar.get(Calendar.DAY_OF_YEAR) != now.get(Calendar.DAY_OF_YEAR)) {
            pattern = "MM-dd HH:mm";
        } else {
            pattern = "HH:mm";
        }
        String time = new SimpleDateFormat(pattern, Locale.CHINA).format(date);
        return toAppendTo.append(String.format(textFormat, time));
    }

    @Override
    public Date parse(String source, ParsePosition pos) {
        return null;
    }
}
