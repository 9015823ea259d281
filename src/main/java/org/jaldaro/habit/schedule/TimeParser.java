/*
 * Computes a habit's next notification time, or null when none applies.
 */
package org.jaldaro.habit.schedule;

import org.jaldaro.habit.model.Habit;
import org.joda.time.DateTime;

public interface TimeParser {

    DateTime parse(Habit habit);
}
