/*
 * Builds the form for creating or editing a habit. onCreate finds the views and attaches listener
 * objects. onStart fills the form once from HabitRepository when the intent's "HabitId" extra
 * names a stored habit. validateInput checks the form, and saveHabit stores a habit, reschedules
 * alarms and closes the screen. The reminder date and time fields keep their raw selection strings
 * in view tags, apart from their displayed text, and isFieldEmpty checks those tags. Icon editing
 * chains activity results: a camera result (request 0) or picker result (1) goes to cropImage, and
 * its crop result (2) is handed to an IconSaveTask posted on handler.
 */
package org.jaldaro.habit.pro;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.jaldaro.habit.R;
import org.jaldaro.habit.model.Habit;
import org.jaldaro.habit.progress.HabitRepository;
import org.jaldaro.habit.schedule.AlarmScheduler;
import org.jaldaro.habit.schedule.PrettifierFactory;

/**
 * View controller for creating/editing habit.
 * 
 */
public class EditHabitActivity extends FragmentActivity {
	static final String logTag = EditHabitActivity.class.getSimpleName();
	/**
	 * Photo file the camera writes into. A camera result (request code 0) is cropped only while
	 * this is non-null.
	 */
	File cameraImageFile;

	/**
	 * Habit loaded by onStart. While it is null, the next onStart fills the form; once it is set,
	 * the form is not filled from the repository again.
	 */
	Habit habit;

	CheckBox notificationEnabledBox;
	Spinner notificationIntervalSpinner;
	Spinner regularTypeSpinner;
	EditText notificationDateField;
	EditText notificationTimeField;

	EditText descriptionField;

	EditText nameField;

	EditText goalField;

	CheckBox trackProgressBox;

	ImageView iconView;

	ViewGroup trackProgressContainer;
	/**
	 * Created only inside the trackProgressBox null check in onCreate. onStart uses it to turn a
	 * stored span back into a spinner position.
	 */
	private ValueSpinnerAdapter regularTypeAdapter;

	ViewGroup notificationContainer;

	/**
	 * Turns an icon type plus icon id into the bitmap that setHabitIcon shows.
	 */
	IconStore iconResolver = new IconStore(this);

	/**
	 * -1 means the id has not been read from the intent yet; getHabitId fills it on first use.
	 */
	private long habitId = -1;

	/**
	 * Queues IconSaveTask so it runs as a later message instead of inside onActivityResult.
	 */
	private Handler handler = new Handler();

	/**
	 * Any exception while resolving or applying the icon is caught and logged, so a bad icon does
	 * not abort onStart.
	 */
	final void setHabitIcon(int iconType, String icon) {
		try {

			Log.i(logTag, "Setting icon Id: " + icon);

			ImageView habitIcon = (ImageView) findViewById(R.id.habit_icon);

			habitIcon.setImageBitmap(iconResolver.resolve(iconType, icon));
			// tag key -2 holds the icon id, -3 the icon type
			habitIcon.setTag(-2, icon);
			habitIcon.setTag(-3, Integer.valueOf(iconType));

		} catch (Exception e) {
			Log.e(logTag, "Failed to set habit icon.", e);
		}
	}

	/**
	 * Sends the image to the system crop action for a square 150x150 result. The answer comes back
	 * to onActivityResult with request code 2.
	 */
	private void cropImage(final Uri imageUri) {
		// Use existing crop activity.
		Intent intent = new Intent("com.android.camera.action.CROP");

		// Specify image Uri and type
		intent.setDataAndType(imageUri, "image/*");

		// Specify aspect ratio, 1:1
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// Specify output size, 150x150
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		// Asks for the cropped bitmap in the result extras, which is why request code 2 requires
		// data.getExtras() to be non-null.
		intent.putExtra("return-data", true);

		// Finally, start the crop activity (request code 2: crop result)
		startActivityForResult(intent, 2);
	}

	/**
	 * Reads the tag, not the visible text, because the date and time fields cache their raw
	 * selection there while showing a display string. A null tag or a tag of only whitespace
	 * counts as empty, and a tag that is not a String fails the cast.
	 */
	private static boolean isFieldEmpty(View v) {
		return (v.getTag() == null || org.apache.commons.lang3.StringUtils.isBlank((String) v
				.getTag()));
	}

	/**
	 * Selects the interval entry by value through the adapter's getPosition. It then caches the
	 * raw date as a tag and shows it through the prettifier chosen by the notification type. For
	 * type 1024 nothing in the form changes, so the checkbox keeps whatever state it already had.
	 */
	final void showNotificationSettings(Habit habit) {
		// a notification type of 1024 means no reminder is set
		if (habit.getNotificationType().intValue() != 1024) {
			notificationEnabledBox.setChecked(true);

			ValueSpinnerAdapter adapter = (ValueSpinnerAdapter) notificationIntervalSpinner
					.getAdapter();
			notificationIntervalSpinner.setSelection(adapter
					.getPosition(habit.getNotificationType().intValue()));

			Log.d(logTag, "notification date: " + habit.getNotificationDate()
					+ ", interval: " + habit.getNotificationType());

			// cache the days selection string
			notificationDateField.setTag(habit.getNotificationDate());

			PrettifierFactory prettifierFactory = new PrettifierFactory(this);
			String prettifiedDateString = prettifierFactory.getPrettifier(
					habit.getNotificationType()).pretty(
					habit.getNotificationDate());
			notificationDateField.setText(prettifiedDateString);

			// cache the time selection string
			notificationTimeField.setTag(habit.getNotificationTime());
			// The time is shown exactly as stored, with no prettifier.
			notificationTimeField.setText(habit.getNotificationTime());
		}
	}

	/**
	 * Stops at the first failed check, in this order: name, duplicate name, goal, reminder time,
	 * reminder date. Each failure shows a toast, and the first three also move focus to the field
	 * at fault.
	 */
	static boolean validateInput(EditHabitActivity activity) {
		String name = activity.nameField.getText().toString().trim();
		// The name is trimmed first, so a name of only spaces is rejected.
		if (name.length() <= 0) {
			Toast.makeText(activity, R.string.warning_habit_name_required,
					Toast.LENGTH_SHORT).show();
			activity.nameField.requestFocus();
			return false;
		}

		// another habit must not already use this name
		Habit existing = HabitRepository.getInstance().getHabit(name);
		// A match passes only when it is the habit being edited. Example: editing habit 5 named
		// Run finds Run with id 5 and passes, while a form opened without a HabitId extra
		// (getHabitId -1) finds the same habit and fails.
		if (existing != null
				&& existing.getId().longValue() != activity.getHabitId()) {
			Toast.makeText(activity, R.string.msg_duplicate_name,
					Toast.LENGTH_SHORT).show();
			activity.nameField.selectAll();
			activity.nameField.requestFocus();
			return false;
		}

		// The goal is only checked for being non-empty; it is not trimmed or parsed here. Reminder
		// fields are checked only while the reminder box is ticked.
		if (activity.trackProgressBox.isChecked()
				&& activity.goalField.getText().toString().length() == 0) {
			Toast.makeText(activity, R.string.msg_need_goal_cnt,
					Toast.LENGTH_SHORT).show();
			activity.goalField.selectAll();
			activity.goalField.requestFocus();
			return false;
		}

		if (activity.notificationEnabledBox.isChecked()) {
			if (isFieldEmpty(activity.notificationTimeField)) {
				Toast.makeText(activity, R.string.msg_need_notification_time,
						Toast.LENGTH_SHORT).show();
				return false;
			}
			// interval id 1 needs no date selection
			if ((int) activity.notificationIntervalSpinner.getSelectedItemId() != 1
					&& isFieldEmpty(activity.notificationDateField)) {
				Toast.makeText(activity, R.string.msg_need_notification_date,
						Toast.LENGTH_SHORT).show();
				return false;
			}
		}

		return true;
	}

	/**
	 * The dialog is created before the list so the item listener can be given it. The three
	 * sources are added in a fixed order, which fixes their list positions.
	 */
	static void showIconSourceDialog(EditHabitActivity activity) {
		AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(
				R.string.msg_choose_icon).create();

		List<String> sources = new ArrayList<String>();
		sources.add(activity.getString(R.string.habit_logo_from_predefined));
		sources.add(activity.getString(R.string.habit_logo_from_image));
		sources.add(activity.getString(R.string.habit_logo_from_camera));

		ListView sourceList = new ListView(activity);
		sourceList.setAdapter(new ArrayAdapter<String>(activity,
				android.R.layout.simple_list_item_1, sources));
		sourceList.setOnItemClickListener(new IconSourceItemClickListener(
				activity, dialog));

		dialog.setView(sourceList);
		dialog.show();
	}

	/**
	 * Inflated with no parent because the dialog hosts the view. The same IconPickerAdapter shown
	 * in the grid is passed to the OK listener.
	 */
	static void showPredefinedIconDialog(EditHabitActivity activity) {
		View popup = activity.getLayoutInflater().inflate(
				R.layout.select_habit_logo_popup, null);
		GridView iconGrid = (GridView) popup
				.findViewById(R.id.habit_logo_gridView);
		IconPickerAdapter iconAdapter = new IconPickerAdapter(activity);
		iconGrid.setAdapter(iconAdapter);

		new AlertDialog.Builder(activity)
				.setTitle(R.string.msg_choose_icon)
				.setView(popup)
				.setPositiveButton(R.string.btn_ok,
						new IconDialogOkListener(activity, iconAdapter))
				.setNegativeButton(R.string.btn_cancel,
						new EditHabitDismissListener(activity)).show();
	}

	/**
	 * Alarms are rescheduled only after the repository save. finish is reached only if both calls
	 * return normally, so an exception leaves the editor open.
	 */
	protected final void saveHabit(Habit habit) {

		HabitRepository dbctx = HabitRepository.getInstance();
		dbctx.saveHabit(habit);

		AlarmScheduler alarmScheduler = new AlarmScheduler(this);
		alarmScheduler.schedule();

		Log.d(logTag, "new habit saved.");

		finish();
	}

	/**
	 * Reads the HabitId extra, with -1 as the default. If the extra is missing, the field stays -1
	 * and each call reads the intent again.
	 */
	public long getHabitId() {
		if (habitId == -1) {
			habitId = getIntent().getLongExtra("HabitId", -1);
		}

		return habitId;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only request codes 0, 1 and 2 are handled; any other code goes straight to the
		// superclass.
		switch (requestCode) {

		// camera result
		case 0:
			// The camera writes to cameraImageFile. A cancelled camera, or a field lost when the
			// activity was recreated, leaves no photo to crop.
			if (resultCode == RESULT_OK && cameraImageFile != null)
				cropImage(Uri.fromFile(cameraImageFile));
			break;

		// photo picker result
		case 1:
			// A cancelled picker returns no data, so nothing is cropped.
			if (data != null && data.getData() != null)
				cropImage(data.getData());
			break;

		// crop result
		case 2:
			if (data != null && data.getExtras() != null) {
				Log.i(logTag, "start saving icons.");
				// The Intent holding the cropped bitmap is handed to the task, which runs after
				// this method returns.
				handler.post(new IconSaveTask(this, data));
			}
			break;
		}

		// Called after handling, for every request code.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.add_habit);

		iconView = (ImageView) findViewById(R.id.habit_icon);

		nameField = (EditText) findViewById(R.id.habit_name);
		descriptionField = (EditText) findViewById(R.id.habit_desc);

		trackProgressBox = (CheckBox) findViewById(R.id.cbk_track_progress);
		trackProgressContainer = (ViewGroup) findViewById(R.id.container_track_progress);
		goalField = (EditText) findViewById(R.id.et_habit_goal);
		regularTypeSpinner = (Spinner) findViewById(R.id.spinner_regular_type);

		notificationEnabledBox = (CheckBox) findViewById(R.id.cbk_notification_enabled);
		notificationIntervalSpinner = (Spinner) findViewById(R.id.notification_interval_selection);
		notificationDateField = (EditText) findViewById(R.id.notification_date_selection);
		notificationTimeField = (EditText) findViewById(R.id.notification_time_selection);

		notificationContainer = (ViewGroup) findViewById(R.id.container_notification_setting);

		// Show the Up button in the action bar.
		getActionBar().setDisplayHomeAsUpEnabled(true);

		// Track-progress wiring and the span adapter are set up only when this checkbox exists in
		// the layout.
		if (trackProgressBox != null) {

			trackProgressBox
					.setOnCheckedChangeListener(new NotificationSwitchListener(
							this));

			if (goalField != null)
				goalField
						.setOnFocusChangeListener(new HintClearFocusListener(
								this));

			// The values 1, 5, 2, 3, 4 are passed in this order with the regular_type array.
			// onStart passes a stored span to getPosition to pick the matching entry.
			regularTypeAdapter = new ValueSpinnerAdapter(getApplicationContext(),
					R.array.regular_type, 1, 5, 2, 3, 4);

			regularTypeSpinner.setAdapter(regularTypeAdapter);
		}

		// showNotificationSettings looks up a habit's notification type among these values 1, 2
		// and 4.
		ValueSpinnerAdapter notificationIntervalAdapter = new ValueSpinnerAdapter(
				this, R.array.notification_interval, 1, 2, 4);
		notificationIntervalSpinner.setAdapter(notificationIntervalAdapter);

		notificationEnabledBox
				.setOnCheckedChangeListener(new ReminderSwitchListener(this));

		notificationIntervalSpinner
				.setOnItemSelectedListener(new NotificationTypeSelectedListener(
						this));

		// The touch listener receives the interval spinner as well as the activity.
		notificationDateField
				.setOnTouchListener(new RepeatDaysTouchListener(this,
						notificationIntervalSpinner));

		notificationTimeField.setOnTouchListener(new TimePickerTouchListener(
				this));

		((Button) findViewById(R.id.btn_save))
				.setOnClickListener(new EditHabitSaveClickListener(this));

		((Button) findViewById(R.id.btn_cancel))
				.setOnClickListener(new EditHabitCancelClickListener(this));

		if (iconView != null) {
			iconView.setOnClickListener(new EditHabitActionClickListener(this));
		}
	}

	@Override
	protected void onStart() {
		// Fills the form from the repository the first time the activity becomes visible, so
		// returning from the camera or gallery keeps unsaved edits. When no habit is returned, the
		// form keeps its current contents.
		super.onStart();

		// retrieve the habit if habit id is not invalid
		Habit habitToEdit = HabitRepository.getInstance().getHabit(
				getHabitId());
		if (habitToEdit != null && this.habit == null) {
			this.habit = habitToEdit;

			nameField.setText(habitToEdit.getName());
			descriptionField.setText(habitToEdit.getDescription());
			// Restores the stored icon type and id; setHabitIcon also saves both as view tags.
			this.setHabitIcon(habitToEdit.getIconType().intValue(),
					habitToEdit.getIcon());

			// a span of 0 means progress is not tracked
			if (habitToEdit.getSpan().intValue() != 0) {
				// setChecked fires the checked-change listener attached in onCreate when the state
				// changes, and this happens before the goal and span are filled in.
				trackProgressBox.setChecked(true);

				// set goal
				goalField.setText(habitToEdit.getSpanTarget().toString());

				// set span
				regularTypeSpinner.setSelection(regularTypeAdapter
						.getPosition(habitToEdit.getSpan().intValue()));
			}

			// Reminder settings are applied last, and only when the type is not 1024.
			showNotificationSettings(habitToEdit);
		}
	}
}
