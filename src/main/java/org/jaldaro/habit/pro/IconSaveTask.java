/*
 * Runnable that takes the bitmap from an intent's "data" extra, stores it through the activity's
 * IconStore, and sets the returned path as the habit's user icon. Any exception, including one
 * from a missing extras bundle, is logged and swallowed, so a failure leaves the icon unset.
 */
package org.jaldaro.habit.pro;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;

import org.jaldaro.habit.model.Habit;

final class IconSaveTask implements
        Runnable
{
    final EditHabitActivity activity;
    final Intent intent;

    IconSaveTask(EditHabitActivity activity, Intent intent)
    {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void run()
    {
        Bitmap icon;
        String path;
        try {
            Bundle extras = intent.getExtras();
            icon = extras.getParcelable("data");

            // A null bitmap skips saving without logging.
            if (icon != null) {
                Log.i(EditHabitActivity.logTag, "Saving icons");
                path = activity.iconResolver.saveIcon(icon);
                activity.setHabitIcon(Habit.ICON_TYPE_USER, path);
            }
        } catch (Exception ex) {
            Log.e(EditHabitActivity.logTag, "Failed to save icon to internal storage.", ex);
        }
    }
}
