/*
 * Positive-button handler for the repeat-days dialog. It reads the raw day selection from the
 * dialog's view, formats it according to the interval currently chosen in the owner's spinner, and
 * writes it back to the date field.
 */
package org.jaldaro.habit.pro;

import android.content.DialogInterface;
import android.util.Log;
import android.widget.EditText;

import org.jaldaro.habit.schedule.Prettifier;
import org.jaldaro.habit.schedule.PrettifierFactory;
import org.jaldaro.habit.ui.widget.SelectedDaysProvider;

final class DaysDialogOkListener implements DialogInterface.OnClickListener {
	final EditText text;
	final SelectedDaysProvider dialog;
	final RepeatDaysTouchListener owner;
	
	DaysDialogOkListener(final RepeatDaysTouchListener owner,
			final SelectedDaysProvider dialog, final EditText text) {
		this.owner = owner;
		this.dialog = dialog;
		this.text = text;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		String selectedDays = this.dialog.getSelectedDays();
		
		Log.d(RepeatDaysTouchListener.TAG, "Selected days: " + selectedDays);
		
		// The interval is read when OK is pressed, not when the dialog opened, and it chooses
		// which Prettifier formats the days.
		int interval = owner.getSelectedInterval();
		Prettifier prettifier = new PrettifierFactory(owner.activity).getPrettifier(interval);
		
		text.setText(prettifier.pretty(selectedDays));
		// The tag keeps the unformatted selection, which RepeatDaysTouchListener feeds back into
		// setSelectedDays when the dialog reopens.
		text.setTag(selectedDays);
	}
}
