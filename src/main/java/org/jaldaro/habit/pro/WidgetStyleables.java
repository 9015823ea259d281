package org.jaldaro.habit.pro;

import org.jaldaro.habit.R;

/**
 * Styleables read by the day selection widgets, handed on from the generated R.
 */
public final class WidgetStyleables {

    /**
     * Indexes: 0 text size, 1 selected background, 2 selected text colour, 3 unselected
     * background, 4 unselected text colour.
     */
    public static final int[] WeekDayView = R.styleable.WeekDayView;
}
