/*
 * Checks the next reminder time that ScheduleParser finds for daily (type 1), weekly (2) and
 * monthly (4) habits, using a fixed Wednesday noon given through its clock lambda. A matching time
 * that is still ahead today is used; otherwise the first listed day of the next period is used. An
 * empty day list or a blank time gives null, and a habit without a reminder gives a time later
 * than every real reminder.
 */
package org.jaldaro.habit.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.jaldaro.habit.model.Habit;
import org.joda.time.DateTime;
import org.junit.Test;

public class ScheduleParserTest {

    /** Wednesday 11 June 2025, 12:00. */
    private static final DateTime NOW = new DateTime(2025, 6, 11, 12, 0);

    private static DateTime parse(DateTime now, int type, String days, String time) {
        // Only the type, the day list and the time string vary; the other constructor arguments
        // stay fixed.
        Habit habit = new Habit(1L, "Read", "", "", null, 0, type, days, time, 0, 0, 0);
        return new ScheduleParser(() -> now).parse(habit);
    }

    @Test
    public void dailyIsTodayAtTheTimeOrTomorrowOnceItHasPassed() {
        // 18:45 is still ahead at noon, so it is today; 09:30 has passed, so it is tomorrow.
        assertEquals(new DateTime(2025, 6, 11, 18, 45), parse(NOW, 1, "", "18:45"));
        assertEquals(new DateTime(2025, 6, 12, 9, 30), parse(NOW, 1, "", "09:30"));
    }

    @Test
    public void weeklyTakesTheNextListedJodaWeekdayOrTheFirstOneNextWeek() {
        // Joda numbers Monday 1 to Sunday 7, so from Wednesday, day 5 is Friday the 13th.
        assertEquals(new DateTime(2025, 6, 13, 8, 0), parse(NOW, 2, "1,5", "08:00")); // Friday
        // Spaces inside the time are tolerated, and today counts when its time is still ahead.
        assertEquals(new DateTime(2025, 6, 11, 13, 0), parse(NOW, 2, "3", " 13: 00")); // later today
        // Wednesday's 08:00 has passed, so the reminder falls to day 1, Monday of next week.
        assertEquals(new DateTime(2025, 6, 16, 8, 0), parse(NOW, 2, "1,3", "08:00")); // next Monday
        // 9 is skipped and 7 is Sunday the 15th.
        assertEquals(new DateTime(2025, 6, 15, 8, 0), parse(NOW, 2, "7,9", "08:00")); // 9 is no weekday
        assertNull(parse(NOW, 2, "", "08:00"));
        assertNull(parse(NOW, 2, "1", " "));
    }

    @Test
    public void monthlyTakesTheNextListedDayOrTheFirstOneNextMonth() {
        assertEquals(new DateTime(2025, 6, 20, 9, 0), parse(NOW, 4, "5,20", "09:00"));
        assertEquals(new DateTime(2025, 7, 5, 9, 0), parse(NOW, 4, "5,10", "09:00"));
        // Day 31 is clamped to June's last day.
        assertEquals(new DateTime(2025, 6, 30, 9, 0), parse(NOW, 4, "31", "09:00")); // June has 30 days
        // 0 and 32 are dropped; the 5th has passed this month, so the reminder is on 5 July.
        assertEquals(new DateTime(2025, 7, 5, 9, 0), parse(NOW, 4, "0,5,32", "09:00"));
        assertNull(parse(NOW, 4, "", "09:00"));
    }

    @Test
    public void habitsWithoutReminderSortAfterEveryReminder() {
        DateTime never = parse(NOW, 1024, "", "");
        assertTrue(never.isAfter(parse(NOW, 4, "1", "00:00")));
        assertTrue(never.isAfter(new DateTime(2100, 1, 1, 0, 0)));
    }
}
