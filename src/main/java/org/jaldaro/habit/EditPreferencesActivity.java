/*
 * Shows reminder settings (review time, vibration and notification) and connects them to a
 * ReminderPresenter. onCreate finds the widgets, attaches listeners and creates the presenter.
 * onResume calls the presenter's present, and onPause calls its scheduleNotification, so
 * scheduling runs each time the screen leaves the foreground. The public setters put values into
 * the widgets and refresh the matching summary text.
 */
package org.jaldaro.habit;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;

public class EditPreferencesActivity extends Activity {

	final String logTag = EditPreferencesActivity.class.getSimpleName();
	ReminderPresenter presenter;

	Spinner reviewTimeSpinner;
	private CheckBox vibrateCheck;
	private CheckBox notificationCheck;
	private TextView vibrateSummary;
	private TextView notificationSummary;

	/**
	 * Held as fields, so one listener instance per checkbox serves the whole lifetime of the
	 * activity.
	 */
	private CompoundButton.OnCheckedChangeListener vibrateListener = new VibrateListener(this);
	private CompoundButton.OnCheckedChangeListener notificationListener = new NotificationListener(this);

	/**
	 * Updates only when the summary view exists in the layout. The log line is inside the guard,
	 * so nothing is logged without the view.
	 */
	final void updateVibrationSummary(boolean isOn) {
		if (this.vibrateSummary != null) {
			if (isOn)
				vibrateSummary.setText(R.string.summary_vibration_on);
			else
				vibrateSummary.setText(R.string.summary_no_vibration);

			Log.v(logTag, "Vibration status: " + isOn);
		}
	}

	final void updateNotificationSummary(boolean on) {
		if (this.notificationSummary != null) {
			if (on)
				this.notificationSummary.setText(R.string.summary_enable_notification);
			else
				this.notificationSummary.setText(R.string.summary_disable_notification);

			Log.v(logTag, "Notification status: " + on);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.preference_layout);

		reviewTimeSpinner = (Spinner) findViewById(R.id.spinner_review_time);
		reviewTimeSpinner.setOnItemSelectedListener(new ReviewTimeListener(this));

		this.vibrateCheck = (CheckBox) findViewById(R.id.chk_pref_vibrate_enabled);
		this.vibrateCheck.setOnCheckedChangeListener(this.vibrateListener);

		this.notificationCheck = (CheckBox) findViewById(R.id.chk_pref_notification_enabled);
		this.notificationCheck.setOnCheckedChangeListener(this.notificationListener);

		this.vibrateSummary = (TextView) findViewById(R.id.tv_vibrate_summary);
		this.notificationSummary = (TextView) findViewById(R.id.tv_notification_summary);

		// Created last, after every widget field is set, because the presenter gets this activity
		// as its view.
		this.presenter = new ReminderPresenter(this, this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		presenter.scheduleNotification();
	}

	@Override
	protected void onResume() {
		super.onResume();
		presenter.present();
	}

	/**
	 * setChecked also fires the attached notificationListener when the state actually changes, so
	 * loading a value runs the same listener as a user tap.
	 */
	public void setNotificationEnabled(boolean on) {
		this.notificationCheck.setChecked(on);
		updateNotificationSummary(on);
	}

	/**
	 * Finds the spinner row whose text equals timeStr by a linear scan. For example, with items
	 * "08:00" and "20:00" and timeStr "20:00", hit becomes 1. With no match, hit stays -1 and that
	 * is passed to setSelection.
	 */
	public void setNotificationTime(String timeStr) {
		if (reviewTimeSpinner != null) {
			ArrayAdapter<String> arrayAdapter = (ArrayAdapter<String>) reviewTimeSpinner.getAdapter();

			int hit = -1;
			for (int i = 0; i < arrayAdapter.getCount(); i++) {
				String item = arrayAdapter.getItem(i);
				if (item.equals(timeStr)) {
					hit = i;
					break;
				}
			}

			reviewTimeSpinner.setSelected(true);
			reviewTimeSpinner.setSelection(hit);
		}
	}

	public void setVibrationEnable(boolean enable) {
		this.vibrateCheck.setChecked(enable);
		updateVibrationSummary(enable);
	}
}
