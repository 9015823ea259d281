/*
 * Gives the next weekly notification time for type 2 habits. It builds candidates on each listed
 * weekday of the current Monday-to-Sunday week at the set time, and returns the first one still
 * ahead, or else the first listed day one week later.
 */
package org.jaldaro.habit.schedule;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.jaldaro.habit.model.Habit;
import org.joda.time.DateTime;

public final class WeeklyParser implements TimeParser {

    private Clock clock;

    public WeeklyParser(Clock clock) {
        this.clock = clock;
    }

    @Override
    public final DateTime parse(Habit habit) {
        if (!(habit.getNotificationType() == 2)) {
            return null;
        }

        if (StringUtils.isBlank(habit.getNotificationDate())
                || StringUtils.isBlank(habit.getNotificationTime())) {
            return null;
        }

        DateTime now = clock.getCurrentDateTime();
        List<DateTime> times = new ArrayList<DateTime>();

        String[] time = habit.getNotificationTime().split(":");

        int hour = Integer.parseInt(time[0].trim());
        int minutes = Integer.parseInt(time[1].trim());

        System.out.println(String.format("%d - %d", hour, minutes));

        String[] dates = habit.getNotificationDate().split(",");

        for (String s : dates) {
            int day = Integer.valueOf(s);

            // Joda numbers weekdays from 1 for Monday to 7 for Sunday; other values are skipped,
            // and entries are not trimmed before parsing.
            if (day > 0 && day <= 7) {
                times.add(clock.getCurrentDateTime().withDayOfWeek(day).withHourOfDay(hour).withMinuteOfHour(minutes).withSecondOfMinute(0));
            }
        }

        for (DateTime weeklyTime : times) {
            if (weeklyTime.isAfter(now.getMillis())) {
                return weeklyTime;
            }
        }

        // Example: days 1,3 at 08:00 on a Thursday are both past, giving next Monday at 08:00; as
        // in the loop above, list order decides which future day wins.
        if (times.size() > 0) {
            return times.get(0).plusWeeks(1);
        }
        return null;
    }
}
