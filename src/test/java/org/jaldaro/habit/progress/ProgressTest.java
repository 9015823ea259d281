/*
 * Checks that HabitInfo.getProgress counts the habit's entries inside the span chosen by its code
 * and gives them as a whole percent of the target, capped at 100. One entry is dated now and one
 * two years back, so only the total span, code 1, sees both; each other span sees one, as in 1 of
 * 2 for the year.
 */
package org.jaldaro.habit.progress;

import static org.junit.Assert.assertEquals;

import org.jaldaro.habit.Fixtures;
import org.jaldaro.habit.model.Habit;
import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProgressTest {

    @Before
    public void setUp() {
        Fixtures.resetSettings();
    }

    /**
     * Span and target are set on the same habit before each call, so one habit serves every case.
     */
    private static int progress(Habit habit, int span, int target) {
        habit.setSpan(span);
        habit.setSpanTarget(target);
        return new HabitInfo(habit).getProgress();
    }

    @Test
    public void eachSpanCountsItsOwnEntriesAgainstTheGoalCappedAt100() {
        Habit habit = Fixtures.habit("Read");
        Fixtures.log(habit, DateTime.now(), 0);
        Fixtures.log(habit, DateTime.now().minusYears(2), 0);

        assertEquals(100, progress(habit, 1, 1)); // total: 2 of 1, capped
        assertEquals(50, progress(habit, 1, 4));
        assertEquals(33, progress(habit, 5, 3)); // day
        assertEquals(25, progress(habit, 2, 4)); // week
        assertEquals(20, progress(habit, 3, 5)); // month
        assertEquals(50, progress(habit, 4, 2)); // year
        assertEquals(0, progress(habit, 7, 1)); // unknown span
    }
}
