/*
 * Main screen listing habits: HomePresenter supplies the list through setHabitInfo, and
 * HabitListAdapter renders it in a drag-sortable list. Touches pass through a TouchListenerChain,
 * so a swipe logs an occurrence or opens history, a long press starts a reorder handled by
 * DropListener, and a tap opens the action popup from HabitItemClickListener. The package-private
 * fields adapter, presenter, popupWindow and selectedPosition are shared with those listener
 * classes, which call back into addHabit, logOccurrence, viewHistory and vibrate. onResume asks
 * the presenter to present each time the screen returns.
 */
package org.jaldaro.habit.pro;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.mobeta.android.dslv.DragSortController;
import com.mobeta.android.dslv.DragSortListView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.jaldaro.habit.R;
import org.jaldaro.habit.ads.InterstitialAdManager;
import org.jaldaro.habit.backup.ImportTask;
import org.jaldaro.habit.model.Habit;
import org.jaldaro.habit.progress.AppSettings;
import org.jaldaro.habit.progress.HabitInfo;
import org.jaldaro.habit.schedule.AlarmScheduler;
import org.jaldaro.habit.util.AppRater;
import org.jaldaro.habit.util.DateUtils;
import org.jaldaro.habit.util.IntentHelper;
import org.jaldaro.habit.util.ProFlags;
import org.joda.time.DateTime;

public class HomeActivity extends FragmentActivity implements SwipeListener {

    private ListView habitListView;
    private View emptyView;
    /**
     * Null until the first non-empty list arrives, and set back to null when the list becomes
     * empty; DropListener and HabitItemClickListener read it.
     */
    HabitListAdapter adapter;

    private AppSettings settings;
    private Vibrator vibrator;

    /**
     * Created in onCreate; getPresenter also builds one if it is still null.
     */
    HomePresenter presenter;
    PopupWindow popupWindow;
    /**
     * Position of the row whose popup is open, or -1 when none; written by HabitItemClickListener
     * and reset by PopupDismissListener.
     */
    int selectedPosition = -1;

    /**
     * Shown before the exit dialog for non-pro users and loaded again on every onResume.
     */
    private InterstitialAdManager interstitialAd;

    final String tag = HomeActivity.class.getSimpleName();

    private AdapterView.OnItemClickListener itemClickListener = new HabitItemClickListener(this);

    /**
     * Looks up the empty-state view once and caches it; the result is null if the layout lacks
     * that id.
     */
    private View getEmptyView() {
        if (emptyView == null) {
            emptyView = findViewById(R.id.habit_list_empty);
        }

        return emptyView;
    }

    /**
     * A null habit is ignored; otherwise HistoryActivity opens with the habit id under "HabitId".
     */
    final void viewHistory(HabitInfo habitInfo) {
        if (habitInfo != null) {
            Log.i(tag, "On view habit history");

            MobclickAgent.onEvent(this, "View history");

            Habit habit = habitInfo.getHabit();

            Intent intent = new Intent(this, HistoryActivity.class);
            intent.putExtra("HabitId", habit.getId());

            startActivity(intent);
        }
    }

    /**
     * Records an occurrence through the presenter, refreshes the list, then confirms with a toast
     * naming the habit and time and a vibration. A right swipe passes now with duration 0;
     * LogOccurrenceClickListener passes the picked time and duration.
     */
    final void logOccurrence(HabitInfo habit, DateTime dateTime, int duration) {
        MobclickAgent.onEvent(this, "Log occurrence");

        presenter.logOccurrence(habit, dateTime.toDate(), duration);
        presenter.present();

        String fmt = getResources().getString(R.string.habit_log_msg_fmt);
        // The pattern puts the weekday and clock time before the month, day and year.
        String logTime = DateUtils.formatDateTime(dateTime, "EEE, HH:mm:ss, MMM dd, yyyy");
        String logMsg = String.format(fmt, habit.getName(), logTime);

        Toast.makeText(getApplicationContext(), logMsg, Toast.LENGTH_LONG).show();

        vibrate();
    }

    private ListView getListView() {
        if (habitListView == null) {
            habitListView = (ListView) findViewById(R.id.habit_list);
        }

        return habitListView;
    }

    /**
     * Returns the presenter, creating it first if none exists.
     */
    final HomePresenter getPresenter() {
        if (presenter == null) {
            presenter = new HomePresenter(this, this);
        }

        return presenter;
    }

    /**
     * Non-pro users are first offered the interstitial ad; if it is showing, this call returns
     * without opening the exit dialog.
     */
    private void confirmExit() {
        if (!ProFlags.isPro()) {
            interstitialAd.show();

            if (interstitialAd.isShowing()) {
                return;
            }
        }

        new AlertDialog.Builder(this)
                .setTitle(R.string.alert_title)
                .setMessage(getText(R.string.msg_exit).toString())
                .setPositiveButton(R.string.btn_ok, new ExitConfirmListener(this))
                .setNegativeButton(R.string.btn_cancel, new ExitCancelClickListener(this))
                .create().show();
    }

    final void addHabit() {
        Intent intent = new Intent(this, EditHabitActivity.class);
        startActivity(intent);
    }

    /**
     * Vibrates for 100 ms only when vibration is enabled in settings; the Vibrator service is
     * fetched once and cached.
     */
    final void vibrate() {
        if (settings.isVibrationEnabled()) {
            if (vibrator == null) {
                vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            }

            vibrator.vibrate(100L);
        }
    }

    /**
     * A list counts as at its top when it is empty or its first visible child starts at y = 0;
     * HabitItemClickListener uses this to place the popup for the last row.
     */
    public boolean checkAtTop(AdapterView adapterView) {
        return adapterView.getCount() == 0 || adapterView.getChildAt(0).getTop() == 0;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 1024 is the request code used when picking an exported data file
        if (requestCode == 1024
                && resultCode == RESULT_OK) {
            // Any failure while reading the result or starting the import ends in a log entry and
            // a toast instead of a crash. A content:// address has no file path, so its data is
            // copied to the cache first, since the import task reads a file path.
            try {
                String importFile = data.getData().getPath();
                if (ContentResolver.SCHEME_CONTENT.equals(data.getData().getScheme())) {
                    File copy = new File(getCacheDir(), "import.json");
                    // Every content import writes to the same cache file, import.json, replacing
                    // the previous copy.
                    FileUtils.copyInputStreamToFile(getContentResolver().openInputStream(data.getData()), copy);
                    importFile = copy.getPath();
                }
                ImportCompleteListener listener = new ImportCompleteListener(this);

                // ImportCompleteListener refreshes the list and shows a confirmation when the task
                // reports completion.
                new ImportTask(this, listener).execute(importFile);
            } catch (Exception e) {
                Log.e(tag, "Failed to import file.", e);

                Toast.makeText(this,
                        R.string.msg_import_failed,
                        Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home);

        // The presenter must exist before onResume calls present, and vibrate reads the settings.
        presenter = new HomePresenter(this, this);
        settings = AppSettings.getInstance(this);
        interstitialAd = new InterstitialAdManager(this, getString(R.string.ads_before_exit_app));

        MobclickAgent.setDebugMode(true);

        // The habit_list view is cast to DragSortListView, so the layout must use that widget.
        DragSortListView habitListView = (DragSortListView)getListView();

        if (habitListView != null) {
            habitListView.setDropListener(new DropListener(this));

            DragSortController dragSortManager = new DragSortController(habitListView);

            // Dragging starts only on a long press, which leaves short touches free for taps and
            // swipes.
            dragSortManager.setDragInitMode(DragSortController.ON_LONG_PRESS);
            habitListView.setFloatViewManager(dragSortManager);

            // A view holds one touch listener, so the chain combines the swipe detector, which
            // calls onSwipe on this activity, with the drag controller.
            TouchListenerChain onTouchListener = new TouchListenerChain(
                    new SwipeTouchListener(habitListView, this),
                    dragSortManager);

            habitListView.setOnTouchListener(onTouchListener);
            habitListView.setOnItemClickListener(itemClickListener);
        }

        // The empty view's add button offers the same action as the compose menu item.
        if (getEmptyView() != null) {
            Button addHabitBtn = (Button) getEmptyView().findViewById(R.id.btn_add_habit);
            addHabitBtn.setOnClickListener(new AddHabitClickListener(this));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.home, menu);
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open popup and reaches confirmExit only when none is open;
        // returning true in both cases stops the default finish of the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            } else {
                confirmExit();
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_compose) {
            addHabit();
        } else if (item.getItemId() == R.id.action_quit) {
            confirmExit();
        } else if (item.getItemId() == R.id.action_feedback) {
            Intent intent = IntentHelper.createEmailIntent(
                    new String[] { "feedback@app.example" },
                    getResources().getString(R.string.feedback_email_title),
                    "");

            startActivity(intent);
        } else if (item.getItemId() == R.id.action_settings) {
            Intent intent = new Intent(this, EditPreferencesActivity.class);
            startActivity(intent);
        } else if (item.getItemId() == R.id.action_rate_app) {
            // Without a market app the user gets a notice instead of the store page.
            if (IntentHelper.googleMarketExists(this)) {
                AppRater.viewAppInMarket(this);
            } else {
                new AlertDialog.Builder(this)
                        .setMessage(R.string.msg_no_market_found)
                        .setPositiveButton(R.string.btn_ok, new NoMarketClickListener(this))
                        .create()
                        .show();
            }
        } else if (item.getItemId() == R.id.action_view_tutorial) {
            TutorialLauncher.show(this, true);
        } else if (item.getItemId() == R.id.action_export) {
            // Import and export share one dialog: the positive button picks a file to import, and
            // the negative button starts an export.
            new AlertDialog.Builder(this)
                    .setTitle(R.string.msg_import_export_title)
                    .setPositiveButton(R.string.btn_import, new ImportClickListener(this))
                    .setNegativeButton(R.string.btn_export, new ExportClickListener(this))
                    .show();
        }

        // Every menu item is reported as handled, including ids not matched above.
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Sets the transition animation used while leaving this screen.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        MobclickAgent.onResume(this);

        // The list is rebuilt on every resume, so changes made in other screens show up on return.
        getPresenter().present();
        interstitialAd.load();
    }

    @Override
    protected void onStart() {
        super.onStart();

        AppRater.appLaunched(this);
        TutorialLauncher.show(this);

        // Alarms are scheduled again on every start.
        new AlarmScheduler(this).schedule();
    }

    @Override
    public void onSwipe(int direction, int position) {
        // A right swipe logs an occurrence now with duration 0, and a left swipe opens history. Any
        // other value is ignored.
        HabitInfo habit = (HabitInfo)getListView().getAdapter().getItem(position);

        if (direction == SwipeTouchListener.SWIPE_RIGHT) {
            logOccurrence(habit, DateTime.now(), 0);
        } else if (direction == SwipeTouchListener.SWIPE_LEFT) {
            viewHistory(habit);
        }
    }

    /**
     * A null list is ignored. A non-empty list shows the list, hides the empty view, and creates
     * the adapter or replaces its data. An empty list shows the empty view and drops the adapter,
     * so the next non-empty list builds and attaches a new one.
     */
    public void setHabitInfo(List<HabitInfo> habitList) {
        if (habitList != null) {
            if (habitList.size() > 0) {
                getEmptyView().setVisibility(View.GONE);
                getListView().setVisibility(View.VISIBLE);
            } else {
                getEmptyView().setVisibility(View.VISIBLE);
                getListView().setVisibility(View.GONE);
            }

            if (habitList.size() > 0) {
                if (adapter == null) {
                    adapter = new HabitListAdapter(this, habitList, R.layout.habit_list_item);
                    // habitListView was cached by the getListView call just above.
                    habitListView.setAdapter(adapter);
                } else {
                    adapter.setData(habitList);
                    // notifyDataSetChanged is needed after setData so the list redraws its rows.
                    adapter.notifyDataSetChanged();
                }
            } else {
                adapter = null;
            }
        }
    }
}
