package org.jaldaro.habit.ui.widget;

import com.fourmob.datetimepicker.date.DatePickerDialog;

import org.joda.time.DateTime;

final class DateSetListener implements DatePickerDialog.OnDateSetListener {
    final DateClickListener touchListener;

    DateSetListener(DateClickListener l) {
        touchListener = l;
    }

    @Override
    public final void onDateSet(DatePickerDialog s, int y, int m, int d) {
        // Converts the picker's 0-based month to Joda's 1-based one; the time of day is kept.
        DateTime dt = touchListener.owner.getDateTime().withYear(y).withMonthOfYear(m + 1).withDayOfMonth(d);
        touchListener.owner.showDateTime(dt);
    }
}
