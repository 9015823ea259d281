/*
 * Handler for the action popup's history button; it opens HistoryActivity through
 * HomeActivity.viewHistory, which ignores a null habit, and then closes the popup.
 */
package org.jaldaro.habit.pro;

import android.view.View;
import android.widget.PopupWindow;

import org.jaldaro.habit.progress.HabitInfo;

final class ViewHistoryClickListener implements View.OnClickListener {

	final HomeActivity activity;
	final HabitInfo habit;
	final PopupWindow popupWindow;
	
	ViewHistoryClickListener(HomeActivity host, HabitInfo habit, PopupWindow popup) {
		this.activity = host;
		this.habit = habit;
		this.popupWindow = popup;
	}
	
	@Override
	public final void onClick(View v) {
		activity.viewHistory(habit);
		popupWindow.dismiss();
	}
}
