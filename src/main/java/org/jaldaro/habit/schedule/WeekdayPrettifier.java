/*
 * Turns a comma-separated list of weekday numbers, starting at 1, into names from the weekdays
 * string array, joined by commas. Blank input or a non-numeric entry gives an empty string.
 */
package org.jaldaro.habit.schedule;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.jaldaro.habit.R;

public class WeekdayPrettifier implements Prettifier {

    private static final String tag = WeekdayPrettifier.class.getSimpleName();
    private Context context;

    public WeekdayPrettifier(Context context) {
        this.context = context;
    }

    private String formatWeekdays(List<Integer> weekdays) {
        if (weekdays.size() == 0) return "";

        StringBuilder builder = new StringBuilder();
        String[] days = context.getResources().getStringArray(R.array.weekdays);

        for (int wd : weekdays) {
            // Numbers index the array from 1; a number outside its range throws
            // ArrayIndexOutOfBoundsException, which pretty does not catch.
            builder.append(days[wd - 1]);
            builder.append(", ");
        }
        // Removes the final comma: numbers 1,3 with names A and C build "A, C, ", which becomes
        // "A, C " after this call.
        builder.deleteCharAt(builder.length() - 2);
        return builder.toString();
    }

    @Override
    public String pretty(String notificationDate) {
        Log.d(tag, "pretty: " + notificationDate);
        if (StringUtils.isBlank(notificationDate)) {
            return "";
        }

        try {
            String[] rawNumbers = notificationDate.split(",");
            List<Integer> weekdays = new ArrayList(rawNumbers.length);
            for (String num : rawNumbers) {
                weekdays.add(Integer.valueOf(num.trim()));
            }

            return formatWeekdays(weekdays);
        } catch (NumberFormatException e) {
            Log.e(tag, "Failed to parse notification date: " + notificationDate);
            return "";
        }
    }
}
