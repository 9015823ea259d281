/*
 * Stores the chosen notification time by reading the selected string from the spinner's adapter
 * and writing it to the activity's preferences. Clearing the selection only logs, so the stored
 * time stays unchanged.
 */
package org.jaldaro.habit.pro;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

final class NotificationTimeSelectedListener
        implements
        AdapterView.OnItemSelectedListener
{
    final EditPreferencesActivity activity;

    NotificationTimeSelectedListener(EditPreferencesActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view,
            int position, long id)
    {
        // Class.cast throws if the spinner is backed by any adapter type other than ArrayAdapter.
        ArrayAdapter<String> adapter = ArrayAdapter
                .class.cast(parent.getAdapter());
        String value = adapter.getItem(position);

        activity.preferences.setNotificationTime(value);
        Log.v(activity.logTag, "Notification time: " + value);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent)
    {
        Log.v(activity.logTag, "Notification time: empty");
    }
}
