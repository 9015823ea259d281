/*
 * Orders habit entries by getDttm, newest first, by swapping the operands;
 * HabitHistory.getCurrentStreak sorts with it.
 */
package org.jaldaro.habit.progress;

import java.util.Comparator;

import org.jaldaro.habit.model.HabitEntry;

final class EntryDescComparator
  implements Comparator<HabitEntry>
{
  EntryDescComparator(HabitHistory history)
  {
  }

  public final int compare(HabitEntry lhs, HabitEntry rhs)
  {
    return rhs.getDttm().compareTo(lhs.getDttm());
  }
}
