/*
 * Shows the activity's notification container while the switch is checked. When it is unchecked,
 * the container is set to GONE, so it takes no layout space.
 */
package org.jaldaro.habit.pro;

import android.view.View;
import android.widget.CompoundButton;

final class ReminderSwitchListener implements CompoundButton.OnCheckedChangeListener {
	final EditHabitActivity activity;
	
	ReminderSwitchListener(EditHabitActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			activity.notificationContainer.setVisibility(View.VISIBLE);
		} else {
			activity.notificationContainer.setVisibility(View.GONE);
		}
	}
}
