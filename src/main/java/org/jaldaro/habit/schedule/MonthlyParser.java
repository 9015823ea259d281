/*
 * Gives the next monthly notification time for type 4 habits. It builds one candidate for each
 * listed day of this month at the set hour and minute, and returns the first one still ahead, or
 * else the first listed day in the next month.
 */
package org.jaldaro.habit.schedule;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.jaldaro.habit.model.Habit;
import org.joda.time.DateTime;

public final class MonthlyParser implements TimeParser {

    private Clock clock;

    public MonthlyParser(Clock clock) {
        this.clock = clock;
    }

    @Override
    public final DateTime parse(Habit habit) {
        if (!(habit.getNotificationType() == 4)) {
            return null;
        }

        if (StringUtils.isBlank(habit.getNotificationDate())
                || StringUtils.isBlank(habit.getNotificationTime())) {
            return null;
        }

        DateTime now = clock.getCurrentDateTime();
        List<DateTime> times = new ArrayList<DateTime>();

        String[] time = habit.getNotificationTime().split(":");

        int hour = Integer.parseInt(time[0]);
        int minutes = Integer.parseInt(time[1]);

        // Entries are not trimmed, so each must be a bare integer, as in "5,20"; a space makes
        // Integer.valueOf throw.
        String[] dates = habit.getNotificationDate().split(",");

        for (String s : dates) {
            int monthDay = Integer.valueOf(s);

            // Days outside 1..31 are skipped. A day past the end of this month falls on its last day.
            if (monthDay > 0 && monthDay <= 31) {
                DateTime today = clock.getCurrentDateTime();
                times.add(today.withDayOfMonth(Math.min(monthDay, today.dayOfMonth().getMaximumValue())).withHourOfDay(hour).withMinuteOfHour(minutes).withSecondOfMinute(0));
            }
        }

        // Candidates are checked in list order, so the earliest future day wins only when days are
        // listed ascending.
        for (DateTime monthlyTime : times) {
            if (monthlyTime.isAfter(now.getMillis())) {
                return monthlyTime;
            }
        }

        // Example: days 5,20 at 09:00 on the 25th are both past, giving the 5th of next month at
        // 09:00.
        if (times.size() > 0) {
            return times.get(0).plusMonths(1);
        }
        return null;
    }
}
