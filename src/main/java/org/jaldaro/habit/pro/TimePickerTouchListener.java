/*
 * Opens a time picker when the time field is touched. The picker starts at the field's stored
 * time, or the current time when there is none. TimeSetListener writes the chosen time back into
 * the same field.
 */
package org.jaldaro.habit.pro;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.sleepbot.datetimepicker.time.TimePickerDialog;

import org.joda.time.DateTime;

public class TimePickerTouchListener implements View.OnTouchListener {
    private static final String TAG = TimePickerTouchListener.class.getSimpleName();
    
	private EditHabitActivity activity;
	
	public TimePickerTouchListener(EditHabitActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN opens the picker. Returning true for every event keeps the field from
        // handling the touch itself.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            EditText timeField = (EditText)v;
            
            // The current hour and minute are the defaults when the tag is missing or cannot be
            // parsed.
            int startHours = DateTime.now().getHourOfDay();
            int startMinutes = DateTime.now().getMinuteOfHour();
            
            // The tag holds the "HH:mm" text written by TimeSetListener; for example, "07:30"
            // gives 7 and 30.
            Object time = v.getTag();
            
            if (time != null) {
            	try {
            		String[] hhmm = ((String)time).split(":");
            		
            		// Any other shape keeps the defaults. A parse failure after the hour was read
            		// leaves that hour in place with the default minutes.
            		if (hhmm.length == 2) {
            			startHours = Integer.parseInt(hhmm[0].trim());
            			startMinutes = Integer.parseInt(hhmm[1].trim());
            		}
            	}
            	catch (NumberFormatException e) {
            		Log.e(TAG, "Failed to get selected time.");
            	}
            }
            
            TimePickerDialog tp = TimePickerDialog.newInstance(new TimeSetListener(this, timeField),
                    startHours, startMinutes, true);
            
            tp.show(activity.getSupportFragmentManager(), "TIME_PICKER");
        }
        
        return true;
    }
}
