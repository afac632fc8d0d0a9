/*
 * Converts dates to and from script text using one of three SimpleDateFormat patterns: date and
 * time, date only, or time only. When formatting, the pattern is chosen from the Date's calendar
 * fields in the default time zone. When parsing, it is chosen by whether the text contains '/' or
 * ':'.
 */
package com.borland.fastxd.scripting.converter;

import com.borland.fastxd.common.types.CommonDataType;
import com.borland.fastxd.scripting.DataTypeConversionException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * A {@link NullSafeBidirectionalConverter} for {@link Date}s
 * 
 * 
 */
public class DateConverter extends NullSafeBidirectionalConverter<Date> {

    /**
     * With SS, milliseconds print with at least two digits: 5 ms becomes "05" and 123 ms stays
     * "123".
     */
    private static final String DATE_TIME_PATTERN = "MM/dd/yyyy HH:mm:ss:SS";

    private static final String DATE_PATTERN = "MM/dd/yyyy";

    private static final String TIME_PATTERN = "HH:mm:ss:SS";

    /**
     * 
     * @see com.borland.fastxd.scripting.converter.NullSafeBidirectionalConverter#getScriptRepresentation(java.lang.Object)
     */
    @Override
    protected String getScriptRepresentation(Date date) {
        boolean containsTime = containsTime(date);
        boolean containsDate = containsDate(date);

        String pattern = getPattern(containsTime, containsDate);

        // A new SimpleDateFormat is built on each call, since instances keep mutable state and are
        // not thread-safe.
        return new SimpleDateFormat(pattern).format(date);
    }

    /**
     * @param containsTime
     * @param containsDate
     * @return
     */
    private String getPattern(boolean containsTime, boolean containsDate) {
        String pattern;

        // A value with neither part falls through to the time pattern, so midnight on 1 January
        // 1970 formats as "00:00:00:00".
        if (containsTime && containsDate) {
            pattern = DATE_TIME_PATTERN;
        } else if (containsDate) {
            pattern = DATE_PATTERN;
        } else {
            pattern = TIME_PATTERN;
        }
        return pattern;
    }

    /**
     * 
     * @see com.borland.fastxd.scripting.converter.NullSafeBidirectionalConverter#objectFromScriptRepresentation(java.lang.String)
     */
    @Override
    protected Date objectFromScriptRepresentation(String script) {
        try {
            String dateString = script;
            // For example, "03/15/2021" has '/' but no ':' and is parsed with MM/dd/yyyy.
            // "14:30:00:50" is parsed with the time pattern and gives a Date on 1 January 1970.
            boolean containsTime = containsTime(dateString);
            boolean containsDate = containsDate(dateString);

            String pattern = getPattern(containsTime, containsDate);

            return new SimpleDateFormat(pattern).parse(dateString);
        } catch (ParseException e) {
            // The message argument is always the full date-time pattern, whichever pattern was
            // actually tried.
            throw new DataTypeConversionException("InvalidDate", DATE_TIME_PATTERN);
        }
    }

    /**
     * @see com.borland.fastxd.scripting.converter.IDataTypeConverter#getCommonDataType()
     */
    @Override
    public CommonDataType getCommonDataType() {
        return CommonDataType.DATE;
    }

    private boolean containsDate(String dateString) {
        return dateString.contains("/");
    }

    private boolean containsTime(String dateString) {
        return dateString.contains(":");
    }

    private boolean containsDate(Date date) {
        Calendar calendar = new GregorianCalendar();
        // Any local date other than 1 January 1970 counts as having a date part, so a parsed
        // time-only value formats back to time only.
        calendar.setTime(date);
        // we know how dates look like that represent 'no date':
        // 01 January 1970
        return calendar.get(Calendar.YEAR) != 1970 || calendar.get(Calendar.MONTH) != 0
            || calendar.get(Calendar.DAY_OF_MONTH) != 1;
    }

    private boolean containsTime(Date date) {
        Calendar calendar = new GregorianCalendar();
        // Any nonzero field, even a single millisecond, counts as a time part.
        calendar.setTime(date);
        // time is considered to be 0 if hours, minutes, seconds and milliseconds are zero
        return calendar.get(Calendar.HOUR_OF_DAY) != 0 || calendar.get(Calendar.MINUTE) != 0
            || calendar.get(Calendar.SECOND) != 0 || calendar.get(Calendar.MILLISECOND) != 0;
    }

}
