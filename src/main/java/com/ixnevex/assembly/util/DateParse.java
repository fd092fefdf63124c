package com.ixnevex.assembly.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date strings of the server ("yyyy-MM-dd HH:mm:ss" unless another pattern is given): parsing and
 * re-formatting.
 */
public class DateParse {

    public static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /** The date of text in the pattern (the default one when null), or null when it does not parse. */
    public static Date parseDate(String text, String pattern) {
        if (text == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern != null ? pattern : DEFAULT_PATTERN, Locale.CHINA).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * The date of text (in the pattern, default when null) moved by the given years, months, days
     * and hours, written in outPattern; null when text does not parse.
     */
    public static String getDate(int years, int months, int days, int hours, String text, String pattern,
                                 String outPattern) {
        Date date = parseDate(text, pattern);
        if (date == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.YEAR, years);
        calendar.add(Calendar.MONTH, months);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        calendar.add(Calendar.HOUR_OF_DAY, hours);
        return new SimpleDateFormat(outPattern, Locale.CHINA).format(calendar.getTime());
    }
}
