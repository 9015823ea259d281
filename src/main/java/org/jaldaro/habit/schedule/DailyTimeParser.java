/*
 * Gives the next daily notification time for type 1 habits and null for any other type.
 */
package org.jaldaro.habit.schedule;

import org.jaldaro.habit.model.Habit;
import org.joda.time.DateTime;

public final class DailyTimeParser implements TimeParser {

    private Clock clock;

    public DailyTimeParser(Clock clock) {
        this.clock = clock;
    }

    @Override
    public final DateTime parse(Habit habit) {
        if (!(habit.getNotificationType() == 1)) {
            return null;
        }

        // notificationTime must hold hour and minute separated by a colon, or the split or
        // Integer.valueOf throws.
        String[] timeParts = habit.getNotificationTime().split(":");
        DateTime time = clock.getCurrentDateTime()
                .withHourOfDay(Integer.valueOf(timeParts[0]))
                .withMinuteOfHour(Integer.valueOf(timeParts[1]))
                .withSecondOfMinute(0);

        // Example: at 18:30 a 07:15 setting has passed today and yields tomorrow at 07:15, while
        // 19:00 yields today at 19:00.
        if (clock.getCurrentDateTime().isAfter(time.getMillis())) {
            return time.plusDays(1);
        }
        return time;
    }
}
