/*
 * Receives the date of a tapped calendar day from CalendarView.
 */
package org.jaldaro.habit.ui.widget;

import java.util.Calendar;

public interface DaySelectedListener {
    public void OnDaySelected(Calendar date);
}
