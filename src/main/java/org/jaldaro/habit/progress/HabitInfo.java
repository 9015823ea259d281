/*
 * Read-only view of one habit for display. The constructor captures habit.getEntries() and builds
 * a HabitHistory, and the two streak getters delegate to that history. The week and month counts
 * query the habit for the current date range. getProgress picks a ProgressCalculator by the
 * habit's span id and passes this object to it.
 */
package org.jaldaro.habit.progress;

import java.util.Calendar;
import java.util.List;

import org.jaldaro.habit.model.Habit;
import org.jaldaro.habit.model.HabitEntry;
import org.jaldaro.habit.util.DateUtils;
import org.joda.time.DateTime;

public final class HabitInfo
{
  /**
   * Captured once in the constructor; getLastEntry, getTotalCount and isTodayChecked read this
   * list rather than a fresh one.
   */
  private List<HabitEntry> entries;
  private Habit habit;
  private final HabitHistory history;

  public HabitInfo(Habit habit)
  {
    this.habit = habit;
    this.entries = habit.getEntries();
    this.history = HabitHistory.buildHabitHistory(habit);
  }

  public final int getCurrentSteak()
  {
    return this.history.getCurrentStreak();
  }

  public final List<HabitEntry> getEntries()
  {
    return this.entries;
  }

  public final Habit getHabit()
  {
    return this.habit;
  }

  public final String getIcon()
  {
    return this.habit.getIcon();
  }

  public final int getIconType()
  {
    return this.habit.getIconType();
  }

  public final Calendar getLastDttm()
  {
    HabitEntry entry = getLastEntry();
    return entry == null ? null : entry.getDttmAsCalendar();
  }

  public final HabitEntry getLastEntry()
  {
    // Takes the first element as the last entry, so getLastDttm and isTodayChecked depend on the
    // list being ordered newest first.
    if (getEntries().size() > 0)
      return getEntries().get(0);
    return null;
  }

  public final int getMaxSteak()
  {
    return this.history.getMaxStreak();
  }

  public final long getMonthCount()
  {
    Calendar date = DateUtils.getCurrentDate();
    Calendar monthStart = DateUtils.getMonthStart(date);
    Calendar monthEnd = DateUtils.getMonthEnd(date);
    return this.habit.getEntries(monthStart, monthEnd).size();
  }

  public final String getName()
  {
    return this.habit.getName();
  }

  public final int getProgress()
  {
    int spanId = this.habit.getSpan();
    // A new calculator is made on each call: span ids 1 to 5 select total, week, month, year or
    // day progress, and any other id gives 0.
    return ProgressCalculatorFactory.getInstance().getProvider(spanId).calculateProgress(this);
  }

  public final long getTotalCount()
  {
    return getEntries().size();
  }

  public final int getTotalTimeInMinutes()
  {
    return this.habit.getTotalTimeInMinutes();
  }

  public final long getWeekCount()
  {
    Calendar date = DateUtils.getCurrentDate();
    Calendar weekStart = DateUtils.getWeekStart(date);
    Calendar weekEnd = DateUtils.getWeekEnd(date);
    return this.habit.getEntries(weekStart, weekEnd).size();
  }

  public final boolean isTodayChecked()
  {
    HabitEntry entry = getLastEntry();
    if (entry != null)
    {
      DateTime now = DateTime.now();
      DateTime lastUpdateDate = entry.getDateTime();
      // Compares year, month and day only, so an entry at any time earlier today counts as
      // checked.
      return (now.getYear() == lastUpdateDate.getYear()) && (now.getMonthOfYear() == lastUpdateDate.getMonthOfYear()) && (now.getDayOfMonth() == lastUpdateDate.getDayOfMonth());
    }
    return false;
  }
}
