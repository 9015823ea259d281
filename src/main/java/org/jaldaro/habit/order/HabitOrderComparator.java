package org.jaldaro.habit.order;

import java.util.Comparator;

import org.jaldaro.habit.progress.HabitInfo;

public final class HabitOrderComparator implements Comparator<HabitInfo> {

    /**
     * Habits without an order sort before ordered ones. A null first order gives -1 whatever the
     * second order is.
     */
    public final int compare(HabitInfo info1, HabitInfo info2) {
        if (info1.getHabit().getOrder() == null) {
            return -1;
        }
        if (info2.getHabit().getOrder() == null) {
            return 1;
        }
        return info1.getHabit().getOrder().compareTo(info2.getHabit().getOrder());
    }
}
