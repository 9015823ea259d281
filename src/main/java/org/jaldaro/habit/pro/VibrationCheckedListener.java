/*
 * Writes the vibration checkbox state straight into the activity's preferences on every change.
 * Unlike the notification switch, it touches no other control.
 */
package org.jaldaro.habit.pro;

import android.widget.CompoundButton;

final class VibrationCheckedListener implements
        CompoundButton.OnCheckedChangeListener
{
    final EditPreferencesActivity activity;

    VibrationCheckedListener(EditPreferencesActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean value)
    {
        activity.preferences.setVibrationEnabled(value);
    }
}
