/*
 * OK button of the log dialog; it rejects a time later than now with a warning toast, and
 * otherwise logs the picked time and duration through HomeActivity.logOccurrence.
 */
package org.jaldaro.habit.pro;

import android.content.DialogInterface;
import android.widget.Toast;

import org.jaldaro.habit.R;
import org.jaldaro.habit.progress.HabitInfo;
import org.jaldaro.habit.ui.widget.OccurrenceEditor;
import org.joda.time.DateTime;

final class LogOccurrenceClickListener implements DialogInterface.OnClickListener {

	final HomeActivity activity;
	final OccurrenceEditor timePicker;
	final HabitInfo habit;
	
	LogOccurrenceClickListener(HomeActivity host, OccurrenceEditor picker, HabitInfo habit) {
		this.activity = host;
		this.timePicker = picker;
		this.habit = habit;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		DateTime selectedTime = timePicker.getDateTime();
		DateTime now = DateTime.now();

		// Only strictly later times are rejected, so a time equal to now is logged.
		if (selectedTime.isAfter(now)) {
			Toast.makeText(activity, 
					R.string.msg_future_time_warning, 
					Toast.LENGTH_LONG).show();
		} else {
			// The duration comes from the editor, while a right swipe always logs 0.
			activity.logOccurrence(habit, selectedTime, timePicker.getDuration());

			dialog.dismiss();
		}
	}
}
