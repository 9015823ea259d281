/*
 * Runs whenever the habit action popup closes and sets selectedPosition back to -1, so the next
 * tap on any row opens a new popup.
 */
package org.jaldaro.habit.pro;

import android.widget.PopupWindow;

final class PopupDismissListener implements PopupWindow.OnDismissListener {

	final HabitItemClickListener itemListener;
	
	PopupDismissListener(HabitItemClickListener host) {
		this.itemListener = host;
	}
	
	@Override
	public final void onDismiss() {
		itemListener.activity.selectedPosition = -1;
	}
}
