/*
 * Keeps one notification alarm for all habits, built from one PendingIntent with request code 1024
 * and action "Notification", so each call replaces the alarm set before. schedule cancels the old
 * alarm, sorts every habit by its next parsed time (earliest first, habits with no time last), and
 * sets a wake-up alarm one minute after the first habit's time. The alarm opens the notification
 * activity with that habit's id. The time comparator reads the parser field while sorting.
 */
package org.jaldaro.habit.schedule;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.Collections;
import java.util.List;

import org.jaldaro.habit.model.Habit;
import org.jaldaro.habit.pro.HabitNotificationActivity;
import org.jaldaro.habit.progress.HabitRepository;
import org.joda.time.DateTime;

public class AlarmScheduler {

    private final AlarmManager alarmManager;
    private static final String tag = AlarmScheduler.class.getSimpleName();
    final ScheduleParser parser;
    private Context context;

    public AlarmScheduler(Context context) {
        this.context = context;
        parser = new ScheduleParser();
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    public void schedule() {
        Intent intentCancel = new Intent(context, HabitNotificationActivity.class);
        intentCancel.setAction("Notification");

        // PendingIntent matching ignores extras, so this finds the alarm set with a habit id below
        // and removes it, even when no habit qualifies afterwards.
        alarmManager.cancel(
                PendingIntent.getActivity(context, 1024, intentCancel, PendingIntent.FLAG_UPDATE_CURRENT)
        );

        List<Habit> habits = HabitRepository.getInstance().getHabits();
        Collections.sort(habits, new HabitTimeComparator(this));

        Habit nextHabit = null;
        if (habits.size() > 0) {
            nextHabit = habits.get(0);
        }

        if (nextHabit == null)
            return;
         /* Schedule the next alarm */

        DateTime parsedTime = parser.parse(nextHabit);
        // When even the first habit's schedule gives no time, nothing is scheduled either.
        if (parsedTime == null)
            return;

        /* One minute after the parsed time */
        DateTime nextTime = parsedTime.plusMinutes(1);

        Log.i(tag, "Next schedule: " + nextHabit.getName() + nextTime.toString("yyyy MM dd HH:mm"));

        Intent intent = new Intent(context, HabitNotificationActivity.class);
        intent.setAction("Notification");

        intent.putExtra("HabitId", nextHabit.getId());


        // Same request code and action as the cancelled intent; FLAG_UPDATE_CURRENT replaces the
        // extras of an existing match with the new habit id.
        PendingIntent pending = PendingIntent.getActivity(context, 1024, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        alarmManager.set(AlarmManager.RTC_WAKEUP, nextTime.getMillis(), pending);
    }
}
