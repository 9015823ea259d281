package org.jaldaro.habit.pro;

import android.util.Log;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

import org.jaldaro.habit.model.Habit;

import java.util.Calendar;

/**
 * Builds a Habit from the edit form and saves it. Does nothing when validation fails.
 */
final class EditHabitSaveClickListener implements View.OnClickListener {

	final EditHabitActivity activity;

	EditHabitSaveClickListener(EditHabitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (EditHabitActivity.validateInput(activity)) {
			Habit actionHabit = null;
			String description = activity.descriptionField.getText().toString()
					.trim();
			String name = activity.nameField.getText().toString().trim();
			// Goal and span stay 0 unless progress tracking is checked. parseInt throws if the
			// goal text is not an integer.
			int target = activity.trackProgressBox.isChecked() ? Integer
					.parseInt(activity.goalField.getText().toString()) : 0;
			int span = activity.trackProgressBox.isChecked() ? (int) activity.regularTypeSpinner
					.getSelectedItemId() : 0;

			String icon;
			int iconType;

			// tag -2 holds the icon, tag -3 its type
			Object o = activity.iconView
					.getTag(-2);
			if (o != null) {
				icon = String.valueOf(o);
			} else {
				icon = "2130837505";
			}

			o = activity.iconView.getTag(-3);
			if (o != null) {
				// Integer.valueOf throws if the tag's text is not an integer.
				iconType = Integer.valueOf(o.toString());
			} else {
				iconType = 0;
			}

			int notInterval;
			String notDate, notTime;
			// 1024 means no notification
			notInterval = 1024;
			notDate = "";
			notTime = "";

			if (activity.notificationEnabledBox.isChecked()) {
				notInterval = (int) activity.notificationIntervalSpinner
						.getSelectedItemId();

				// Date and time come from the fields' tags, not their text. A missing tag is
				// stored as null rather than "".
				notDate = (String) activity.notificationDateField
						.getTag();
				notTime = (String) activity.notificationTimeField
						.getTag();

				Log.i(EditHabitActivity.logTag, "Interval: " + notInterval
						+ " , date: " + notDate + ", time: " + notTime);
			}

			// A positive id updates the loaded habit in place. Otherwise a new habit is made with
			// a null id and the current time.
			if (activity.getHabitId() > 0) {
				actionHabit = activity.habit;
				actionHabit.setName(name);
				actionHabit.setDescription(description);
				actionHabit.setIcon(icon);
				actionHabit.setIconType(iconType);
				actionHabit.setNotificationType(notInterval);
				actionHabit.setNotificationDate(notDate);
				actionHabit.setNotificationTime(notTime);
				actionHabit.setSpan(span);
				actionHabit.setSpanTarget(target);
			} else {
				actionHabit = new Habit(null, name, description,
						icon, Calendar.getInstance().getTime(), iconType,
						notInterval, notDate, notTime, span, target,
						-1);
			}
			activity.saveHabit2(actionHabit);

			MobclickAgent.onEvent(activity, "New habit");
		}
	}

}
