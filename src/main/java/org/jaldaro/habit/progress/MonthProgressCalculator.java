/*
 * Computes the percentage of the habit's span target reached by entries in the current calendar
 * month, capped at 100.
 */
package org.jaldaro.habit.progress;

import java.util.Calendar;
import java.util.List;

import org.jaldaro.habit.util.DateUtils;

final class MonthProgressCalculator
  implements ProgressCalculator
{
  MonthProgressCalculator(ProgressCalculatorFactory factory)
  {
  }

  public final int calculateProgress(HabitInfo info)
  {
    int spanTarget = info.getHabit().getSpanTarget();
    Calendar date = Calendar.getInstance();
    Calendar monthStart = DateUtils.getMonthStart(date);
    Calendar monthEnd = DateUtils.getMonthEnd(date);
    List entries = info.getHabit().getEntries(monthStart, monthEnd);
    // A target of 10 with 7 entries gives 70, and 12 entries give 120, capped to 100. A target of
    // 0 throws ArithmeticException.
    return Math.min(100, entries.size() * 100 / spanTarget);
  }
}
