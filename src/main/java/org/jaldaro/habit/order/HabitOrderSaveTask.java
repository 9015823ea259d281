/*
 * Renumbers habits on a background thread: each habit's order is set to its index in the list
 * passed to execute and then saved, so the list's current arrangement becomes the stored order.
 */
package org.jaldaro.habit.order;

import android.os.AsyncTask;
import android.util.Log;

import java.util.List;

import org.jaldaro.habit.model.Habit;
import org.jaldaro.habit.progress.HabitInfo;
import org.jaldaro.habit.progress.HabitRepository;

public class HabitOrderSaveTask extends AsyncTask<List<HabitInfo>, Void, Void> {
    private static final String tag = HabitOrderSaveTask.class.getSimpleName();

    @Override
    protected Void doInBackground(List<HabitInfo>... params) {
        // Only the first list argument is read; any further lists are ignored.
        List<HabitInfo> habits = params[0];
        for (int i = 0; i < habits.size(); i++) {
            Habit habit = habits.get(i).getHabit();
            habit.setOrder(i);
            HabitRepository.getInstance().saveHabit(habit);

            Log.d(tag, String.format("%s order: %s", habit.getName(), habit.getOrder()));
        }

        return null;
    }
}
