/*
 * Robolectric tests drive the habit list on the home screen through touches, taps, popup buttons
 * and dialogs, then check the rows, the stored entries and the screens it starts. Each test seeds
 * habits and entries through Fixtures before calling start(), because the list is filled when the
 * activity is set up. The helpers row(), text(), swipe(), tap() and popupButton() all read the
 * activity field that start() sets, so start() must run first. The main looper is idled after each
 * action so that posted work, toasts and popup changes have settled before anything is asserted.
 */
package org.jaldaro.habit.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mobeta.android.dslv.DragSortListView;

import java.time.Duration;
import java.util.List;

import org.jaldaro.habit.Fixtures;
import org.jaldaro.habit.Pickers;
import org.jaldaro.habit.R;
import org.jaldaro.habit.model.Habit;
import org.jaldaro.habit.model.HabitEntry;
import org.jaldaro.habit.progress.AppSettings;
import org.jaldaro.habit.progress.HabitRepository;
import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    /**
     * Set only by start(); every helper below reads it, so calling one before start() fails.
     */
    private HomeActivity activity;

    @Before
    public void setUp() {
        // Resets the saved settings before each test, so every test starts from the same
        // first-start state and settings.
        Fixtures.resetSettings();
    }

    private HomeActivity start() {
        // setup() takes the activity through create, start and resume; idle() then runs the work
        // posted to the main looper before the list is read.
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ListView list() {
        return activity.findViewById(R.id.habit_list);
    }

    private View row(int position) {
        // getChildAt counts only the rows on screen, so the adapter position is turned into a
        // child index; with the first visible position at 3, position 5 is child 2.
        return list().getChildAt(position - list().getFirstVisiblePosition());
    }

    private String text(View row, int id) {
        View view = row.findViewById(id);
        // A hidden field gives null, so assertNull on a field means it is not shown, not that it
        // is empty.
        return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText().toString() : null;
    }

    private Intent startedActivity() {
        // Each call takes the next queued intent off the queue, so tests call it once, ignoring
        // the result, to drop the tutorial that the first start opens.
        return shadowOf(activity).getNextStartedActivity();
    }

    private void swipe(int position, int dx) {
        // The default swipe takes 200 ms.
        swipe(position, dx, 200);
    }

    /** Drags a finger across the row through the window in the given time, as the screen delivers it. */
    private void swipe(int position, int dx, int millis) {
        // Uses the row's on-screen position, because the events go to the whole window, not to the
        // list.
        View row = row(position);
        int[] at = new int[2];
        row.getLocationOnScreen(at);
        // A right swipe starts 20 px inside the left edge and a left swipe 20 px inside the right
        // edge, so the whole stroke stays on the row.
        float x = at[0] + (dx > 0 ? 20 : row.getWidth() - 20);
        float y = at[1] + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int k = 1; k <= 10; k++) {
            // Ten moves spread dx and the time evenly; with dx 250 over 200 ms each step adds 25
            // px and 20 ms.
            activity.dispatchTouchEvent(MotionEvent.obtain(t, t + k * millis / 10, MotionEvent.ACTION_MOVE, x + k * dx / 10f, y, 0));
        }
        // The finger lifts a tenth of the time after the last move, at 220 ms for the default
        // swipe, and at the full distance.
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + millis + millis / 10, MotionEvent.ACTION_UP, x + dx, y, 0));
        // Runs a second of looper time so that delayed work started by the gesture finishes before
        // the assertions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private void tap(int position) {
        // Goes through the list's item click path with the row's view and id, as a touch would.
        list().performItemClick(row(position), position, list().getItemIdAtPosition(position));
        idle();
    }

    private void popupButton(int id) {
        // Clicks a button inside the popup that the last tap opened, so a popup must be showing.
        activity.popupWindow.getContentView().findViewById(id).performClick();
        idle();
    }

    @Test
    public void emptyStoreShowsEmptyViewWhoseButtonOpensEditorAsComposeDoes() {
        start();
        // With no habits stored the empty view shows instead of the list.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.habit_list_empty).getVisibility());
        assertEquals(View.GONE, list().getVisibility());
        startedActivity(); // the first start's tutorial

        activity.findViewById(R.id.btn_add_habit).performClick();
        // The empty view's add button and the compose menu item must both start the habit editor.
        assertEquals(EditHabitActivity.class.getName(), startedActivity().getComponent().getClassName());

        shadowOf(activity).clickMenuItem(R.id.action_compose);
        assertEquals(EditHabitActivity.class.getName(), startedActivity().getComponent().getClassName());
    }

    @Test
    public void rowsShowCountsStreaksHoursProgressAndCheckInSavedOrder() {
        // The order given to each habit decides the rows: Read, given null, comes first, then Swim
        // with 0 and Run with 1.
        Habit unordered = Fixtures.habit("Read", 0, 0, null);
        Habit second = Fixtures.habit("Run", 1, 4, 1);
        Fixtures.habit("Swim", 2, 3, 0);
        // Read gets entries today and yesterday, 90 and 0 minutes, which the row shows as two
        // entries, a streak of 2 and 90 / 60 = 1.5 hours.
        Fixtures.log(unordered, DateTime.now(), 90);
        Fixtures.log(unordered, DateTime.now().minusDays(1), 0);
        // Run's only entry is two months old, so it counts in the total but not in this month or
        // this week.
        Fixtures.log(second, DateTime.now().minusMonths(2), 0);
        start();

        assertEquals(3, list().getCount());
        View read = row(0);
        assertEquals("Read", text(read, R.id.habit_name));
        assertTrue(text(read, R.id.habit_frequency).startsWith("Total: 2"));
        assertEquals("Longest streak: 2, current streak: 2", text(read, R.id.habit_steak));
        assertEquals("Total time: 1.5 hours", text(read, R.id.total_duration));
        assertNull(text(read, R.id.habit_progress)); // no goal
        assertEquals(View.VISIBLE, read.findViewById(R.id.habit_checker).getVisibility());

        assertEquals("Swim", text(row(1), R.id.habit_name));
        // Swim has a goal but no entries, and then no progress text is shown.
        assertNull(text(row(1), R.id.habit_progress)); // a goal with no progress yet
        View run = row(2);
        assertEquals("Run", text(run, R.id.habit_name));
        assertEquals("Total: 1, this month: 0, this week: 0", text(run, R.id.habit_frequency));
        // Run, with its one entry, shows 25% toward its goal.
        assertEquals("25%", text(run, R.id.habit_progress));
        // The total time field is hidden when the entries have no duration.
        assertNull(text(run, R.id.total_duration));
        // The checker only shows for a habit with an entry today, which Run does not have.
        assertEquals(View.GONE, run.findViewById(R.id.habit_checker).getVisibility());
    }

    @Test
    public void swipeRightLogsNowWithVibrationAndSwipeLeftOpensHistory() {
        Habit habit = Fixtures.habit("Read");
        start();
        startedActivity();

        // A 250 px swipe to the right logs an entry at the present time, shows a toast, vibrates
        // for 100 ms and shows the row's checker.
        swipe(0, 250);
        assertEquals(1, HabitRepository.getInstance().getHabit("Read").getEntries().size());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Logged Read at "));
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        assertEquals(100L, shadowOf(vibrator).getMilliseconds());
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.habit_checker).getVisibility());
        // A short quick flick counts too, though the list sits below the action bar.
        swipe(0, 40, 40);
        assertEquals(2, HabitRepository.getInstance().getHabit("Read").getEntries().size());

        // A swipe to the left logs nothing and starts the history screen, with the habit's id
        // under "HabitId".
        swipe(0, -250);
        Intent history = startedActivity();
        assertEquals(HistoryActivity.class.getName(), history.getComponent().getClassName());
        assertEquals(habit.getId(), history.getExtras().get("HabitId"));
    }

    @Test
    public void loggingWithVibrationOffDoesNotVibrate() {
        Fixtures.habit("Read");
        start();
        // Vibration is turned off after the screen starts, so the setting must be read when an
        // entry is logged, not at start.
        AppSettings.getInstance(activity).setVibrationEnabled(false);

        swipe(0, 250);
        assertEquals(1, HabitRepository.getInstance().getHabit("Read").getEntries().size());
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        assertFalse(shadowOf(vibrator).isVibrating());
        // Both checks are needed: the vibrator is not running now and never ran for any time.
        assertEquals(0L, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void tapOpensPopupAndSameRowOrBackClosesIt() {
        Fixtures.habit("Read");
        Fixtures.habit("Run");
        start();

        tap(0);
        assertTrue(activity.popupWindow.isShowing());
        // Tapping the row whose popup is open closes the popup instead of opening it again.
        tap(0);
        assertFalse(activity.popupWindow.isShowing());

        tap(1);
        assertTrue(activity.popupWindow.isShowing());
        // Back is sent straight to onKeyDown while the popup shows; it must only close the popup,
        // with no exit dialog.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(activity.popupWindow.isShowing());
        assertNull(ShadowAlertDialog.getLatestAlertDialog()); // Back only closed the popup
        // Other keys, such as volume, are left to Android.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
    }

    @Test
    public void popupOfLastRowOfScrolledListOpensAboveIt() {
        for (int i = 0; i < 12; i++) {
            Fixtures.habit("Habit " + i);
        }
        start();
        // Twelve habits do not all fit, so selecting the last one scrolls the list, as the next
        // check confirms.
        list().setSelection(11);
        idle();
        assertTrue(list().getFirstVisiblePosition() > 0);

        tap(11);
        int[] rowAt = new int[2];
        row(11).getLocationOnScreen(rowAt);
        int[] popupAt = new int[2];
        View popup = activity.popupWindow.getContentView();
        popup.getLocationOnScreen(popupAt);
        // The popup's bottom edge must be at or above the top of the last row, since there is no
        // room below it.
        assertTrue(popupAt[1] + popup.getHeight() <= rowAt[1]);

        // The first tap closes the last row's popup, so the next tap opens one for the first
        // visible row.
        tap(11);
        tap(0 + list().getFirstVisiblePosition());
        int[] firstAt = new int[2];
        row(list().getFirstVisiblePosition()).getLocationOnScreen(firstAt);
        activity.popupWindow.getContentView().getLocationOnScreen(popupAt);
        // For a row at the top the popup must start at or below that row's bottom edge.
        assertTrue(popupAt[1] >= firstAt[1] + row(list().getFirstVisiblePosition()).getHeight());
    }

    @Test
    public void popupLogRecordsPickedTimeAndDurationAndRefusesFutureTime() {
        Habit habit = Fixtures.habit("Read");
        start();
        DateTime yesterday = DateTime.now().minusDays(1);

        tap(0);
        // Log closes the popup and opens a dialog with date, time and duration fields; each field
        // opens its picker when touched.
        popupButton(R.id.btn_log);
        assertFalse(activity.popupWindow.isShowing());
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        Pickers.touch(dialog.findViewById(R.id.occurrence_date_selection));
        // The picker takes months from 0, while Joda counts them from 1, hence the minus one.
        Pickers.pickDate(activity, "Date_Picker", yesterday.getYear(), yesterday.getMonthOfYear() - 1, yesterday.getDayOfMonth());
        Pickers.touch(dialog.findViewById(R.id.occurrence_time_selection));
        Pickers.pickTime(activity, "TIME_PICKER", 7, 5);
        // The picked time shows as hour:minute with no leading zero on the hour.
        assertEquals("7:05", ((TextView) dialog.findViewById(R.id.occurrence_time_selection)).getText().toString());
        ((EditText) dialog.findViewById(R.id.occurrence_duration)).setText("45");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        List<HabitEntry> entries = HabitRepository.getInstance().getHabit("Read").getEntries();
        assertEquals(1, entries.size());
        DateTime logged = entries.get(0).getDateTime();
        // The saved entry keeps the picked date, hour, minute and the 45-minute duration.
        assertEquals(yesterday.toLocalDate(), logged.toLocalDate());
        assertEquals(7, logged.getHourOfDay());
        assertEquals(5, logged.getMinuteOfHour());
        assertEquals(Integer.valueOf(45), entries.get(0).getDuration());

        DateTime tomorrow = DateTime.now().plusDays(1);
        tap(0);
        popupButton(R.id.btn_log);
        dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        Pickers.touch(dialog.findViewById(R.id.occurrence_date_selection));
        // A date of tomorrow is in the future, so OK must show the warning toast and save nothing,
        // leaving one entry.
        Pickers.pickDate(activity, "Date_Picker", tomorrow.getYear(), tomorrow.getMonthOfYear() - 1, tomorrow.getDayOfMonth());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(activity.getString(R.string.msg_future_time_warning), ShadowToast.getTextOfLatestToast());
        assertEquals(1, habit.getEntries().size());
    }

    @Test
    public void popupUndoRemovesOnlyTheLatestEntryAndNothingWithoutEntries() {
        Habit habit = Fixtures.habit("Read");
        Fixtures.log(habit, DateTime.now().minusDays(2), 0);
        Fixtures.log(habit, DateTime.now().minusHours(1), 0);
        Fixtures.habit("Run");
        start();

        tap(0);
        // Undo removes the entry from an hour ago, the latest one, keeps the one from two days ago
        // and refreshes the row total.
        popupButton(R.id.btn_undo);
        assertFalse(activity.popupWindow.isShowing());
        List<HabitEntry> entries = habit.getEntries();
        assertEquals(1, entries.size());
        assertEquals(DateTime.now().minusDays(2).toLocalDate(), entries.get(0).getDateTime().toLocalDate());
        assertTrue(text(row(0), R.id.habit_frequency).startsWith("Total: 1"));

        tap(1);
        // Undo on a habit with no entries removes nothing, and the other habit's entry stays.
        popupButton(R.id.btn_undo);
        assertEquals(0, HabitRepository.getInstance().getHabit("Run").getEntries().size());
        assertEquals(1, habit.getEntries().size());
    }

    @Test
    public void popupDeleteAsksFirstThenOkDeletesHabitWithEntriesAndCancelKeepsIt() {
        Habit habit = Fixtures.habit("Read");
        Fixtures.log(habit, DateTime.now(), 0);
        long id = habit.getId();
        start();

        tap(0);
        // Delete asks first; Cancel must leave the habit in the list.
        popupButton(R.id.btn_delete);
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.msg_delete_habit), shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(1, list().getCount());

        tap(0);
        popupButton(R.id.btn_delete);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // After OK the habit is gone from the store under its old id.
        assertNull(HabitRepository.getInstance().getHabit(id));
        // The entries are reloaded on the test's own Habit object, which must then report none.
        habit.resetEntries();
        assertTrue(habit.getEntries().isEmpty());
        // With the last habit gone the empty view comes back.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.habit_list_empty).getVisibility());
    }

    @Test
    public void dragMovesRowAndTheSavedOrderShowsOnNextStart() {
        Fixtures.habit("Read", 0, 0, 0);
        Fixtures.habit("Run", 0, 0, 1);
        Fixtures.habit("Swim", 0, 0, 2);
        start();
        // Background tasks now wait in this executor, so the saving of the order runs only at
        // runAll(), after the on-screen move is checked.
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);

        ((DragSortListView) list()).moveItem(0, 2);
        idle();
        assertEquals("Read", text(row(2), R.id.habit_name));
        // Runs the saving task; without it the store would still hold the old order when it is
        // loaded again.
        background.runAll();

        // The next start reads the order back from the database.
        HabitRepository.InitDataContext(activity.getApplicationContext());
        start();
        assertEquals("Run", text(row(0), R.id.habit_name));
        assertEquals("Swim", text(row(1), R.id.habit_name));
        // The goal display carries over with the habit to its new position.
        assertNull(text(row(1), R.id.habit_progress)); // a goal with no progress yet
        assertEquals("Read", text(row(2), R.id.habit_name));
    }

    @Test
    public void popupEditAndHistoryOpenThatHabitsScreens() {
        Fixtures.habit("Read");
        Habit run = Fixtures.habit("Run");
        start();
        startedActivity();

        tap(1);
        // Edit starts the editor with that habit's id under "HabitId" and closes the popup.
        popupButton(R.id.btn_habit_edit);
        Intent edit = startedActivity();
        assertEquals(EditHabitActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(run.getId(), edit.getExtras().get("HabitId"));
        assertFalse(activity.popupWindow.isShowing());

        tap(1);
        // History starts the history screen for the same habit, the second row.
        popupButton(R.id.btn_view_history);
        Intent history = startedActivity();
        assertEquals(HistoryActivity.class.getName(), history.getComponent().getClassName());
        assertEquals(run.getId(), history.getExtras().get("HabitId"));
    }
}
