/*
 * Opens a time picker on the first touch of the time field. It is prefilled with the current clock
 * time rather than the editor's stored time. The picked value returns through TimeSetListener.
 */
package org.jaldaro.habit.ui.widget;

import android.view.MotionEvent;
import android.view.View;

import com.sleepbot.datetimepicker.time.TimePickerDialog;

import org.joda.time.DateTime;

final class TimeClickListener implements View.OnTouchListener {
    final OccurrenceEditor owner;

    TimeClickListener(OccurrenceEditor owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            TimePickerDialog.newInstance(new TimeSetListener(this),
                    DateTime.now().getHourOfDay(), DateTime.now().getMinuteOfHour(),
                    true, false).show(
                    owner.activity.getSupportFragmentManager(), "TIME_PICKER");
        }
        // Consuming every event keeps the field's own touch handling from running.
        return true;
    }
}
