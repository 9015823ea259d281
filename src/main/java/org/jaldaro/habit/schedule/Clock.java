package org.jaldaro.habit.schedule;

import org.joda.time.DateTime;

/**
 * Functional interface for getting the current time
 */
public interface Clock {


    /**
     * Gets the current time
     *
     * @return the current time
     */
    DateTime getCurrentDateTime();
}
