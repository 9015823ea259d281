/*
 * The main screen: lists habits and turns taps, swipes, popup buttons and menu items into actions,
 * mostly through a HabitPresenter created in onCreate. present() runs on every resume and after
 * logging or undoing an occurrence. setHabitInfo takes a habit list, switches between the list and
 * the empty view, and creates or refreshes the list adapter. Other actions open the edit, history
 * or settings screens, passing the habit id as the "HabitId" extra where needed. Import picks a
 * text file, copies content URIs to the cache and runs an ImportTask. The back key closes an open
 * popup or asks to confirm exit.
 */
package org.jaldaro.habit;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TimePicker;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.Calendar;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.jaldaro.habit.data.HabitItem;
import org.jaldaro.habit.data.Preferences;
import org.jaldaro.habit.io.ImportTask;
import org.jaldaro.habit.model.Habit;
import org.jaldaro.habit.util.DateFormatter;
import org.jaldaro.habit.util.IntentUtils;
import org.jaldaro.habit.util.MarketUtils;

public class HomeActivity extends Activity implements HabitSwipeListener {

	final String logTag = HomeActivity.class.getSimpleName();

	HabitListAdapter habitAdapter;
	int selectedPosition = -1;
	/**
	 * Checked by onKeyDown, so Back closes this popup while it is showing instead of asking to
	 * exit.
	 */
	PopupWindow popupWindow;

	private ListView habitListView;
	private View emptyView;
	private Preferences preferences;
	private Vibrator vibrator;

	HabitPresenter habitPresenter;

	private AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home);

		// undoLastOccurrence and logHabitOccurrence use this field directly, while onResume goes
		// through getPresenter.
		this.habitPresenter = new HabitPresenter(this, this);

		this.preferences = Preferences.getInstance(this);

		// Analytics debug mode
		MobclickAgent.setDebugMode(true);

		habitListView = getHabitListView();
		if (habitListView != null) {
			habitListView.setOnItemClickListener(itemClickListener);
			// The swipe listener gets this activity as its HabitSwipeListener. A recognised swipe
			// calls onSwipe with a direction and a row position.
			SwipeTouchListener onSwipeListener = new SwipeTouchListener(habitListView, this);
			this.habitListView.setOnTouchListener(onSwipeListener);
		}

		if (getEmptyView() != null)
			((Button) getEmptyView().findViewById(R.id.btn_add_habit)).setOnClickListener(new AddHabitClickListener(this));
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Runs on every start, not only the first creation, so the launch hook and the tutorial
		// check repeat whenever the screen becomes visible.
		MarketUtils.appLaunched(this);
		TutorialLauncher.show(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.home, menu);
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed here. It either dismisses the popup or opens the exit dialog, so
		// the default finish never runs from this key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
				return true;
			} else {
				confirmExit();
				return true;
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * The view is looked up once and cached. Later calls return the cached reference.
	 */
	private View getEmptyView() {
		if (this.emptyView == null)
			this.emptyView = findViewById(R.id.habit_list_empty);

		return this.emptyView;
	}

	private ListView getHabitListView() {
		if (this.habitListView == null)
			this.habitListView = (ListView) findViewById(R.id.habit_list);

		return habitListView;
	}

	/**
	 * Returns the existing presenter, or creates one if the field is still null.
	 */
	final HabitPresenter getPresenter() {
		if (this.habitPresenter == null) {
			this.habitPresenter = new HabitPresenter(this, this);
		}

		return this.habitPresenter;
	}

	/**
	 * Binds the action buttons of the habit popup to the given item.
	 */
	final void bindPopupActions(PopupWindow window, HabitItem item) {
		// Nothing is bound when the window or the item is null. Each of the five buttons gets its
		// own listener carrying this activity, the item and the window.
		if (window != null && item != null) {
			View contentView = window.getContentView();
			contentView.findViewById(R.id.btn_habit_edit).setOnClickListener(new EditHabitClickListener(this, item, window));
			contentView.findViewById(R.id.btn_delete).setOnClickListener(new DeleteHabitClickListener(this, item, window));
			contentView.findViewById(R.id.btn_log).setOnClickListener(new LogHabitClickListener(this, item, window));
			contentView.findViewById(R.id.btn_undo).setOnClickListener(new UndoOccurrenceClickListener(this, item, window));
			contentView.findViewById(R.id.btn_view_history).setOnClickListener(new ViewHistoryClickListener(this, item, window));
		}
	}

	final void editHabit(HabitItem item) {
		Log.i(logTag, "Edit habit.");

		Habit habit = item.getHabit();
		Intent intent = new Intent(this, EditHabitActivity.class);
		// EditHabitActivity.getHabitId reads this same extra key.
		intent.putExtra("HabitId", habit.getId());

		startActivity(intent);
	}

	final void confirmDelete(HabitItem item) {
		if (item != null) {
			new AlertDialog.Builder(this).setMessage(R.string.msg_delete_habit).setTitle(R.string.alert_title)
					.setPositiveButton(R.string.btn_ok, new DeleteConfirmListener(this, item))
					.setNegativeButton(R.string.btn_cancel, new DeleteCancelListener(this)).create().show();
		}
	}

	/**
	 * Lets the user pick a past date and time for an occurrence to log.
	 */
	final void chooseOccurrenceTime(HabitItem item) {
		// occurrenceCal starts at the current time and is handed to the OK listener with both
		// pickers. The date picker cannot go past the moment the dialog opens.
		Calendar occurrenceCal = Calendar.getInstance();
		View view = getLayoutInflater().inflate(R.layout.date_time_picker, null);
		DatePicker datePicker = (DatePicker) view.findViewById(R.id.occr_date_picker);
		datePicker.setMaxDate(Calendar.getInstance().getTimeInMillis());
		TimePicker timePicker = (TimePicker) view.findViewById(R.id.occr_time_picker);

		new AlertDialog.Builder(this).setTitle(R.string.msg_choose_occurrence_time).setView(view)
				.setNegativeButton(R.string.btn_cancel, new OccurrenceCancelListener(this))
				.setPositiveButton(R.string.btn_ok, new OccurrenceTimeListener(this, occurrenceCal, datePicker, timePicker, item))
				.create().show();
	}

	final void undoLastOccurrence(HabitItem item) {
		// present() runs after the undo so the list shows the changed state. The vibration follows
		// only if enabled in preferences.
		habitPresenter.undoLastOccurrence(item);
		habitPresenter.present();

		vibrateIfEnabled();
	}

	final void chooseImportFile() {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_GET_CONTENT);
		// Limits the picker to text MIME types. The result comes back to onActivityResult under
		// request code 1024.
		intent.setType("text/*");
		// Request code 1024 is handled in onActivityResult
		startActivityForResult(Intent.createChooser(intent, getString(R.string.msg_choose_exported_data)), 1024);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Returns true for every item, including ids not matched below.
		if (item.getItemId() == R.id.action_compose) {
			openAddHabit();
		} else if (item.getItemId() == R.id.action_quit) {
			confirmExit();
		} else if (item.getItemId() == R.id.action_feedback) {
			Intent emailIntent = IntentUtils.createEmailIntent(new String[]{"feedback@mail.example"},
					this.getResources().getString(R.string.feedback_email_title), "");
			startActivity(emailIntent);
		} else if (item.getItemId() == R.id.action_settings) {
			openSettings();
		} else if (item.getItemId() == R.id.action_rate_app) {
			rateMyApp();
		} else if (item.getItemId() == R.id.action_view_tutorial) {
			TutorialLauncher.show(this, true);
		} else if (item.getItemId() == R.id.action_export) {
			// Import is the positive button and Export the negative one, each with its own
			// listener.
			AlertDialog backupDialog = new AlertDialog.Builder(this)
					.setTitle("Export & Import Data")
					.setPositiveButton("Import", new ImportDataListener(this))
					.setNegativeButton("Export", new ExportDataListener(this))
					.show();
		}

		return true;
	}

	private void confirmExit() {
		new AlertDialog.Builder(HomeActivity.this).setTitle(R.string.alert_title).setMessage(getText(R.string.msg_exit).toString())
				.setPositiveButton(R.string.btn_ok, new ExitOkListener(this))
				.setNegativeButton(R.string.btn_cancel, new ExitCancelListener(this)).create().show();
	}

	final void openAddHabit() {
		startActivity(new Intent(HomeActivity.this, EditHabitActivity.class));
	}

	private void rateMyApp() {
		if (IntentUtils.googleMarketExists(this))
			MarketUtils.viewAppInMarket(this);
		else {
			new AlertDialog.Builder(this).setMessage(R.string.msg_no_market_found)
					.setPositiveButton(R.string.btn_ok, new NoMarketOkListener(this)).create().show();
		}
	}

	private void openSettings() {
		startActivity(new Intent(this, EditPreferencesActivity.class));
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Applies the slide animation to the transition away from this screen.
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		getPresenter().present();
	}

	final void vibrateIfEnabled() {
		// The vibrator service is fetched on first use and cached. Each call vibrates for 100 ms.
		if (preferences.isVibrationEnabled()) {
			if (vibrator == null) {
				vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
			}
			vibrator.vibrate(100l);
		}
	}

	final void showHabitHistory(HabitItem item) {
		if (item != null) {
			Log.i(logTag, "On view habit history");
			MobclickAgent.onEvent(this, "View history");

			Habit habit = item.getHabit();
			Intent intent = new Intent(this, HistoryActivity.class);
			intent.putExtra("HabitId", habit.getId());

			startActivity(intent);
		}
	}

	final void logHabitOccurrence(HabitItem item, Calendar logDttm) {
		MobclickAgent.onEvent(this, "Log occurrence");

		// The occurrence is logged at logDttm, then present() refreshes the list before the toast
		// confirms it.
		habitPresenter.logOccurrence(item, logDttm.getTime());
		habitPresenter.present();

		// The confirmation shows the habit name and the time as weekday, time with seconds, month,
		// day and year.
		String message = String.format(getResources().getString(R.string.habit_log_msg_fmt),
				item.getName(), DateFormatter.formatDateTime(logDttm, "EEE, HH:mm:ss, MMM dd, yyyy"));
		Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();

		vibrateIfEnabled();
	}

	public boolean checkAtTop(AdapterView view) {
		// True for an empty view. Otherwise getChildAt(0) is the first visible row, so this tests
		// whether that row's top edge sits at 0.
		return view.getCount() == 0 || view.getChildAt(0).getTop() == 0;
	}

	/*
	 * On Swipe called by the inner touch listener callback.
	 */
	@Override
	public void onSwipe(int direction, int position) {
		HabitItem item = null;
		// The position indexes the list adapter. Direction values other than 1 and 0 do nothing.
		item = (HabitItem) this.getHabitListView().getAdapter().getItem(position);

		// Direction 1 logs an occurrence now, direction 0 shows the history
		if (direction == 1) {
			logHabitOccurrence(item, Calendar.getInstance());
		} else if (direction == 0) {
			showHabitHistory(item);
		}
	}

	public void setHabitInfo(List habits) {
		// A null list leaves the views and the adapter unchanged.
		if (habits != null) {

			// Empty view handling
			if (habits != null && habits.size() > 0) {
				this.getEmptyView().setVisibility(View.GONE);
				this.getHabitListView().setVisibility(View.VISIBLE);
			} else {
				this.getEmptyView().setVisibility(View.VISIBLE);
				this.getHabitListView().setVisibility(View.GONE);
			}

			// An empty list drops the adapter, so the next non-empty list builds a new one and
			// sets it on the ListView. A non-empty list reuses the existing adapter with new data.
			if (habits != null && habits.size() > 0) {
				if (habitAdapter == null) {
					habitAdapter = new HabitListAdapter(this, habits, R.layout.habit_list_item);

					habitListView.setAdapter(habitAdapter);
				} else {
					habitAdapter.setData(habits);
					habitAdapter.notifyDataSetChanged();
				}
			} else {
				habitAdapter = null;
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 1024 matches chooseImportFile. Cancelled or failed picks are ignored.
		if (requestCode == 1024 &&
				resultCode == RESULT_OK) {
			try {
				// Any failure here, such as a missing result intent, is caught and reported with a
				// toast. A content:// address has no file path, so its data is copied to the cache
				// first, since the import task reads a file path.
				String filePath = data.getData().getPath();
				if (ContentResolver.SCHEME_CONTENT.equals(data.getData().getScheme())) {
					// The cache copy always has the same name, so each import overwrites the
					// previous copy.
					File copy = new File(getCacheDir(), "import.json");
					FileUtils.copyInputStreamToFile(getContentResolver().openInputStream(data.getData()), copy);
					filePath = copy.getPath();
				}
				ImportCallback callback = new ImportCallback(this);
				ImportTask importTask = new ImportTask(this, callback);
				importTask.execute(new String[]{ filePath });
			} catch (Exception e) {
				Log.e(logTag, "Failed to import file.", e);
				Toast.makeText(this, R.string.msg_import_failed, Toast.LENGTH_LONG).show();
			}
		}
	}
}
