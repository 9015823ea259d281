/*
 * Keeps the notification preference and the form in step. Toggling the switch stores the enabled
 * flag in the activity's preferences, enables or disables the time spinner to match, and logs the
 * new state.
 */
package org.jaldaro.habit.pro;

import android.util.Log;
import android.widget.CompoundButton;

final class NotificationCheckedListener implements
        CompoundButton.OnCheckedChangeListener
{
    final EditPreferencesActivity activity;

    NotificationCheckedListener(EditPreferencesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean value) {
        activity.preferences.setNotificationEnabled(value);
        activity.notificationTimeSpinner.setEnabled(value);
        Log.v(activity.logTag, "Notification status: " + value);
    }
}
