/*
 * Orders habit entries by getDttm, oldest first; HabitHistory.getMaxStreak sorts with it.
 */
package org.jaldaro.habit.progress;

import java.util.Comparator;

import org.jaldaro.habit.model.HabitEntry;

final class EntryAscComparator
  implements Comparator<HabitEntry>
{
  EntryAscComparator(HabitHistory history)
  {
  }

  public final int compare(HabitEntry lhs, HabitEntry rhs)
  {
    return lhs.getDttm().compareTo(rhs.getDttm());
  }
}
