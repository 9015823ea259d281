/*
 * Click handler on the notification screen that ends the whole process with System.exit(0), rather
 * than finishing only the activity.
 */
package org.jaldaro.habit.pro;

import android.view.View;

final class ExitAppClickListener implements View.OnClickListener
{
    final HabitNotificationActivity activity;

    ExitAppClickListener(HabitNotificationActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        System.exit(0);
    }
}
