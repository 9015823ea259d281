/*
 * Dialog button handler that only dismisses its dialog; the stored activity is not touched.
 */
package org.jaldaro.habit.pro;

import android.content.DialogInterface;

final class EditHabitDismissListener implements DialogInterface.OnClickListener {
	final EditHabitActivity activity;
	
	EditHabitDismissListener(final EditHabitActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
