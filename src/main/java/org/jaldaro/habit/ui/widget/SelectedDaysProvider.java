/*
 * Exposes days that can be read and replaced as one String.
 */
package org.jaldaro.habit.ui.widget;

public interface SelectedDaysProvider {
    String getSelectedDays();

    void setSelectedDays(String selectedDays);
}
