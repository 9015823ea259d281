/*
 * Merges the picked date into the editor's stored DateTime and redisplays it. The stored time of
 * day is kept. The picker's 0-based month becomes Joda's 1-based month, so picker month 2 is
 * March.
 */
package org.jaldaro.habit.ui.widget;

import com.fourmob.datetimepicker.date.DatePickerDialog;

import org.joda.time.DateTime;

final class DateSetListener implements DatePickerDialog.OnDateSetListener {
    final DateClickListener touchListener;

    DateSetListener(DateClickListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public final void onDateSet(DatePickerDialog dialog, int year, int month, int day) {
        // Joda clamps the day when changing the month, then the requested day is set. For example,
        // Jan 31 with Feb 15 picked passes through Feb 28 and ends on Feb 15.
        DateTime dt = touchListener.owner.getDateTime().withYear(year).withMonthOfYear(month + 1).withDayOfMonth(day);
        touchListener.owner.showDateTime(dt);
    }
}
