/*
 * Computes the percentage of the habit's span target reached by entries logged on the current day,
 * capped at 100.
 */
package org.jaldaro.habit.progress;

import java.util.Calendar;
import java.util.List;

import org.jaldaro.habit.util.DateUtils;

final class DayProgressCalculator
  implements ProgressCalculator
{
  DayProgressCalculator(ProgressCalculatorFactory factory)
  {
  }

  public final int calculateProgress(HabitInfo info)
  {
    int spanTarget = info.getHabit().getSpanTarget();
    Calendar date = Calendar.getInstance();
    Calendar dayStart = DateUtils.getDayStart(date);
    Calendar dayEnd = DateUtils.getDayEnd(date);
    List entries = info.getHabit().getEntries(dayStart, dayEnd);
    // Integer division floors: a target of 3 with 1 entry gives 33, and 4 entries give 133, capped
    // to 100. A target of 0 throws ArithmeticException.
    return Math.min(100, entries.size() * 100 / spanTarget);
  }
}
