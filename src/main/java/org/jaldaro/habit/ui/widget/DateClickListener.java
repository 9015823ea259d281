/*
 * Opens a date picker on the first touch of the date field. The picker is prefilled with today's
 * date, not the editor's stored date. Joda's 1-based month is converted to the picker's 0-based
 * one. The chosen date flows back through DateSetListener to OccurrenceEditor.showDateTime.
 */
package org.jaldaro.habit.ui.widget;

import android.view.MotionEvent;
import android.view.View;

import com.fourmob.datetimepicker.date.DatePickerDialog;

import org.joda.time.DateTime;

final class DateClickListener implements View.OnTouchListener {
    final OccurrenceEditor owner;

    DateClickListener(OccurrenceEditor owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            DateTime dt = DateTime.now();
            DatePickerDialog.newInstance(new DateSetListener(this),
                    dt.getYear(), dt.getMonthOfYear() - 1, dt.getDayOfMonth(), false).show(
                    owner.activity.getSupportFragmentManager(), "Date_Picker");
        }

        // Consumes every touch event, so the field's own touch handling never runs.
        return true;
    }
}
