/*
 * Writes the play-sound checkbox state straight into the activity's preferences on each change,
 * with no other side effects or logging.
 */
package org.jaldaro.habit.pro;

import android.widget.CompoundButton;

final class PlaySoundCheckedListener implements
        CompoundButton.OnCheckedChangeListener
{
    final EditPreferencesActivity activity;

    PlaySoundCheckedListener(EditPreferencesActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean value)
    {
        activity.preferences.setPlaySound(value);
    }

}
