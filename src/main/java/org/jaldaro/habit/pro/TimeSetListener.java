/*
 * Writes the time picked in the dialog into the target field as zero-padded "HH:mm" text.
 */
package org.jaldaro.habit.pro;

import android.widget.EditText;

import com.sleepbot.datetimepicker.time.RadialPickerLayout;
import com.sleepbot.datetimepicker.time.TimePickerDialog;

final class TimeSetListener implements TimePickerDialog.OnTimeSetListener {
	final EditText text;
	final TimePickerTouchListener owner;
	
	TimeSetListener(TimePickerTouchListener owner, EditText text) {
		this.owner = owner;
		this.text = text;
	}
	
	@Override
	public final void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute) {
		// For example, 7 and 5 become "07:05". The tag holds the same text so
		// TimePickerTouchListener can parse it later.
		String timeText = String.format("%02d:%02d", hourOfDay, minute);
		
		text.setText(timeText);
		text.setTag(timeText);
	}
}
