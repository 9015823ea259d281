/*
 * Clears the goal field's hint when the watched view gains focus; losing focus does not restore
 * it.
 */
package org.jaldaro.habit.pro;

import android.view.View;

final class HintClearFocusListener implements View.OnFocusChangeListener {
	final EditHabitActivity activity;
	
	HintClearFocusListener(EditHabitActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			activity.goalField.setHint("");
		}
	}
}
