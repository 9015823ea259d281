/*
 * Robolectric tests for the daily review alarm, the per-habit reminder alarms and the settings
 * screen that controls them. Alarms are read from the shadow AlarmManager and matched by the
 * screen class that their saved intent targets. fire() then starts that screen with the alarm's
 * intent, as Android would, so a test can check what it shows and what it schedules next. A media
 * info provider set before each test records every sound the screens open, so sound can be counted
 * without real media. Expected trigger times are built with next(), which depends on the present
 * time.
 */
package org.jaldaro.habit.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.jaldaro.habit.Fixtures;
import org.jaldaro.habit.R;
import org.jaldaro.habit.model.Habit;
import org.jaldaro.habit.progress.AppSettings;
import org.jaldaro.habit.progress.HabitRepository;
import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class RemindersTest {

    /** Each sound the screens open; the host plays them (Robolectric needs media info for that). */
    private final List<DataSource> played = new ArrayList<>();
    /**
     * Read fresh from the application before each test; tests change it directly and read back
     * what the screens saved.
     */
    private AppSettings settings;

    @Before
    public void setUp() {
        // Resets saved settings first, so the values seen by the screens come only from what each
        // test sets.
        Fixtures.resetSettings();
        settings = AppSettings.getInstance(RuntimeEnvironment.getApplication());
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            // Each source is given a 200 ms length and no prepare delay, so playing it needs no
            // real file.
            return new ShadowMediaPlayer.MediaInfo(200, 0);
        });
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ShadowAlarmManager alarms() {
        Context context = RuntimeEnvironment.getApplication();
        // Every call returns the shadow of the one application AlarmManager, so alarms set by any
        // screen are visible here.
        return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    }

    private static ScheduledAlarm alarmFor(Class<?> screen) {
        for (ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
            // An alarm is matched by the class name its saved intent targets; the first match is
            // returned, or null if none.
            if (shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName().equals(screen.getName())) {
                return alarm;
            }
        }
        return null;
    }

    /** Android starts the screen with the intent that the alarm carries. */
    private static <T extends android.app.Activity> T fire(ScheduledAlarm alarm, Class<T> screen) {
        // Builds and sets up the screen with the alarm's saved intent, then idles so its posted
        // work, such as playing the sound, has run.
        T activity = Robolectric.buildActivity(screen, shadowOf(alarm.operation).getSavedIntent()).setup().get();
        idle();
        return activity;
    }

    private static String hhmm(DateTime time) {
        // Formats 24-hour time with leading zeros, such as 08:05.
        return DateTimeFormat.forPattern("HH:mm").print(time);
    }

    /** The next time at that hour and minute, today or tomorrow. */
    private static DateTime next(int hour, int minute) {
        DateTime today = DateTime.now().withTime(hour, minute, 0, 0);
        // At 22:00, next(7, 0) gives 07:00 tomorrow and at 06:00 it gives 07:00 today; a time
        // equal to the present is not after it, so it moves to tomorrow.
        return today.isAfterNow() ? today : today.plusDays(1);
    }

    private ActivityController<EditPreferencesActivity> openSettings() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(home).clickMenuItem(R.id.action_settings);
        Intent intent = shadowOf(home).getNextStartedActivity();
        // The home screen may start other screens first, such as the tutorial, so intents are
        // taken off until the settings one comes.
        while (!intent.getComponent().getClassName().equals(EditPreferencesActivity.class.getName())) {
            intent = shadowOf(home).getNextStartedActivity();
        }
        ActivityController<EditPreferencesActivity> controller =
                Robolectric.buildActivity(EditPreferencesActivity.class, intent).setup();
        idle();
        return controller;
    }

    @Test
    public void settingsShowAndSaveEachChoiceAndLeavingSchedulesOrRemovesTheDailyReview() {
        settings.setNotificationTime("21:30");
        settings.setVibrationEnabled(false);
        ActivityController<EditPreferencesActivity> controller = openSettings();
        EditPreferencesActivity screen = controller.get();
        // The reminder box, 21:30 and vibration off all come from the values saved above; sound,
        // not set, is on.
        CheckBox reminder = screen.findViewById(R.id.preference_toast);
        CheckBox vibration = screen.findViewById(R.id.cbk_vibration);
        CheckBox sound = screen.findViewById(R.id.cbk_play_sound);
        Spinner time = screen.findViewById(R.id.preference_notification_time);
        assertTrue(reminder.isChecked());
        assertFalse(vibration.isChecked());
        assertTrue(sound.isChecked());
        assertEquals("21:30", time.getSelectedItem());
        // The time spinner is enabled only while the reminder is on.
        assertTrue(time.isEnabled());

        time.setSelection(14); // "07:00"
        idle();
        vibration.performClick();
        sound.performClick();
        // Each choice is saved as soon as it is made, before the screen is left.
        assertEquals("07:00", settings.getNotificationTimeStr());
        assertTrue(settings.isVibrationEnabled());
        assertFalse(settings.isPlaySound());

        // Leaving the screen schedules the daily review, repeating every day, at the next 07:00.
        controller.pause();
        ScheduledAlarm review = alarmFor(AppNotificationActivity.class);
        assertEquals(AlarmManager.INTERVAL_DAY, review.interval);
        DateTime at = new DateTime(review.triggerAtTime);
        assertEquals(next(7, 0).toLocalDate(), at.toLocalDate());
        assertEquals(7, at.getHourOfDay());
        assertEquals(0, at.getMinuteOfHour());

        controller.resume();
        // Turning the reminder off disables the time spinner at once, and leaving the screen again
        // removes the review alarm.
        reminder.performClick();
        assertFalse(settings.isNotificationEnabled());
        assertFalse(time.isEnabled());
        controller.pause();
        assertNull(alarmFor(AppNotificationActivity.class));
    }

    @Test
    public void reminderSavedOffShowsTheTimeSpinnerDisabled() {
        settings.setNotificationEnabled(false);
        // With the reminder saved as off the screen opens with it unchecked and the spinner
        // disabled.
        EditPreferencesActivity screen = openSettings().get();
        assertFalse(((CheckBox) screen.findViewById(R.id.preference_toast)).isChecked());
        assertFalse(screen.findViewById(R.id.preference_notification_time).isEnabled());
    }

    @Test
    public void dailyReviewRepeatsAtTheSetTimeAndItsScreenShowsTodayWithSound() {
        // 00:00 has always passed by the time this runs, so the first alarm must fall tomorrow.
        settings.setNotificationTime("00:00");
        new org.jaldaro.habit.progress.NotificationScheduler(RuntimeEnvironment.getApplication()).schedule();
        assertEquals(DateTime.now().plusDays(1).toLocalDate(), new DateTime(alarmFor(AppNotificationActivity.class).triggerAtTime).toLocalDate());

        settings.setNotificationTime("23:59");
        // Scheduling again replaces the alarm instead of adding one.
        new org.jaldaro.habit.progress.NotificationScheduler(RuntimeEnvironment.getApplication()).schedule();
        assertEquals(1, alarms().getScheduledAlarms().size()); // the earlier one was replaced
        ScheduledAlarm review = alarmFor(AppNotificationActivity.class);
        assertEquals(next(23, 59).toLocalDate(), new DateTime(review.triggerAtTime).toLocalDate());

        AppNotificationActivity screen = fire(review, AppNotificationActivity.class);
        assertEquals(DateTimeFormat.forPattern("EEE, MMM dd, yyyy").print(DateTime.now()),
                ((TextView) screen.findViewById(R.id.tvdttm)).getText().toString());
        // The review screen opened one sound; sound is on by default.
        assertEquals(1, played.size());
        // Review starts the home screen and then ends the process (System.exit), so it is not
        // pressed here.
    }

    private static Habit reminded(String name, int type, String days, String time) {
        // Each habit is saved again after its reminder fields are set, so the home screen reads
        // them from the store.
        Habit habit = Fixtures.habit(name);
        habit.setNotificationType(type);
        habit.setNotificationDate(days);
        habit.setNotificationTime(time);
        HabitRepository.getInstance().saveHabit(habit);
        return habit;
    }

    @Test
    public void habitReminderAlarmIsForTheSoonestHabitAndItsScreenNamesItAndSchedulesTheNext() {
        DateTime base = DateTime.now();
        Fixtures.habit("No reminder");
        // The three reminders fall at about +3 hours, +1 hour and 00:00 on day "1"; the habit with
        // none adds no alarm.
        reminded("Daily", 1, "", hhmm(base.plusHours(3)));
        Habit weekly = reminded("Weekly", 2, "1,2,3,4,5,6,7", hhmm(base.plusHours(1)));
        reminded("Monthly", 4, "1", "00:00");
        // Setting up the home screen schedules one alarm, for the soonest habit reminder.
        Robolectric.buildActivity(HomeActivity.class).setup();

        ScheduledAlarm alarm = alarmFor(HabitNotificationActivity.class);
        DateTime at = new DateTime(alarm.triggerAtTime);
        assertEquals(hhmm(base.plusHours(1).plusMinutes(1)), hhmm(at)); // a minute after the weekly time
        // Earlier than two hours ahead, so it is the weekly reminder and not the daily one at +3
        // hours.
        assertTrue(at.isBefore(base.plusHours(2)));
        assertEquals(1, alarms().getScheduledAlarms().size());

        // The scheduled alarms are cleared so that the only one found afterwards is the one the
        // reminder screen sets.
        alarms().getScheduledAlarms().clear();
        HabitNotificationActivity screen = fire(alarm, HabitNotificationActivity.class);
        // The screen shows the name of the habit the alarm's intent carries and plays one sound.
        assertEquals("Weekly", ((TextView) screen.findViewById(R.id.tvdttm)).getText().toString());
        assertEquals(1, played.size());
        // The next reminder scheduled by the screen is again for the weekly habit, which has the
        // soonest reminder time.
        assertEquals(weekly.getId(), (Long) shadowOf(alarmFor(HabitNotificationActivity.class).operation)
                .getSavedIntent().getExtras().get("HabitId"));

        settings.setPlaySound(false);
        // With sound off the same alarm plays nothing more, so the count stays at 1.
        fire(alarm, HabitNotificationActivity.class);
        assertEquals(1, played.size());
        // Review starts the home screen and then calls System.exit, so it is not pressed here.
    }

    @Test
    public void remindersWhoseDaysGiveNoTimeAreSkipped() {
        reminded("Monthly", 4, "0,32", "09:00"); // no valid day, as a backup may hold
        Robolectric.buildActivity(HomeActivity.class).setup();
        assertNull(alarmFor(HabitNotificationActivity.class));

        // A weekly reminder with no days gives no time; the daily one at 08:00 then gives the
        // alarm.
        reminded("Weekly", 2, "", "08:00");
        reminded("Daily", 1, "", "08:00");
        Robolectric.buildActivity(HomeActivity.class).setup();
        // The alarm falls at 08:01, a minute after the set time; only the milliseconds are
        // cleared, so the seconds must already be 0.
        assertEquals(next(8, 1), new DateTime(alarmFor(HabitNotificationActivity.class).triggerAtTime).withMillisOfSecond(0));
    }

    @Test
    public void bootSchedulesTheDailyReviewAndTheHabitReminderAgain() {
        reminded("Daily", 1, "", "08:00");
        // The boot broadcast goes to the app's receiver; idle() lets it run.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();

        // Exactly two alarms: the daily review, repeating every day, and the habit reminder.
        assertEquals(2, alarms().getScheduledAlarms().size());
        assertEquals(AlarmManager.INTERVAL_DAY, alarmFor(AppNotificationActivity.class).interval);
        DateTime habitAlarm = new DateTime(alarmFor(HabitNotificationActivity.class).triggerAtTime);
        assertEquals(next(8, 0).toLocalDate(), habitAlarm.toLocalDate());
        assertEquals(8, habitAlarm.getHourOfDay());
        // The habit reminder again falls a minute after its set 08:00.
        assertEquals(1, habitAlarm.getMinuteOfHour());
    }
}
