/*
 * Asks to start the home screen and then ends the process with System.exit(0). The launch request
 * is therefore issued before the process stops.
 */
package org.jaldaro.habit.pro;

import android.content.Intent;
import android.view.View;

final class RestartAppClickListener implements View.OnClickListener
{
    final HabitNotificationActivity activity;

    RestartAppClickListener(HabitNotificationActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        Intent i = new Intent(activity, HomeActivity.class);
        activity.startActivity(i);
        System.exit(0);
    }

}
