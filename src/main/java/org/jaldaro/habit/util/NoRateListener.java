/*
 * Handles the opt-out button: it sets dontshowagain on the editor shared with
 * AppRater.appLaunched, which then returns at once on every later launch, and closes the dialog.
 */
package org.jaldaro.habit.util;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

final class NoRateListener implements View.OnClickListener {
    final SharedPreferences.Editor editor;
    final Dialog dialog;

    NoRateListener(SharedPreferences.Editor editor, Dialog dialog) {
        this.editor = editor;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if (editor != null) {
            editor.putBoolean("dontshowagain", true);
            editor.commit();
        }
        dialog.dismiss();
    }
}
