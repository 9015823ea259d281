/*
 * Handler for the action popup's delete button; it asks for confirmation in an AlertDialog, and
 * the habit is deleted only if the user presses OK, through ConfirmDeleteClickListener.
 */
package org.jaldaro.habit.pro;

import android.app.AlertDialog;
import android.view.View;
import android.widget.PopupWindow;

import org.jaldaro.habit.R;
import org.jaldaro.habit.progress.HabitInfo;

final class DeleteHabitClickListener implements View.OnClickListener {

	final HomeActivity activity;
	final HabitInfo habit;
	final PopupWindow popupWindow;
	
	DeleteHabitClickListener(HomeActivity host, HabitInfo habit, PopupWindow popupWindow) {
		this.activity = host;
		this.habit = habit;
		this.popupWindow = popupWindow;
	}
	
	@Override
	public final void onClick(View v) {
		// With a null habit no dialog appears, but the popup is still dismissed below.
		if (habit != null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			AlertDialog dialog = builder.setMessage(R.string.msg_delete_habit)
					.setTitle(R.string.alert_title)
					.setPositiveButton(R.string.btn_ok, 
							new ConfirmDeleteClickListener(activity, habit))
					.setNegativeButton(R.string.btn_cancel, 
							new DeleteCancelClickListener(activity))
					.create();

			dialog.show();
		}

		// The popup closes at once, before the dialog is answered; the confirm listener keeps its
		// own reference to the habit.
		popupWindow.dismiss();
	}
}
