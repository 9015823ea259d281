/*
 * Creates saved habits and logged entries for tests through HabitRepository, and clears the
 * settings singletons. BackupTest calls resetSettings in setUp, before it builds its activity, so
 * new singleton instances bind to that test's application.
 */
package org.jaldaro.habit;

import java.lang.reflect.Field;

import org.jaldaro.habit.model.Habit;
import org.jaldaro.habit.progress.AppSettings;
import org.jaldaro.habit.progress.HabitRepository;
import org.jaldaro.habit.util.PreferenceStore;
import org.joda.time.DateTime;

/**
 * Test data: habits and entries saved through the program's own repository. Robolectric gives
 * each test a new application, so the settings singletons that keep the first context are cleared.
 */
public final class Fixtures {

    private Fixtures() {
    }

    public static void resetSettings() {
        clear(AppSettings.class, "instance");
        clear(PreferenceStore.class, "instance");
    }

    private static void clear(Class<?> type, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            // The null object argument addresses a static field. An absent or renamed field ends
            // in AssertionError, which fails the test.
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A new habit with no goal and no reminder, as the edit screen saves it (order -1). */
    public static Habit habit(String name) {
        return habit(name, 0, 0, -1);
    }

    public static Habit habit(String name, int span, int target, Integer order) {
        // The null id marks the habit as new, and its creation time is set two years before now,
        // milliseconds included.
        Habit habit = new Habit(null, name, "", "2130837505", DateTime.now().minusYears(2).toDate(), 0,
                1024, "", "", span, target, order);
        HabitRepository.getInstance().saveHabit(habit);
        return habit;
    }

    public static void log(Habit habit, DateTime when, int minutes) {
        HabitRepository.getInstance().logHabitOccurrence(habit, when.toDate(), minutes);
    }
}
