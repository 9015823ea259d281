/*
 * Date helpers built on Joda DateTime: SimpleDateFormat patterns, field-wise Calendar comparison,
 * formatting and parsing, and the first and last instant of a day, ISO week, month or year. Each
 * boundary method converts the Calendar to a DateTime with toDateTime, adjusts it, and converts
 * back. The end methods return the next period's start minus one second.
 */
package org.jaldaro.habit.util;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;

public final class DateUtils {

    /**
     * SimpleDateFormat patterns: MM is month, mm is minute, HH is the 24-hour hour, and EEE and
     * MMM are short day and month names.
     */
    public static final String YYYY_MM_DD_HH_MM_SS = "yyyy/MM/dd HH:mm:ss";
    public static final String YYYY_MM_DD_HH_mm = "yyyy/MM/dd HH:mm";
    public static final String EEE_HH_mm_ss_MMM_dd_yyyy = "EEE, HH:mm:ss, MMM dd, yyyy";
    public static final String EEE_MMM_dd_yyyy = "EEE, MMM dd, yyyy";
    public static final String HH_mm_MM_DD_YYYY = "HH:mm MM/dd/yyyy";
    public static final String HH_MM = "HH:mm";
    public static final String MM_DD_YYYY = "MM/dd/yyyy";
    public static final String YYYY_MM_DD = "yyyy/MM/dd";
    public static final String YYYY_MM = "yyyy/MM";
    public static final String yyyy = "yyyy";
    public static final String MMM = "MMM";
    public static final String MMM_dd_yyyy = "MMM dd, yyyy";


    /**
     * Two nulls are equal, one null is not, and a null or empty field list throws. Otherwise it
     * compares each listed Calendar field, such as YEAR and DAY_OF_YEAR for the same date, and
     * stops at the first difference.
     */
    public static boolean Equals(Calendar lv, Calendar rv, int[] fields) {
        if (lv == null && rv == null)
            return true;
        if (lv == null || rv == null)
            return false;
        if (fields == null || fields.length == 0)
            throw new IllegalArgumentException();

        boolean res = true;
        for (int field : fields) {
            res = res && (lv.get(field) == rv.get(field));
            if (!res)
                break;
        }

        return res;
    }

    public static String formatDateTime(Calendar cal, String format) {
        // A new formatter on each call, so no SimpleDateFormat, which is not thread-safe, is
        // shared; names follow the default locale.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(cal.getTime());
    }

    public static String formatDateTime(DateTime dateTime, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(dateTime.toDate());
    }

    public static Calendar getCurrentDate() {
        Calendar cal = Calendar.getInstance();
        cal.setTime(DateTime.now().toDate());
        return cal;
    }

    /**
     * Keeps the input's milliseconds, as getDayStart does: 10:20:30.450 gives 23:59:59.450,
     * whereas the month, week and year methods use withTimeAtStartOfDay and zero them.
     */
    public static Calendar getDayEnd(Calendar date) {
        DateTime res = toDateTime(date);
        res = res.plusDays(1);
        res = res.withHourOfDay(0).withMinuteOfHour(0).withSecondOfMinute(0);
        res = res.minusSeconds(1);
        return res.toCalendar(Locale.getDefault());
    }

    public static Calendar getDayStart(Calendar date) {
        DateTime res = toDateTime(date);
        res = res.withHourOfDay(0).withMinuteOfHour(0).withSecondOfMinute(0);
        return res.toCalendar(Locale.getDefault());
    }

    public static Calendar getMonthEnd(Calendar date) {
        DateTime res = toDateTime(date);
        res = res.withDayOfMonth(1).withTimeAtStartOfDay();
        res = res.plusMonths(1);
        res = res.minusSeconds(1);
        return res.toCalendar(Locale.getDefault());
    }

    public static Calendar getMonthStart(Calendar date) {
        DateTime res = toDateTime(date);
        res = res.withDayOfMonth(1).withTimeAtStartOfDay();
        return res.toCalendar(Locale.getDefault());
    }

    public static Calendar getWeekEnd(Calendar date) {
        DateTime res = toDateTime(date);
        // The ISO week starts on Monday, so a Wednesday maps to the following Sunday and the
        // result is that Sunday at 23:59:59.
        res = res.withDayOfWeek(DateTimeConstants.SUNDAY).withTimeAtStartOfDay();
        res = res.plusDays(1);
        res = res.minusSeconds(1);
        return res.toCalendar(Locale.getDefault());
    }

    public static Calendar getWeekStart(Calendar date) {
        DateTime res = toDateTime(date);
        res = res.withDayOfWeek(DateTimeConstants.MONDAY).withTimeAtStartOfDay();
        return res.toCalendar(Locale.getDefault());
    }

    public static Calendar getYearEnd(Calendar date) {
        DateTime res = toDateTime(date);
        res = res.withDayOfYear(1).withTimeAtStartOfDay();
        res = res.plusYears(1);
        res = res.minusSeconds(1);
        return res.toCalendar(Locale.getDefault());
    }

    public static Calendar getYearStart(Calendar date) {
        DateTime res = toDateTime(date);
        res = res.withDayOfYear(1).withTimeAtStartOfDay();
        return res.toCalendar(Locale.getDefault());
    }

    /**
     * Returns the current time when dt is null or empty, or when parsing fails; a failure is also
     * logged.
     */
    public static Calendar parseDateTime(String dt, String format) {
        Calendar cal = Calendar.getInstance();
        try {
            if (dt != null && dt.length() > 0) {
                SimpleDateFormat sdf = new SimpleDateFormat(format);
                Date date = sdf.parse(dt);
                cal.setTime(date);
            }
        } catch (ParseException e) {
            Log.e("DateUtils", "GetCalendar: error parse date from '" + dt + "'");
        }
        return cal;
    }

    /**
     * Calendar months start at 0 and Joda's at 1, hence the plus one; the fields are read in the
     * Calendar's zone and rebuilt in the default zone.
     */
    public static DateTime toDateTime(Calendar date) {
        return new DateTime(date.get(Calendar.YEAR),
                date.get(Calendar.MONTH) + 1,
                date.get(Calendar.DAY_OF_MONTH),
                date.get(Calendar.HOUR_OF_DAY),
                date.get(Calendar.MINUTE),
                date.get(Calendar.SECOND),
                date.get(Calendar.MILLISECOND));
    }

    /**
     * Reads the Date's fields through a default Calendar, then rebuilds them as above.
     */
    public static DateTime toDateTime(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return toDateTime(cal);
    }

}
