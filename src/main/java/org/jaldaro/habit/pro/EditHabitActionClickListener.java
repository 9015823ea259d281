/*
 * Click handler that opens the icon-source choice dialog for the edit screen it was built with,
 * through the activity's static helper.
 */
package org.jaldaro.habit.pro;

import android.view.View;

final class EditHabitActionClickListener implements
        View.OnClickListener
{
    final EditHabitActivity activity;

    EditHabitActionClickListener(EditHabitActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        EditHabitActivity.showIconSourceDialog(activity);
    }
}
