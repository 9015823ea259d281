/*
 * Derives statistics from one habit's entries. The constructor groups the entries by calendar
 * month into two parallel lists, dates and buckets: index i of dates holds a Calendar from the
 * first entry seen in that month, and the bucket at the same index holds every entry of that
 * month. The month, year and total counts read only these buckets, which are built once. The two
 * streak methods instead read habit.getEntries() on each call and compare days through
 * LocalDateComparator. getCurrentStreak measures against the injected Clock, which is a
 * SystemClock unless setDateTimeProvider replaces it.
 */
package org.jaldaro.habit.progress;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.jaldaro.habit.model.Habit;
import org.jaldaro.habit.model.HabitEntry;
import org.jaldaro.habit.schedule.Clock;
import org.jaldaro.habit.schedule.SystemClock;
import org.joda.time.DateTime;

public final class HabitHistory
{
  private static final LocalDateComparator dateComparator = new LocalDateComparator();
  /**
   * Kept aligned with dates: both receive an element together in groupEntriesByMonth, so the same
   * index always names the same month.
   */
  private List<ArrayList<HabitEntry>> buckets;
  private List<Calendar> dates;
  private Clock dateTimeProvider = new SystemClock();
  private Habit habit;

  private HabitHistory(Habit habit)
  {
    this.habit = habit;
    groupEntriesByMonth();
  }

  /**
   * Index of the first stored date with the same year and month, or -1 if none matches.
   */
  private static int indexOfMonth(List<Calendar> dates, Calendar date)
  {
    int i = 0;
    int numDates = dates.size();
    while (true)
    {
      if (i >= numDates)
      {
        i = -1;
        break;
      }
      Calendar other = dates.get(i);
      if ((other.get(Calendar.YEAR) == date.get(Calendar.YEAR)) && (other.get(Calendar.MONTH) == date.get(Calendar.MONTH)))
        break;
      i++;
    }
    return i;
  }

  private void groupEntriesByMonth()
  {
    // Each entry goes through a linear indexOfMonth scan, so each month appears only once in
    // dates. Within a bucket, entries keep the order in which getEntries returns them. A habit
    // with no entries gives two empty lists.
    List<HabitEntry> entries = this.habit.getEntries();
    this.dates = new ArrayList();
    this.buckets = new ArrayList();
    Iterator i = entries.iterator();
    while (i.hasNext())
    {
      HabitEntry entry = (HabitEntry)i.next();
      Calendar date = entry.getDttmAsCalendar();
      ArrayList<HabitEntry> bucket;
      int monthIndex = indexOfMonth(this.dates, date);
      if (monthIndex != -1)
      {
        bucket = this.buckets.get(monthIndex);
      }
      else
      {
        // The month key is a fresh Calendar from the entry, and only its year and month are read
        // afterwards.
        this.dates.add(entry.getDttmAsCalendar());
        bucket = new ArrayList();
        this.buckets.add(bucket);
      }
      bucket.add(entry);
    }
  }

  private static boolean sameDay(DateTime date1, DateTime date2)
  {
    return dateComparator.compare(date1, date2) == 0;
  }

  public static HabitHistory buildHabitHistory(Habit habit)
  {
    return new HabitHistory(habit);
  }

  public final int getCurrentStreak()
  {
    // Counts consecutive days ending today or yesterday. The habit's own entry list is sorted in
    // place, newest first, and then walked. An entry on the day before the current run day extends
    // the run, one on the same day is skipped, and anything else stops the count. For example,
    // with now on day 10, entries on days 10, 10, 9 and 7 give 2, and a newest entry on day 8
    // gives 0.
    int streak = 0;
    List<HabitEntry> entries = this.habit.getEntries();
    if ((entries != null) && (!entries.isEmpty()))
    {
      Collections.sort(entries, new EntryDescComparator(this));
      DateTime now = this.dateTimeProvider.getCurrentDateTime();
      DateTime yesterday = this.dateTimeProvider.getCurrentDateTime().minusDays(1);
      DateTime date = entries.get(0).getDateTime();
      if ((sameDay(date, now)) || (sameDay(date, yesterday)))
      {
        streak = 1;
        for (int i = 1; i < entries.size(); i++)
        {
          DateTime nextDate = date.minusDays(1);
          DateTime entryDate = entries.get(i).getDateTime();
          if (sameDay(nextDate, entryDate))
          {
            streak += 1;
            date = nextDate;
          }
          else if (!sameDay(date, entryDate))
          {
            return streak;
          }
        }
      }
    }
    return streak;
  }

  /**
   * Entries in the given date's month whose day of month matches.
   */
  public final List<HabitEntry> getDayOccurrence(Calendar date)
  {
    List<HabitEntry> occurrence = new ArrayList();
    int dateMonthIndex = indexOfMonth(this.dates, date);
    // A month with no bucket yields an empty list, never null.
    if (dateMonthIndex == -1)
    {
      return occurrence;
    }
    List entries = this.buckets.get(dateMonthIndex);
    Iterator i = entries.iterator();
    while (i.hasNext())
    {
      HabitEntry entry = (HabitEntry)i.next();
      Calendar entryDate = entry.getDttmAsCalendar();
      int entryDay = entryDate.get(Calendar.DATE);
      int day = date.get(Calendar.DATE);
      if (entryDay == day)
      {
        occurrence.add(entry);
      }
    }
    return occurrence;
  }

  public final Habit getHabit()
  {
    return this.habit;
  }

  /**
   * Longest run of consecutive days over all entries. Sorts a copy of the entry list, oldest first.
   * Empty gives 0 and a single entry gives 1. For example, days 1, 2, 2, 3 and 5 give 3.
   */
  public final int getMaxStreak()
  {
    int maxStreak = 1;
    List<HabitEntry> entries = this.habit.getEntries();
    if ((entries == null) || (entries.isEmpty()))
    {
      return 0;
    }
    if (entries.size() == 1)
    {
      return maxStreak;
    }
    // A copy is sorted, so the habit's own list stays newest first for the last entry.
    entries = new ArrayList<HabitEntry>(entries);
    Collections.sort(entries, new EntryAscComparator(this));
    DateTime previousDate = entries.get(0).getDateTime();
    // Reset to 0 because the loop runs at least once here and raises it to at least 1.
    maxStreak = 0;
    int streak = 1;
    for (int i = 1; i < entries.size(); i++)
    {
      DateTime nextDate = previousDate.plusDays(1);
      DateTime entryDate = entries.get(i).getDateTime();
      if (sameDay(nextDate, entryDate))
        streak += 1;
      // another entry on the same day keeps the streak as it is
      else if (!sameDay(previousDate, entryDate))
        streak = 1;
      if (streak > maxStreak)
        maxStreak = streak;
      // Advances even for a same-day entry, so the next day is measured from the latest entry
      // seen.
      previousDate = entryDate;
    }
    return maxStreak;
  }

  public final float getMonthDuration(Calendar date)
  {
    // Sums getDuration over the month's bucket and divides by 60, so durations of 90 and 45 give
    // 2.25. A month with no bucket gives 0, and a null duration throws NullPointerException.
    int monthIndex = indexOfMonth(this.dates, date);
    if (monthIndex == -1)
      return 0.0F;
    List<HabitEntry> occurrence = this.buckets.get(monthIndex);
    Integer totalTime = Integer.valueOf(0);
    Iterator i = occurrence.iterator();
    while (i.hasNext())
    {
      HabitEntry entry = (HabitEntry)i.next();
      int additionalDuration = entry.getDuration().intValue();
      totalTime = Integer.valueOf(totalTime.intValue() + additionalDuration);
    }
    return 1.0F * totalTime.intValue() / 60.0F;
  }

  /**
   * Returns the internal list itself, so any change a caller makes alters this history's month
   * data.
   */
  public final List<ArrayList<HabitEntry>> getMonthEntries()
  {
    return this.buckets;
  }

  public final int getMonthOccurrenceCount(Calendar date)
  {
    int monthIndex = indexOfMonth(this.dates, date);
    if (monthIndex != -1)
    {
      List entries = this.buckets.get(monthIndex);
      return entries.size();
    }
    return 0;
  }

  public final int getTotalCount()
  {
    // Adds up the bucket sizes, which equals the number of entries the habit had when this history
    // was built.
    int totalCount = 0;
    Iterator i = this.buckets.iterator();
    while (i.hasNext())
    {
      List entries = (List)i.next();
      totalCount += entries.size();
    }
    return totalCount;
  }

  /**
   * Adds the bucket sizes of every stored month in the same year.
   */
  public final int getYearOccurrence(Calendar date)
  {
    List yearLocs = new ArrayList();
    for (int i = 0; i < this.dates.size(); i++)
    {
      Calendar monthDate = this.dates.get(i);
      if (monthDate.get(Calendar.YEAR) == date.get(Calendar.YEAR))
        yearLocs.add(Integer.valueOf(i));
    }
    // Each month occurs only once in dates, so no bucket is counted twice.
    int occurrence = 0;
    Iterator yearLocsIter = yearLocs.iterator();
    while (yearLocsIter.hasNext())
    {
      int loc = ((Integer)yearLocsIter.next()).intValue();
      List monthEntries = this.buckets.get(loc);
      occurrence += monthEntries.size();
    }
    return occurrence;
  }

  /**
   * Only getCurrentStreak reads this clock, so it must be set before that call to take effect.
   */
  public final void setDateTimeProvider(Clock dateTimeProvider)
  {
    this.dateTimeProvider = dateTimeProvider;
  }
}
