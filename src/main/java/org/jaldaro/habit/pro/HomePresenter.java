/*
 * Connects the home screen to the shared HabitRepository singleton. present loads the HabitInfo
 * list and pushes it to the activity. The delete, log and undo methods each forward a single
 * change to the repository, and none of them calls present itself.
 */
package org.jaldaro.habit.pro;

import android.content.Context;

import org.jaldaro.habit.model.HabitEntry;
import org.jaldaro.habit.progress.HabitInfo;
import org.jaldaro.habit.progress.HabitRepository;

import java.util.Date;
import java.util.List;

public final class HomePresenter {

    private Context context;
    private List habits;
    private HomeActivity activity;

    public HomePresenter(Context context, HomeActivity activity) {
        this.context = context;
        this.activity = activity;
    }

    public final void deleteHabit(HabitInfo habitInfo) {
        HabitRepository repository = HabitRepository.getInstance();
        repository.deleteHabit(habitInfo.getHabit());
    }

    public final void logOccurrence(HabitInfo info, Date occurrence, int duration) {
        HabitRepository repository = HabitRepository.getInstance();
        repository.logHabitOccurrence(info.getHabit(), occurrence, duration);
    }

    public final void present() {
        HabitRepository repository = HabitRepository.getInstance();
        habits = repository.getHabitInfoList();
        activity.setHabitInfo(habits);
    }

    /**
     * Undoes by deleting the entry that HabitInfo reports as last; with no last entry it does
     * nothing.
     */
    public final void undoLastOccurrence(HabitInfo info) {
        HabitEntry lastOccurrence = info.getLastEntry();

        if (lastOccurrence != null) {
            HabitRepository repository = HabitRepository.getInstance();
            repository.deleteEntry(lastOccurrence);
        }
    }
}
