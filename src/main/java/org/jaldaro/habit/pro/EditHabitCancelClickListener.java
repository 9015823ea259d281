/*
 * Click handler that closes the edit screen by finishing its activity, without reading the form or
 * running the save path.
 */
package org.jaldaro.habit.pro;

import android.view.View;

final class EditHabitCancelClickListener implements
        View.OnClickListener
{
    final EditHabitActivity activity;
    EditHabitCancelClickListener(EditHabitActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
