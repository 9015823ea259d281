package org.jaldaro.habit.order;

import java.util.Comparator;

import org.jaldaro.habit.progress.HabitInfo;

public final class HabitOrderComparator implements Comparator<HabitInfo> {

    /**
     * Habits without an order sort before ordered ones, and two of them compare equal.
     */
    public final int compare(HabitInfo info1, HabitInfo info2) {
        if (info1.getHabit().getOrder() == null) {
            return info2.getHabit().getOrder() == null ? 0 : -1;
        }
        if (info2.getHabit().getOrder() == null) {
            return 1;
        }
        return info1.getHabit().getOrder().compareTo(info2.getHabit().getOrder());
    }
}
