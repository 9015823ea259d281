/*
 * Chooses a Prettifier by notification type: 2 gives weekday names, 4 the unchanged date with a
 * log line, and any other type an empty string. Each call builds a new instance.
 */
package org.jaldaro.habit.schedule;

import android.content.Context;

public final class PrettifierFactory {

    private Context context;

    public PrettifierFactory(Context context) {
        this.context = context;
    }

    public final Prettifier getPrettifier(int notificationType) {
        if (notificationType == 2) {
            return new WeekdayPrettifier(context);
        } else if (notificationType == 4) {
            return new LoggingPrettifier();
        } else {
            return new EmptyPrettifier();
        }
    }
}
