/*
 * Builds the form for entering a habit's name, description, icon and optional progress goal, and
 * leaves storage to a HabitStore created in onCreate. onCreate looks up the views, attaches
 * listener objects and creates the store and type adapter, so it must run before the other
 * instance methods, which read those fields. onResume asks the store to present. setHabit fills
 * the form from a given habit. validateInput decides whether input may be saved, and saveHabit
 * stores a habit and closes the screen. The habit id comes lazily from the "HabitId" intent extra.
 */
package org.jaldaro.habit;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import org.jaldaro.habit.model.Habit;

/**
 * Handles creating and editing a habit.
 * 
 */
public class EditHabitActivity extends Activity {
	static final String logTag = EditHabitActivity.class.getSimpleName();

	ImageView iconView;
	EditText nameField;
	EditText descriptionField;
	ViewGroup trackProgressContainer;
	CheckBox trackProgressCheck;
	EditText goalField;

	/**
	 * -1 marks an id not yet read from the intent, and also the value returned when the intent
	 * carries no id.
	 */
	private long habitId = -1l;
	private Spinner regularTypeSpinner;
	TypeAdapter typeAdapter;
	LogoAdapter logoAdapter;
	HabitStore habitStore;

	/**
	 * Built at field initialisation and reused as the OK handler of every icon chooser dialog this
	 * activity opens.
	 */
	DialogInterface.OnClickListener iconChoiceListener = new IconChoiceListener(this);

	/**
	 * Checks that a unique name is given and, when progress is tracked, a goal
	 * count as well.
	 * 
	 * @return true if the input can be saved
	 */
	boolean validateInput() {
		// Trimming makes a whitespace-only name such as "   " count as empty, so it fails the
		// length check below.
		String name = this.nameField.getText().toString().trim();
		boolean nameValid;
		if (name.length() <= 0) {
			Toast.makeText(this, R.string.warning_habit_name_required, Toast.LENGTH_SHORT).show();
			this.nameField.requestFocus();
			nameValid = false;
		} else if (this.habitStore.checkDuplicateHabit(name)) {
			Toast.makeText(this, R.string.msg_duplicate_name, Toast.LENGTH_SHORT).show();
			this.nameField.selectAll();
			this.nameField.requestFocus();
			nameValid = false;
		} else {
			nameValid = true;
		}

		// The goal is only checked once the name passed, so one call shows at most one warning
		// toast.
		if (nameValid) {
			boolean goalValid;
			// A goal is required only while tracking is checked: checked with "" fails, unchecked
			// with "" passes. The goal text is not trimmed and its number is not parsed here.
			if (this.trackProgressCheck.isChecked() && this.goalField.getText().toString().length() == 0) {
				Toast.makeText(this, getString(R.string.msg_need_goal_cnt), Toast.LENGTH_SHORT).show();
				this.goalField.selectAll();
				this.goalField.requestFocus();
				goalValid = false;
			} else {
				goalValid = true;
			}

			if (goalValid) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Shows a dialog with a grid of icons to choose the habit icon from.
	 */
	void showIconChooser() {
		// The inflated view has no parent because the dialog supplies its container.
		View view = getLayoutInflater().inflate(R.layout.select_habit_logo_popup, null);
		GridView logoGrid = (GridView) view.findViewById(R.id.habit_logo_gridView);
		// A new LogoAdapter is made each time the chooser opens, replacing the one from the
		// previous dialog.
		this.logoAdapter = new LogoAdapter(this, this);
		logoGrid.setAdapter(this.logoAdapter);

		new AlertDialog.Builder(this).setTitle(R.string.msg_choose_icon).setView(view)
				.setPositiveButton(R.string.btn_ok, this.iconChoiceListener)
				.setNegativeButton(R.string.btn_cancel, new IconCancelListener(this))
				.show();
	}

	/**
	 * Persists the habit and ends the editing activity.
	 * 
	 * @param habit
	 *            the habit to be saved
	 * @see HabitStore
	 */
	protected final void saveHabit(Habit habit) {
		habitStore.save(habit);

		Log.d(logTag, "new habit saved.");

		// finish() runs after the save call returns, so the screen closes only once save has come
		// back.
		this.finish();
	}

	public long getHabitId() {
		// When the intent has no "HabitId" extra the default -1 is stored, the guard stays true
		// and later calls read the intent again.
		if (habitId == -1L) {
			Intent intent = this.getIntent();
			habitId = intent.getLongExtra("HabitId", -1L);
		}

		return habitId;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_habit);

		this.iconView = (ImageView) this.findViewById(R.id.habit_icon);
		this.nameField = (EditText) this.findViewById(R.id.habit_name);
		this.descriptionField = (EditText) this.findViewById(R.id.habit_desc);

		this.trackProgressCheck = (CheckBox) this.findViewById(R.id.cbk_track_progress);
		this.trackProgressContainer = (ViewGroup) this.findViewById(R.id.container_track_progress);
		this.goalField = (EditText) this.findViewById(R.id.et_habit_goal);
		this.regularTypeSpinner = (Spinner) this.findViewById(R.id.spinner_regular_type);

		this.habitStore = new HabitStore(this);

		// Listener wiring for these optional views is skipped when the layout lacks them. The save
		// and cancel buttons below are not guarded.
		if (this.trackProgressCheck != null) {
			this.trackProgressCheck.setOnCheckedChangeListener(new TrackProgressListener(this));
		}

		if (this.goalField != null) {
			this.goalField.setOnFocusChangeListener(new GoalFocusListener(this));
		}

		Button saveBtn = (Button) this.findViewById(R.id.btn_save);
		saveBtn.setOnClickListener(new SaveHabitListener(this));

		Button cancelBtn = (Button) this.findViewById(R.id.btn_cancel);
		cancelBtn.setOnClickListener(new CancelHabitListener(this));

		if (this.iconView != null) {
			this.iconView.setOnClickListener(new IconClickListener(this));
		}

		// The spinner adapter is also used by setHabit to map a stored span value to a spinner
		// position.
		this.typeAdapter = new TypeAdapter(getApplicationContext());
		this.regularTypeSpinner.setAdapter(this.typeAdapter);
		this.regularTypeSpinner.setOnItemSelectedListener(new RegularTypeListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		habitStore.present();
	}

	public void setHabit(Habit habit) {
		if (habit != null) {
			this.nameField.setText(habit.getName());
			this.descriptionField.setText(habit.getDescription());
			// The icon is kept as a string holding a drawable resource id. Any exception from
			// parsing or from the two view calls is logged, and the rest of the form is still
			// filled.
			try {
				this.iconView.setImageResource(Integer.parseInt(habit.getIcon()));
				this.iconView.setTag(-2, habit.getIcon());
			} catch (Exception e) {
				Log.e(logTag, e.getMessage());
			}

			// A span of 0 means progress is not tracked, so the checkbox, goal and spinner keep
			// their defaults. A non-zero span checks the box, writes the target and selects the
			// spinner row for that span.
			if (habit.getSpan().intValue() != 0) {
				this.trackProgressCheck.setChecked(true);
				this.goalField.setText(habit.getSpanTarget().toString());
				this.regularTypeSpinner.setSelection(typeAdapter.getPosition(habit.getSpan().intValue()));
			}
		}
	}
}
