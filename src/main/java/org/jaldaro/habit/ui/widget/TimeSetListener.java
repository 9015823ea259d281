/*
 * Replaces the hour and minute of the editor's stored DateTime with the picked values and
 * redisplays it. The date, seconds and milliseconds carry over unchanged.
 */
package org.jaldaro.habit.ui.widget;

import com.sleepbot.datetimepicker.time.RadialPickerLayout;
import com.sleepbot.datetimepicker.time.TimePickerDialog;

import org.joda.time.DateTime;

final class TimeSetListener implements TimePickerDialog.OnTimeSetListener {
    final TimeClickListener touchListener;

    TimeSetListener(TimeClickListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public final void onTimeSet(RadialPickerLayout picker, int hour, int minute) {
        DateTime dt = touchListener.owner.getDateTime().withHourOfDay(hour).withMinuteOfHour(minute);
        touchListener.owner.showDateTime(dt);
    }
}
