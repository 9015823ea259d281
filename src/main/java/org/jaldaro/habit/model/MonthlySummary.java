package org.jaldaro.habit.model;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.joda.time.DateTime;

/**
 * Represents a monthly summary.
 */
public final class MonthlySummary {

    /** The month format. */
    private static SimpleDateFormat monthFormat = new SimpleDateFormat("MMM");

    /** The calendar. */
    private Calendar calendar;

    /** The count. */
    private int count;

    /** The hours. */
    private final float hours;

    /**
     * Initializes a new instance of the MonthlySummary class.
     *
     * @param year
     *        the year
     * @param month
     *        the month
     * @param count
     *        the count
     * @param hours
     *        the hours
     */
    public MonthlySummary(int year, int month, int count, float hours) {
        this.count = count;
        this.hours = hours;

        // month uses Calendar.MONTH, which is zero-based: 0 is January and 11 is December. The
        // day is the 1st, so a shorter month does not roll into the next; the other fields keep
        // the time of construction.
        this.calendar = Calendar.getInstance();
        this.calendar.set(Calendar.DAY_OF_MONTH, 1);
        this.calendar.set(Calendar.YEAR, year);
        this.calendar.set(Calendar.MONTH, month);
    }

    /**
     * Gets the calendar.
     *
     * @return the calendar instance containing this month
     */
    public final Calendar getCalendar() {
        // The live instance is returned, so changes to it also change getDateTime and toString.
        return this.calendar;
    }

    /**
     * Gets the count.
     *
     * @return the count
     */
    public final int getCount() {
        return this.count;
    }

    /**
     * Gets the date time.
     *
     * @return the DateTime instance
     */
    public final DateTime getDateTime() {

        return new DateTime(this.calendar.getTimeInMillis());
    }

    /**
     * Gets the hours.
     *
     * @return the hours
     */
    public final float getHours() {
        return this.hours;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public final String toString() {
        // For example, month 2 with count 4 and hours 2.5 gives "Mar: 4 : 2.5hours" in an English
        // locale.
        return MonthlySummary.monthFormat.format(this.calendar.getTime()) + ": " + this.count + " : " + this.hours + "hours";
    }
}
