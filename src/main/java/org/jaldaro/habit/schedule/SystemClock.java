package org.jaldaro.habit.schedule;

import org.joda.time.DateTime;

/**
 * Gets the current time at the current timezone from the system
 */
public final class SystemClock implements Clock {

    /**
     * Uses the device's default time zone, as DateTime.now() does.
     */
    @Override
    public final DateTime getCurrentDateTime() {
        return DateTime.now();
    }
}
