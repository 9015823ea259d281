/*
 * Works out how far the current week's habit entries go toward the habit's span target, as a
 * percentage capped at 100. The week bounds come from DateUtils for the current moment, and
 * Habit.getEntries keeps only entries strictly between them.
 */
package org.jaldaro.habit.progress;

import java.util.Calendar;

import org.jaldaro.habit.util.DateUtils;

/**
 * The Class WeekProgressCalculator.
 */
final class WeekProgressCalculator implements ProgressCalculator {

    /** The source. */
    final ProgressCalculatorFactory source;

    /**
     * Instantiates a new week progress calculator.
     *
     * @param source
     *            the source
     */
    WeekProgressCalculator(ProgressCalculatorFactory source) {
        this.source = source;
    }

    /* (non-Javadoc)
     * @see
     * org.jaldaro.habit.progress.ProgressCalculator#calculateProgress(org.jaldaro
     * .habit.progress.HabitInfo)
     */
    @Override
    public final int calculateProgress(HabitInfo habitInfo) {
        int target = habitInfo.getHabit().getSpanTarget();
        Calendar current = Calendar.getInstance();
        Calendar fromDate = DateUtils.getWeekStart(current);
        Calendar toDate = DateUtils.getWeekEnd(current);
        // Integer division truncates: 2 entries with a target of 3 give 200 / 3 = 66. A zero
        // target throws ArithmeticException.
        return Math.min(100, (habitInfo.getHabit()
            .getEntries(fromDate, toDate).size() * 100) / target);
    }

}
