package org.jaldaro.habit.schedule;

import java.util.Comparator;

import org.jaldaro.habit.model.Habit;
import org.joda.time.DateTime;

final class HabitTimeComparator implements Comparator<Habit> {

    final AlarmScheduler scheduler;

    HabitTimeComparator(AlarmScheduler scheduler) {
        this.scheduler = scheduler;
    }

    /**
     * Orders habits by next notification time, earliest first. A habit whose schedule gives no
     * time sorts last.
     */
    public final int compare(Habit habit1, Habit habit2) {
        DateTime time1 = scheduler.parser.parse(habit1);
        DateTime time2 = scheduler.parser.parse(habit2);

        if (time1 == null || time2 == null)
            return (time1 == null ? 1 : 0) - (time2 == null ? 1 : 0);

        return time1.compareTo(time2);
    }
}
