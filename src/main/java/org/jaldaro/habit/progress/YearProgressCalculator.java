/*
 * Works out how far the current calendar year's habit entries go toward the habit's span target,
 * as a percentage capped at 100. The year bounds come from DateUtils for the current moment, and
 * entries falling exactly on either bound are not counted.
 */
package org.jaldaro.habit.progress;

import java.util.Calendar;

import org.jaldaro.habit.util.DateUtils;

/**
 * The Class YearProgressCalculator.
 */
final class YearProgressCalculator implements ProgressCalculator {

    /** The source. */
    final ProgressCalculatorFactory source;

    /**
     * Instantiates a new year progress calculator.
     *
     * @param source
     *            the source
     */
    YearProgressCalculator(ProgressCalculatorFactory source) {
        this.source = source;
    }

    /* (non-Javadoc)
     * @see
     * org.jaldaro.habit.progress.ProgressCalculator#calculateProgress(org.jaldaro
     * .habit.progress.HabitInfo)
     */
    @Override
    public final int calculateProgress(HabitInfo habitInfo) {
        // Unboxing throws NullPointerException when the habit has no span target.
        int target = habitInfo.getHabit().getSpanTarget();
        Calendar current = Calendar.getInstance();
        Calendar fromDate = DateUtils.getYearStart(current);
        Calendar toDate = DateUtils.getYearEnd(current);
        // With a target of 50 and 60 entries, 6000 / 50 = 120, which the cap reduces to 100.
        return Math.min(
            100,
            (habitInfo.getHabit().getEntries(fromDate, toDate).size() * 100)
                / target);
    }

}
