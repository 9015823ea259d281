/*
 * Handler for the action popup's edit button; it opens EditHabitActivity for the selected habit
 * and closes the popup.
 */
package org.jaldaro.habit.pro;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.PopupWindow;

import org.jaldaro.habit.model.Habit;
import org.jaldaro.habit.progress.HabitInfo;

final class EditHabitClickListener implements View.OnClickListener {

	final HomeActivity activity;
	final HabitInfo habit;
	final PopupWindow popupWindow;
	
	EditHabitClickListener(HomeActivity host, HabitInfo habit, PopupWindow popup) {
		this.activity = host;
		this.habit = habit;
		this.popupWindow = popup;
	}
	
	@Override
	public final void onClick(View v) {
		Log.i(activity.tag, "Edit habit.");

		Habit h = habit.getHabit();
		Intent intent = new Intent(activity, EditHabitActivity.class);
		// The habit is passed by id under the key "HabitId"; addHabit starts the same activity
		// without this extra.
		intent.putExtra("HabitId", h.getId());

		activity.startActivity(intent);
		// Dismissing the popup also resets HomeActivity.selectedPosition through
		// PopupDismissListener.
		popupWindow.dismiss();
	}
}
