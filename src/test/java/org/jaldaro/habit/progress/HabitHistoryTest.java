/*
 * Checks how HabitHistory counts streaks and groups entries by month, and how entries are picked
 * by date range. Each case builds a new habit through Fixtures and logs entries some days before a
 * fixed noon. It then gives the history that instant through setDateTimeProvider, so results do
 * not depend on the real date. Settings are reset before every test.
 */
package org.jaldaro.habit.progress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import org.jaldaro.habit.Fixtures;
import org.jaldaro.habit.model.Habit;
import org.jaldaro.habit.model.HabitEntry;
import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HabitHistoryTest {

    private static final DateTime TODAY = new DateTime(2025, 6, 10, 12, 0);

    @Before
    public void setUp() {
        Fixtures.resetSettings();
    }

    private static HabitHistory history(int... daysAgo) {
        // Each call names its habit with a nanoTime suffix, so habits made within one test get
        // different names.
        Habit habit = Fixtures.habit("Habit " + System.nanoTime());
        for (int days : daysAgo) {
            // Each entry is logged with no duration at 8 plus days mod 10 o'clock, so 3 days ago
            // logs at 11:00. Different days get different hours, and a repeated day gives two
            // entries at the same time.
            Fixtures.log(habit, TODAY.minusDays(days).withHourOfDay(8 + days % 10), 0);
        }
        HabitHistory history = habit.getHabitHistory();
        // The provider stands in for the current time, so streaks count back from TODAY rather
        // than the real date.
        history.setDateTimeProvider(() -> TODAY);
        return history;
    }

    @Test
    public void currentStreakRunsBackFromTodayOrYesterdayCountingEachDayOnce() {
        // Days 0 and 1 make a run of 2, and the gap at day 2 stops it before day 3.
        assertEquals(2, history(0, 1, 3).getCurrentStreak());
        // Today is empty, but a run ending yesterday still counts: days 1, 2 and 3 give 3, the
        // second day-1 entry is not counted again, and day 5 lies past the gap.
        assertEquals(3, history(1, 1, 2, 3, 5).getCurrentStreak());
        // The newest entry is two days old, so no run reaches today or yesterday.
        assertEquals(0, history(2, 3).getCurrentStreak());
        assertEquals(0, history().getCurrentStreak());
    }

    @Test
    public void longestStreakIsTheLongestRunOfDaysCountingEachDayOnce() {
        // Days 10, 9 and 8 form a run of 3 despite two entries on day 9; day 6 stands alone after
        // the gap at 7.
        assertEquals(3, history(10, 9, 9, 8, 6).getMaxStreak());
        assertEquals(2, history(20, 5, 4).getMaxStreak());
        assertEquals(1, history(4).getMaxStreak());
        assertEquals(0, history().getMaxStreak());

        // The longest run leaves the habit's entries newest first, so today still shows checked.
        Habit habit = Fixtures.habit("Read");
        // These use the real clock, as no fixed clock is given to this habit or its HabitInfo.
        Fixtures.log(habit, DateTime.now().minusDays(1), 0);
        Fixtures.log(habit, DateTime.now(), 0);
        // The return value is ignored; the call is made only so its effect on the entries can be
        // checked.
        habit.getHabitHistory().getMaxStreak();
        assertTrue(new HabitInfo(habit).isTodayChecked());
    }

    @Test
    public void anEntryMovedToAnotherDateIsFilteredByItsNewDate() {
        Habit habit = Fixtures.habit("Read");
        Fixtures.log(habit, new DateTime(2025, 3, 2, 9, 0), 0);
        // A null locale makes Joda use the default locale.
        Calendar march = new DateTime(2025, 3, 1, 0, 0).toCalendar(null);
        Calendar april = new DateTime(2025, 4, 1, 0, 0).toCalendar(null);
        assertEquals(1, habit.getEntries(march, april).size());

        ((HabitEntry) habit.getEntries().get(0)).setDttm(new DateTime(2025, 5, 2, 9, 0).toDate());
        assertEquals(0, habit.getEntries(march, april).size());
    }

    @Test
    public void entriesAreGroupedByMonthWithTheirCountsDaysAndHours() {
        Habit habit = Fixtures.habit("Read");
        Fixtures.log(habit, new DateTime(2025, 3, 2, 9, 0), 90);
        Fixtures.log(habit, new DateTime(2025, 3, 2, 20, 0), 45);
        Fixtures.log(habit, new DateTime(2025, 3, 30, 9, 0), 0);
        // The same day a year earlier counts toward the total but not toward the month or year
        // below.
        Fixtures.log(habit, new DateTime(2024, 3, 2, 9, 0), 60);
        HabitHistory history = habit.getHabitHistory();

        Calendar march = new DateTime(2025, 3, 2, 0, 0).toCalendar(null);
        assertEquals(3, history.getMonthOccurrenceCount(march));
        // 90 and 45 minutes sum to 135 minutes, which is 2.25 hours; the 30 March entry adds
        // nothing.
        assertEquals(2.25f, history.getMonthDuration(march), 0.001f);
        // The three March 2025 entries fall on two distinct days, the 2nd and the 30th.
        assertEquals(2, history.getDayOccurrence(march).size());
        assertEquals(3, history.getYearOccurrence(march));
        assertEquals(4, history.getTotalCount());

        Calendar april = new DateTime(2025, 4, 2, 0, 0).toCalendar(null);
        assertEquals(0, history.getMonthOccurrenceCount(april));
        assertEquals(0f, history.getMonthDuration(april), 0f);
        assertEquals(0, history.getDayOccurrence(april).size());
    }
}
