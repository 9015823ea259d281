/*
 * Returns the notification date unchanged after writing it to the debug log; PrettifierFactory
 * hands it out for type 4.
 */
package org.jaldaro.habit.schedule;

import android.util.Log;

public class LoggingPrettifier implements Prettifier {

    private static final String tag = LoggingPrettifier.class.getSimpleName();

    @Override
    public String pretty(String notificationDate) {
        Log.d(tag, "pretty: " + notificationDate);
        return notificationDate;
    }
}
