/*
 * Percentage of the span target reached by all entries ever logged, capped at 100; a target of 0
 * throws ArithmeticException.
 */
package org.jaldaro.habit.progress;

import java.util.List;

final class TotalProgressCalculator
  implements ProgressCalculator
{
  public final int calculateProgress(HabitInfo info)
  {
    int spanTarget = info.getHabit().getSpanTarget();
    List entries = info.getHabit().getEntries();
    return Math.min(100, entries.size() * 100 / spanTarget);
  }
}
