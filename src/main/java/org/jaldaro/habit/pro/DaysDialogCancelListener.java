/*
 * Negative-button handler for the repeat-days dialog that only dismisses it, so the date field
 * keeps its previous text and tag.
 */
package org.jaldaro.habit.pro;

import android.content.DialogInterface;

final class DaysDialogCancelListener implements DialogInterface.OnClickListener {
	final RepeatDaysTouchListener owner;
	
	DaysDialogCancelListener(final RepeatDaysTouchListener owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
