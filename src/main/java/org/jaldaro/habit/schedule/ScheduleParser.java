/*
 * Forwards parse to the parser registered for the habit's notification type. All registered
 * parsers share one clock, and a null clock falls back to a SystemClock.
 */
package org.jaldaro.habit.schedule;

import java.util.HashMap;

import org.jaldaro.habit.model.Habit;
import org.joda.time.DateTime;

public final class ScheduleParser implements TimeParser {

    private final Clock clock;
    private final HashMap parsers;

    private static final Clock defaultClock = new SystemClock();

    public ScheduleParser() {
        this(new SystemClock());
    }

    public ScheduleParser(Clock clock) {
        this.clock = (clock == null) ? defaultClock : clock;

        parsers = new HashMap();

        // Keys are the notification types
        parsers.put(1, new DailyTimeParser(this.clock));
        parsers.put(2, new WeeklyParser(this.clock));
        parsers.put(4, new MonthlyParser(this.clock));
        parsers.put(1024, new NeverParser());
    }

    @Override
    public final DateTime parse(Habit habit) {
        // A type with no entry makes get return null, so this line throws NullPointerException.
        return ((TimeParser) (parsers.get(habit.getNotificationType()))).parse(habit);
    }
}
