/*
 * Shows the activity's track-progress container while the switch is checked. When it is unchecked,
 * the container is set to GONE, so it takes no layout space.
 */
package org.jaldaro.habit.pro;

import android.view.View;
import android.widget.CompoundButton;

final class NotificationSwitchListener implements CompoundButton.OnCheckedChangeListener {
	final EditHabitActivity activity;
	
	NotificationSwitchListener(EditHabitActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		if (isChecked) {
			activity.trackProgressContainer.setVisibility(View.VISIBLE);
		} else {
			activity.trackProgressContainer.setVisibility(View.GONE);
		}
	}
}
