/*
 * Click handler for the empty-list add button; it forwards the tap to HomeActivity.addHabit, which
 * opens EditHabitActivity with no habit id.
 */
package org.jaldaro.habit.pro;

import android.view.View;

final class AddHabitClickListener implements View.OnClickListener {

	final HomeActivity activity;
	
	AddHabitClickListener(HomeActivity host) {
		this.activity = host;
	}
	
	@Override
	public final void onClick(View v) {
		activity.addHabit();
	}
}
