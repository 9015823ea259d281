/*
 * Resets the launch count and first-launch time to zero, then closes the dialog. appLaunched then
 * counts from one with a new first-launch time, so seven launches and three days must pass again.
 */
package org.jaldaro.habit.util;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

final class RemindLaterListener implements View.OnClickListener {
    final SharedPreferences.Editor editor;
    final Dialog dialog;

    RemindLaterListener(SharedPreferences.Editor editor, Dialog dialog) {
        this.editor = editor;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {

        if (editor != null) {
            editor.putLong("launch_count", 0);
            editor.putLong("date_firstlaunch", 0);
            editor.commit();
        }
        dialog.dismiss();
    }
}
