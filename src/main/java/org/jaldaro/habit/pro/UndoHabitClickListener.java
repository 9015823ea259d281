/*
 * Handler for the action popup's undo button; it removes the habit's last occurrence through the
 * presenter, refreshes the list, vibrates and closes the popup.
 */
package org.jaldaro.habit.pro;

import android.view.View;
import android.widget.PopupWindow;

import org.jaldaro.habit.progress.HabitInfo;

final class UndoHabitClickListener implements View.OnClickListener {

	final HomeActivity activity;
	final HabitInfo habit;
	final PopupWindow popupWindow;
	
	UndoHabitClickListener(HomeActivity host, HabitInfo habit, PopupWindow popup) {
		this.activity = host;
		this.habit = habit;
		this.popupWindow = popup;
	}
	
	@Override
	public final void onClick(View v) {
		activity.presenter.undoLastOccurrence(habit);
		activity.presenter.present();
		
		// vibrate checks the vibration setting itself, so no check is needed here.
		activity.vibrate();
		
		popupWindow.dismiss();
	}
}
