/*
 * Returns one fixed time in year 9999 for any habit, so such habits sort after those with nearer
 * times.
 */
package org.jaldaro.habit.schedule;

import org.jaldaro.habit.model.Habit;
import org.joda.time.DateTime;

public final class NeverParser implements TimeParser {

    @Override
    public final DateTime parse(Habit habit) {
        return new DateTime(9999, 1, 1, 1, 0);
    }
}
