/*
 * Turns the edit form into a Habit and hands it to the activity to persist, but only after the
 * activity's validateInput check passes. It reads the text fields, the progress-tracking and
 * notification checkboxes with their spinners, and icon data stored as view tags. It then either
 * updates the activity's loaded habit in place or builds a new one. Finally it logs an analytics
 * event.
 */
package org.jaldaro.habit.pro;

import android.util.Log;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

import org.jaldaro.habit.model.Habit;

import java.util.Calendar;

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
			// Goal and span are read only when progress tracking is checked; otherwise both are 0.
			// parseInt throws on non-numeric text, so this relies on the validation above.
			int target = activity.trackProgressBox.isChecked() ? Integer
					.parseInt(activity.goalField.getText().toString()) : 0;
			int span = activity.trackProgressBox.isChecked() ? (int) activity.regularTypeSpinner
					.getSelectedItemId() : 0;

			String icon;
			int iconType;

			// tag -2 holds the icon, tag -3 its type
			Object tag = activity.iconView
					.getTag(-2);
			// Without a tag, the icon falls back to a fixed default string and its type falls back
			// to 0.
			if (tag != null) {
				icon = String.valueOf(tag);
			} else {
				icon = "2130837505";
			}

			tag = activity.iconView.getTag(-3);
			if (tag != null) {
				iconType = Integer.valueOf(tag.toString());
			} else {
				iconType = 0;
			}

			int notificationInterval;
			String notificationDate, notificationTime;
			// 1024 means no notification
			notificationInterval = 1024;
			notificationDate = "";
			notificationTime = "";

			// When notifications are unchecked, the interval stays 1024 and the date and time stay
			// empty strings.
			if (activity.notificationEnabledBox.isChecked()) {
				notificationInterval = (int) activity.notificationIntervalSpinner
						.getSelectedItemId();

				notificationDate = (String) activity.notificationDateField
						.getTag();
				notificationTime = (String) activity.notificationTimeField
						.getTag();

				Log.i(EditHabitActivity.logTag, "Interval: " + notificationInterval
						+ " , date: " + notificationDate + ", time: " + notificationTime);
			}

			// A positive habit id means an existing habit is being edited, so the activity's
			// loaded habit is changed rather than replaced. Otherwise a new Habit gets a null id,
			// the current time and -1 as its final argument.
			if (activity.getHabitId() > 0) {
				actionHabit = activity.habit;
				actionHabit.setName(name);
				actionHabit.setDescription(description);
				actionHabit.setIcon(icon);
				actionHabit.setIconType(iconType);
				actionHabit.setNotificationType(notificationInterval);
				actionHabit.setNotificationDate(notificationDate);
				actionHabit.setNotificationTime(notificationTime);
				actionHabit.setSpan(span);
				actionHabit.setSpanTarget(target);
			} else {
				actionHabit = new Habit(null, name, description,
						icon, Calendar.getInstance().getTime(), iconType,
						notificationInterval, notificationDate, notificationTime, span, target,
						-1);
			}
			activity.saveHabit(actionHabit);

			// The same event name is recorded for edits and for new habits.
			MobclickAgent.onEvent(activity, "New habit");
		}
	}

}
