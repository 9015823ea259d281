/*
 * Handler for the action popup's log button; it shows a dialog with an OccurrenceEditor where the
 * user picks an occurrence's time and duration.
 */
package org.jaldaro.habit.pro;

import android.app.AlertDialog;
import android.view.View;
import android.widget.PopupWindow;

import org.jaldaro.habit.R;
import org.jaldaro.habit.progress.HabitInfo;
import org.jaldaro.habit.ui.widget.OccurrenceEditor;

final class LogHabitClickListener implements View.OnClickListener {

	final HomeActivity activity;
	final HabitInfo habit;
	final PopupWindow popupWindow;
	
	LogHabitClickListener(HomeActivity host, HabitInfo habit, PopupWindow popup) {
		this.activity = host;
		this.habit = habit;
		this.popupWindow = popup;
	}
	
	@Override
	public final void onClick(View v) {
		OccurrenceEditor timePicker = new OccurrenceEditor(activity);

		new AlertDialog.Builder(activity)
        .setTitle(R.string.msg_choose_occurrence_time)
        .setView(timePicker)
        .setNegativeButton(R.string.btn_cancel, new OccurrenceCancelClickListener(activity))
        .setPositiveButton(R.string.btn_ok, new LogOccurrenceClickListener(activity, timePicker, habit))
        .create()
        .show();

		// The popup is dismissed right after the dialog opens, which resets selectedPosition
		// through PopupDismissListener.
		popupWindow.dismiss();
	}
}
