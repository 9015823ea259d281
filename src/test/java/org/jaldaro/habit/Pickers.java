/*
 * Drives the date and time picker dialogs in Robolectric tests by calling the dialogs' own select
 * and done handlers. The main looper runs before and after each step, so posted fragment
 * transactions and click callbacks finish before the test reads the result.
 */
package org.jaldaro.habit;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;

import com.fourmob.datetimepicker.R;
import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.sleepbot.datetimepicker.time.RadialPickerLayout;

/**
 * Answers the library's date and time pickers as a user does: pick the value, then press done.
 */
public final class Pickers {

    private Pickers() {
    }

    /** A finger down and up on the view, as on a field that opens a picker. */
    public static void touch(View view) {
        long t = SystemClock.uptimeMillis();
        // The down and up events land on the same point inside the view, 10 ms apart.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 1, 1, 0));
        // Runs whatever the click posted, such as showing the picker dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** month is 0-based, as the picker gives it. */
    public static void pickDate(FragmentActivity activity, String tag, int year, int month, int day) {
        // Lets a pending dialog show, so findFragmentByTag can find it. A wrong tag gives null,
        // and the next line then throws NullPointerException.
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog picker = (DatePickerDialog) activity.getSupportFragmentManager().findFragmentByTag(tag);
        picker.onDayOfMonthSelected(year, month, day);
        picker.getView().findViewById(R.id.done).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void pickTime(FragmentActivity activity, String tag, int hour, int minute) {
        shadowOf(Looper.getMainLooper()).idle();
        // The tag must name a fragment that has a view, or this line throws NullPointerException.
        View view = activity.getSupportFragmentManager().findFragmentByTag(tag).getView();
        ((RadialPickerLayout) view.findViewById(R.id.time_picker)).setTime(hour, minute);
        view.findViewById(R.id.done_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
