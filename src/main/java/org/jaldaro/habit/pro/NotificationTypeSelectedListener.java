/*
 * Reacts to a notification-type choice by showing or hiding the date label and selector. It then
 * either resets the date and time fields or restores the habit's saved notification settings.
 */
package org.jaldaro.habit.pro;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import org.jaldaro.habit.R;

final class NotificationTypeSelectedListener implements AdapterView.OnItemSelectedListener {
	final EditHabitActivity activity;
	
	NotificationTypeSelectedListener(EditHabitActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
		int visibility;
		
		// The adapter item id, not the position, decides this; id 1 hides both date views and
		// every other id shows them.
		if (1L == id) {
			visibility = View.GONE;
		} else {
			visibility = View.VISIBLE;
		}
		
		TextView dateLabel = (TextView)activity.findViewById(R.id.tv_notification_date);
		TextView dateSelect = (TextView)activity.findViewById(R.id.notification_date_selection);
		
		dateLabel.setVisibility(visibility);
		dateSelect.setVisibility(visibility);
		
		// With no habit, or a type different from the saved one, both fields return to their
		// prompt texts with empty tags. The previous date and time values then no longer carry
		// over.
		if (activity.habit == null ||
				id != activity.habit.getNotificationType()) {
			activity.notificationDateField.setText(R.string.notification_click_choose_date);
			activity.notificationDateField.setTag("");
			
			activity.notificationTimeField.setText(R.string.notification_click_choose_time);
			activity.notificationTimeField.setTag("");
		} else {
			activity.showNotificationSettings(activity.habit);
		}
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
		// Not applicable.
	}
}
