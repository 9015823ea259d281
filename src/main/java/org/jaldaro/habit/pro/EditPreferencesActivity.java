/*
 * Shows the reminder preferences. onCreate attaches listener objects to the time spinner and the
 * three checkboxes, and onResume fills those controls from the shared AppSettings. onPause then
 * either schedules or removes the repeating notification, according to
 * AppSettings.isNotificationEnabled.
 */
package org.jaldaro.habit.pro;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Spinner;

import org.jaldaro.habit.R;
import org.jaldaro.habit.progress.AppSettings;
import org.jaldaro.habit.progress.NotificationScheduler;

import roboguice.activity.RoboActivity;
import roboguice.inject.InjectView;

public class EditPreferencesActivity extends RoboActivity {
	final String logTag = EditPreferencesActivity.class.getSimpleName();
	/**
	 * Fetched with this activity while the activity is being constructed, then read in onResume
	 * and onPause.
	 */
	AppSettings preferences = AppSettings.getInstance(this);

	@InjectView(R.id.preference_notification_time)
	Spinner notificationTimeSpinner;

	@InjectView(R.id.cbk_vibration)
	private CheckBox vibrationCheckBox;

	@InjectView(R.id.preference_toast)
	private CheckBox notificationCheckBox;

	@InjectView(R.id.cbk_play_sound)
	private CheckBox playSoundCheckBox;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// RoboGuice fills the @InjectView fields when the content view is set, so the listener
		// setup below must come after this call.
		setContentView(R.layout.preference_layout);

		// Show the Up button in the action bar.
		getActionBar().setDisplayHomeAsUpEnabled(true);

		notificationTimeSpinner
				.setOnItemSelectedListener(new NotificationTimeSelectedListener(
						this));
		vibrationCheckBox
				.setOnCheckedChangeListener(new VibrationCheckedListener(this));
		playSoundCheckBox
				.setOnCheckedChangeListener(new PlaySoundCheckedListener(this));
		notificationCheckBox
				.setOnCheckedChangeListener(new NotificationCheckedListener(
						this));

	}

	@Override
	protected void onPause() {
		super.onPause();

		// setup notification when preference activity is about to leave or
		// paused.
		if (preferences.isNotificationEnabled()) {
			// Runs on every pause, so each time the screen is left the current setting is applied
			// again.
			NotificationScheduler notificationScheduler = new NotificationScheduler(this);
			notificationScheduler.schedule();
		} else {
			NotificationScheduler notificationScheduler = new NotificationScheduler(
					this);
			notificationScheduler.removeSchedule();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// initiate ui controls based on saved app settings
		notificationCheckBox.setChecked(preferences.isNotificationEnabled());
		// All four controls are refreshed from AppSettings on each resume.
		vibrationCheckBox.setChecked(preferences.isVibrationEnabled());
		playSoundCheckBox.setChecked(preferences.isPlaySound());
		setNotificationTime(preferences.getNotificationTimeStr());
	}

	/**
	 * Scans the adapter for the first item equal to the given string. With no match, or a null
	 * string, selection stays -1, and that is what setSelection receives.
	 */
	public void setNotificationTime(String notificationTimeStr) {
		if (notificationTimeSpinner != null) {
			ArrayAdapter<String> timeSpinnerAdapter = (ArrayAdapter<String>) notificationTimeSpinner
					.getAdapter();

			int selection = -1;

			// select the matched element
			for (int i = 0; i < timeSpinnerAdapter.getCount(); i++) {
				String item = timeSpinnerAdapter.getItem(i);
				if (item.equals(notificationTimeStr)) {
					selection = i;
					break;
				}
			}

			notificationTimeSpinner.setSelected(true);
			notificationTimeSpinner.setSelection(selection);
		}
	}
}
