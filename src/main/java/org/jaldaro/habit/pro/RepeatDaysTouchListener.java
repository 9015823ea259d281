/*
 * Opens a day-selection dialog when the date field is touched. The repeat interval chosen in the
 * spinner decides which selection layout is inflated. The layout is seeded from the field's tag,
 * and DaysDialogOkListener later writes the result back to that field.
 */
package org.jaldaro.habit.pro;

import android.app.AlertDialog;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import org.jaldaro.habit.R;
import org.jaldaro.habit.ui.widget.MonthDayView;
import org.jaldaro.habit.ui.widget.SelectedDaysProvider;

public class RepeatDaysTouchListener implements View.OnTouchListener {
	/**
	 * Also used as the log tag by DaysDialogOkListener.
	 */
	static final String TAG = RepeatDaysTouchListener.class.getSimpleName();
	
	EditHabitActivity activity;
	
	private Spinner intervalSpinner;
	
	public RepeatDaysTouchListener(EditHabitActivity activity, Spinner intervalSpinner) {
		this.activity = activity;
		this.intervalSpinner = intervalSpinner;
	}
	
	/**
	 * Returns the spinner adapter's item id for the selected row, narrowed to int.
	 */
	final int getSelectedInterval() {
		return (int) intervalSpinner.getSelectedItemId();
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only ACTION_DOWN opens the dialog. Returning true for every event consumes the touch, so
		// the EditText's own touch handling never runs.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			final EditText dateText = (EditText)v;
			
			Log.d(TAG, "Notification interval: " + getSelectedInterval());
			
			final SelectedDaysProvider layout;
			
			// Interval 4 inflates the month-day grid and interval 2 inflates the weekday picker.
			if (getSelectedInterval() == 4) {
			    layout = (MonthDayView)activity.getLayoutInflater().inflate(
			            R.layout.month_day_selection, null);
			} else if (getSelectedInterval() == 2) {
				layout = (SelectedDaysProvider)activity.getLayoutInflater().inflate(
						R.layout.weekday_selection, null);
			} else {
			    layout = null;
			}
			
			// The tag holds the raw selection string saved by DaysDialogOkListener, so the dialog
			// reopens with the earlier choice.
			layout.setSelectedDays((String)dateText.getTag());
			
			ViewGroup view = (ViewGroup)layout;
			
			Log.d(TAG, "width: " + view.getWidth() +
					" height: " + view.getHeight() +
					" child: " + view.getChildCount());
			
			new AlertDialog.Builder(activity)
					.setTitle(R.string.notification_title_select_date)
					.setView(view)
					.setPositiveButton(R.string.btn_ok, new DaysDialogOkListener(this, layout, dateText))
					.setNegativeButton(R.string.btn_cancel, new DaysDialogCancelListener(this))
					.show();
		}
		
		return true;
	}
}
