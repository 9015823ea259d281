/*
 * Compares two DateTimes by calendar date alone, converting each in its own zone, so 08:00 and
 * 23:00 on the same day compare as equal.
 */
package org.jaldaro.habit.progress;

import java.util.Comparator;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

public final class LocalDateComparator
  implements Comparator<DateTime>
{
  public final int compare(DateTime lhs, DateTime rhs)
  {
    LocalDate lhsDate = lhs.toLocalDate();
    LocalDate rhsDate = rhs.toLocalDate();
    return lhsDate.compareTo(rhsDate);
  }
}
