/*
 * Drives the habit editor activity under Robolectric by filling its form through view ids, then
 * reads the outcome back from the habit repository, the alarm manager shadow, toasts and dialogs.
 * Each test starts from reset fixture settings. `open` then builds a home screen first and
 * launches the editor with an intent that carries "HabitId" only when editing. Helpers that click
 * or select call `idle` afterwards, so posted main-looper work such as listeners, dialogs and
 * finishing has run before any assertion. The `activity` and `controller` fields are replaced by
 * every `open` and are meaningful only after it.
 */
package org.jaldaro.habit.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.util.List;

import org.jaldaro.habit.Fixtures;
import org.jaldaro.habit.Pickers;
import org.jaldaro.habit.R;
import org.jaldaro.habit.model.Habit;
import org.jaldaro.habit.progress.HabitRepository;
import org.jaldaro.habit.ui.widget.MonthDayView;
import org.jaldaro.habit.ui.widget.WeekDayView;
import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditHabitTest {

    private EditHabitActivity activity;
    /**
     * Kept beside the activity so a test can drive lifecycle steps, a pause-to-resume round trip
     * or a recreate, on the same editor.
     */
    private ActivityController<EditHabitActivity> controller;

    @Before
    public void setUp() {
        Fixtures.resetSettings();
    }

    /** Opens the editor with the intent that the home screen sends: add, or edit with an id. */
    private EditHabitActivity open(Habit toEdit) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Without this, `getNextStartedActivity` in the icon tests would first return the tutorial
        // the home screen starts, not the pick, capture or crop intent the editor starts.
        shadowOf(home).clearNextStartedActivities(); // the first start's tutorial
        Intent intent = new Intent(home, EditHabitActivity.class);
        if (toEdit != null) {
            // Only an edit carries the id; an intent without it opens the editor in add mode.
            intent.putExtra("HabitId", toEdit.getId());
        }
        controller = Robolectric.buildActivity(EditHabitActivity.class, intent).setup();
        activity = controller.get();
        // Setup may post work to the main looper, and views are read only after it has run.
        idle();
        return activity;
    }

    private static void idle() {
        // The main looper is paused under Robolectric, so posted runnables run only when it is
        // idled explicitly.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * No idle is needed here, because the text is read by the editor only on save, and `save`
     * idles.
     */
    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void check(int id) {
        ((CheckBox) activity.findViewById(id)).performClick();
        idle();
    }

    /** Picks a spinner row by the value that the form stores for it. */
    private void choose(int spinnerId, int value) {
        Spinner spinner = activity.findViewById(spinnerId);
        // Maps the stored value to its row through the adapter, so `choose(spinner, 2)` selects
        // the row storing 2 wherever that row sits; the selection listener runs on the looper,
        // hence the idle.
        spinner.setSelection(((ValueSpinnerAdapter) spinner.getAdapter()).getPosition(value));
        idle();
    }

    private void save() {
        activity.findViewById(R.id.btn_save).performClick();
        idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    private static List<Habit> habits() {
        return HabitRepository.getInstance().getHabits();
    }

    private void pickTime(int hour, int minute) {
        // Touching the time field opens the picker, and `Pickers.pickTime` then sets hour and
        // minute in the dialog fragment tagged "TIME_PICKER".
        Pickers.touch(activity.findViewById(R.id.notification_time_selection));
        Pickers.pickTime(activity, "TIME_PICKER", hour, minute);
    }

    private AlertDialog openDays() {
        Pickers.touch(activity.findViewById(R.id.notification_date_selection));
        // The day chooser just opened is the latest alert dialog, so a dialog left from an earlier
        // step is never returned.
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void addStoresTheHabitSchedulesItsReminderAndPutsItFirst() {
        // An existing habit is stored first, so the home list below has two rows and the new habit
        // must still come first.
        Fixtures.habit("Run", 0, 0, 0);
        open(null);
        // The padded name is later found as "Read", which shows that saving trims it.
        type(R.id.habit_name, "  Read  ");
        type(R.id.habit_desc, "Twenty pages");
        check(R.id.cbk_track_progress);
        type(R.id.et_habit_goal, "3");
        choose(R.id.spinner_regular_type, 2);
        // The reminder interval is left at its default, the daily one that hides the day chooser,
        // and it is stored as notification type 1.
        check(R.id.cbk_notification_enabled);
        pickTime(21, 30);
        save();

        Habit read = HabitRepository.getInstance().getHabit("Read");
        assertEquals("Twenty pages", read.getDescription());
        assertEquals(Integer.valueOf(2), read.getSpan());
        assertEquals(Integer.valueOf(3), read.getSpanTarget());
        assertEquals(Integer.valueOf(1), read.getNotificationType());
        assertEquals("21:30", read.getNotificationTime());
        // No icon was picked, so this is the value stored for the default icon.
        assertEquals("2130837505", read.getIcon());
        // The creation time is taken at save, so it must lie within a minute of the test clock.
        assertTrue(Math.abs(read.getCreation().getTime() - System.currentTimeMillis()) < 60000);
        assertTrue(activity.isFinishing());

        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        // DateTime uses the default zone, so the hour and minute are compared in local time; the
        // expected minute is one past the picked 21:30.
        DateTime at = new DateTime(alarm.getTriggerAtMs());
        assertEquals(21, at.getHourOfDay());
        assertEquals(31, at.getMinuteOfHour());
        assertTrue(at.isAfterNow());
        // The alarm's saved intent carries the same "HabitId" extra that the editor receives,
        // linking it to the stored habit.
        assertEquals(read.getId(), (Long) shadowOf(alarm.operation).getSavedIntent().getExtras().get("HabitId"));

        // A freshly built home screen reloads the list, and row 0 must be the habit just added
        // although "Run" was stored earlier.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        ListView list = home.findViewById(R.id.habit_list);
        assertEquals("Read", ((TextView) list.getChildAt(0).findViewById(R.id.habit_name)).getText().toString());
    }

    @Test
    public void cancelStoresNothing() {
        open(null);
        type(R.id.habit_name, "Read");
        // Cancel finishes the editor without saving, even though a valid name was typed.
        activity.findViewById(R.id.btn_cancel).performClick();
        assertTrue(activity.isFinishing());
        assertTrue(habits().isEmpty());
    }

    @Test
    public void validationWarnsOneProblemAtATime() {
        // The existing "Run" habit makes the second save hit the duplicate-name check.
        Fixtures.habit("Run");
        open(null);

        // Each save shows only the first failing rule, so the test fixes one problem at a time in
        // the order the editor checks them.
        save();
        assertEquals(activity.getString(R.string.warning_habit_name_required), ShadowToast.getTextOfLatestToast());
        type(R.id.habit_name, "Run");
        save();
        assertEquals(activity.getString(R.string.msg_duplicate_name), ShadowToast.getTextOfLatestToast());
        type(R.id.habit_name, "Read");
        check(R.id.cbk_track_progress);
        save();
        assertEquals(activity.getString(R.string.msg_need_goal_cnt), ShadowToast.getTextOfLatestToast());
        type(R.id.et_habit_goal, "2");
        check(R.id.cbk_notification_enabled);
        // Interval value 2 is the weekly one that shows weekday names, so the editor now also
        // needs days.
        choose(R.id.notification_interval_selection, 2);
        save();
        assertEquals(activity.getString(R.string.msg_need_notification_time), ShadowToast.getTextOfLatestToast());
        pickTime(8, 0);
        // Confirming with no day selected leaves the day value empty, so the date warning follows.
        openDays().getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // OK with no day chosen
        idle();
        save();
        assertEquals(activity.getString(R.string.msg_need_notification_date), ShadowToast.getTextOfLatestToast());
        // Switching to interval 4, the month-day chooser, with a time picked again, still fails
        // only on the missing day.
        choose(R.id.notification_interval_selection, 4);
        pickTime(8, 0);
        save();
        assertEquals(activity.getString(R.string.msg_need_notification_date), ShadowToast.getTextOfLatestToast());
        // Only the fixture habit exists and the editor is still open, so no failed save stored or
        // finished anything.
        assertEquals(1, habits().size());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void editShowsTheHabitAndSaveUpdatesIt() {
        // The form below shows 2 as the reminder interval, 3 as the regular type, 10 as the goal
        // and "1,3" with "08:15" as days and time.
        Habit habit = new Habit(null, "Read", "Pages", String.valueOf(R.drawable.icon_books), new DateTime(2024, 1, 2, 3, 4).toDate(),
                0, 2, "1,3", "08:15", 3, 10, 0);
        HabitRepository.getInstance().saveHabit(habit);
        open(habit);

        assertEquals("Read", text(R.id.habit_name));
        assertEquals("Pages", text(R.id.habit_desc));
        // View tag -2 holds the icon value as a string, and tag -3 its kind: 0 for a predefined
        // icon, 1 for a user file, as the icon tests show.
        assertEquals(String.valueOf(R.drawable.icon_books), activity.iconView.getTag(-2));
        assertTrue(((CheckBox) activity.findViewById(R.id.cbk_track_progress)).isChecked());
        assertEquals(View.VISIBLE, visibility(R.id.container_track_progress));
        assertEquals("10", text(R.id.et_habit_goal));
        assertEquals(3L, ((Spinner) activity.findViewById(R.id.spinner_regular_type)).getSelectedItemId());
        assertTrue(((CheckBox) activity.findViewById(R.id.cbk_notification_enabled)).isChecked());
        assertEquals(2L, ((Spinner) activity.findViewById(R.id.notification_interval_selection)).getSelectedItemId());
        // The stored days "1,3" are shown as weekday names with a trailing space, while the tag
        // keeps the raw value that is saved.
        assertEquals("Mon, Wed ", text(R.id.notification_date_selection));
        assertEquals("1,3", activity.findViewById(R.id.notification_date_selection).getTag());
        assertEquals("08:15", text(R.id.notification_time_selection));

        type(R.id.habit_desc, "Thirty pages");
        // A stop-and-restart round trip must not reload the habit over the form, so the edited
        // description survives to the save.
        controller.pause().stop().restart().start().resume(); // back from the camera or gallery
        save();
        // Saving an edit updates the habit in place: still one habit, the same id, and the
        // original creation time.
        assertEquals(1, habits().size());
        Habit saved = HabitRepository.getInstance().getHabit(habit.getId());
        assertEquals("Read", saved.getName());
        assertEquals("Thirty pages", saved.getDescription());
        assertEquals("1,3", saved.getNotificationDate());
        assertEquals(Integer.valueOf(10), saved.getSpanTarget());
        assertEquals(new DateTime(2024, 1, 2, 3, 4).toDate(), saved.getCreation());
        assertTrue(activity.isFinishing());
    }

    private void chooseIconSource(int position) {
        // Clicking the icon opens a three-row source list: 0 predefined icons, 1 gallery, 2
        // camera.
        activity.iconView.performClick();
        idle();
        AlertDialog sources = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ListView list = (ListView) shadowOf(sources).getView();
        assertEquals(3, list.getAdapter().getCount());
        list.performItemClick(null, position, position);
        idle();
    }

    @Test
    public void predefinedIconIsHighlightedWhenTappedAndSetOnOk() {
        open(null);
        chooseIconSource(0);
        AlertDialog icons = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        icons.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Confirming with no cell tapped leaves the icon tags unset.
        assertNull(activity.iconView.getTag(-2)); // nothing tapped: the icon stays

        chooseIconSource(0);
        icons = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        GridView grid = icons.findViewById(R.id.habit_logo_gridView);
        assertEquals(24, grid.getAdapter().getCount());
        // Grid cell 5 is the computer icon, as the adapter's selected id shows below.
        View computer = grid.getChildAt(5);
        computer.performClick();
        // Tapping a cell highlights it with a background.
        assertNotNull(computer.getBackground());
        IconPickerAdapter adapter = (IconPickerAdapter) grid.getAdapter();
        // Position 5 is bound onto the view first made for position 0, to check that a recycled
        // cell is rebound and its click selects 5 rather than 0.
        adapter.getView(5, adapter.getView(0, null, grid), grid).performClick(); // a recycled cell
        assertEquals(R.drawable.icon_computer, adapter.getSelectedId());
        icons.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(String.valueOf(R.drawable.icon_computer), activity.iconView.getTag(-2));
        // Kind 0 marks the chosen icon as predefined.
        assertEquals(0, activity.iconView.getTag(-3));
    }

    /**
     * Android hands a camera's file:// output to the media store, which answers with a content://
     * address; Robolectric has no media store, so the test plays it.
     */
    public static final class MediaStoreProvider extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // Every call gets the same content address under EXTRA_STREAM, standing in for the
            // media store's answer to a camera file.
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/8"));
            return out;
        }

        /**
         * The remaining members return inert defaults; only `call` is reached in these tests.
         */
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void galleryAndCameraImagesGoThroughCropToAUserIconFile() {
        // Registered under the MediaStore authority, so the editor's media store calls reach this
        // provider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        open(null);
        chooseIconSource(1);
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // A picked gallery image is not used directly; the editor's next start is a crop of the
        // picked address.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(picked, crop.getData());

        // The crop result carries its bitmap in the "data" extra, which the editor writes to a
        // file in its files directory.
        Intent cropped = new Intent().putExtra("data", Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888));
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, cropped);
        idle();
        // Kind 1 marks a user icon, whose tag -2 value is a file name relative to `getFilesDir`
        // that `IconStore.resolve` can load.
        assertEquals(1, activity.iconView.getTag(-3));
        String file = (String) activity.iconView.getTag(-2);
        assertTrue(new File(activity.getFilesDir(), file).isFile());
        assertNotNull(new IconStore(activity).resolve(1, file));

        chooseIconSource(2);
        Intent capture = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The capture intent names an output location, and its result has no data, so the crop
        // below is fed the editor's `cameraImageFile`.
        assertNotNull(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        crop = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(Uri.fromFile(activity.cameraImageFile), crop.getData());

        chooseIconSource(2); // cancelled: nothing to crop
        // A cancelled capture starts no crop.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(activity).getNextStartedActivity());

        chooseIconSource(2); // the editor was recreated while the camera was open
        capture = shadowOf(activity).getNextStartedActivity();
        // The recreated editor gets the camera result but starts no crop, so the capture file is
        // not carried across recreation.
        activity = controller.recreate().get();
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void reminderAndGoalSettingsShowAndHideAndTheDayChoosersKeepOneDay() {
        open(null);
        assertEquals(View.GONE, visibility(R.id.container_track_progress));
        assertEquals(View.GONE, visibility(R.id.container_notification_setting));
        check(R.id.cbk_track_progress);
        assertEquals(View.VISIBLE, visibility(R.id.container_track_progress));
        check(R.id.cbk_track_progress);
        assertEquals(View.GONE, visibility(R.id.container_track_progress));
        check(R.id.cbk_notification_enabled);
        assertEquals(View.VISIBLE, visibility(R.id.container_notification_setting));
        // The default daily interval hides both the day field and its label.
        assertEquals(View.GONE, visibility(R.id.notification_date_selection)); // daily
        assertEquals(View.GONE, visibility(R.id.tv_notification_date));

        choose(R.id.notification_interval_selection, 2);
        assertEquals(View.VISIBLE, visibility(R.id.notification_date_selection));
        AlertDialog days = openDays();
        WeekDayView week = (WeekDayView) shadowOf(days).getView();
        // The chooser is inflated from a layout, and its id shows the layout's attributes reached
        // the view.
        assertEquals(R.id.root, week.getId()); // the layout's attributes reach the view
        ViewGroup cells = week;
        // Cell i stands for day i+1: taps on 1, 4, 4 leave only cell 1; tapping 1 again would
        // leave no day, so it stays selected and the value is "2".
        cells.getChildAt(1).performClick();
        cells.getChildAt(4).performClick();
        cells.getChildAt(4).performClick();
        cells.getChildAt(1).performClick(); // the last selected day stays
        assertEquals("2", week.getSelectedDays());
        // Reselecting cell 4 gives "2,5", shown as "Tue, Fri ".
        cells.getChildAt(4).performClick();
        days.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Tue, Fri ", text(R.id.notification_date_selection));
        assertEquals("2,5", activity.findViewById(R.id.notification_date_selection).getTag());

        week = (WeekDayView) shadowOf(openDays()).getView();
        // Reopening the chooser presets it from the field's tag.
        assertEquals("2,5", week.getSelectedDays()); // preset from the kept value

        pickTime(7, 5);
        // Hour and minute are zero-padded to two digits.
        assertEquals("07:05", text(R.id.notification_time_selection));

        choose(R.id.notification_interval_selection, 4);
        days = openDays();
        MonthDayView month = (MonthDayView) shadowOf(days).getView();
        ViewGroup grid = (ViewGroup) month.getChildAt(0);
        // In the month grid, child 14 is day 15 and child 0 is day 1; the value "1,15" is sorted,
        // whatever the tap order.
        grid.getChildAt(14).performClick();
        grid.getChildAt(0).performClick();
        days.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("1,15", activity.findViewById(R.id.notification_date_selection).getTag());
        assertEquals("1,15", text(R.id.notification_date_selection));

        check(R.id.cbk_notification_enabled);
        // Unchecking the reminder hides its whole settings section again.
        assertEquals(View.GONE, visibility(R.id.container_notification_setting));
    }
}
