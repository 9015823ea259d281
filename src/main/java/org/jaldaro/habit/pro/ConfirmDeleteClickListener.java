/*
 * Positive-button handler of the confirmation dialog built by DeleteHabitClickListener; it deletes
 * the captured habit through the home presenter.
 */
package org.jaldaro.habit.pro;

import android.content.DialogInterface;

import org.jaldaro.habit.progress.HabitInfo;

final class ConfirmDeleteClickListener implements DialogInterface.OnClickListener {

	final HomeActivity activity;
	final HabitInfo habit;
	
	ConfirmDeleteClickListener(HomeActivity host, HabitInfo habit) {
		this.activity = host;
		this.habit = habit;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.presenter.deleteHabit(habit);
		// present is called right after the delete, as after logging and undo, so the shown list
		// is rebuilt from the changed data.
		activity.presenter.present();			
	}
}
