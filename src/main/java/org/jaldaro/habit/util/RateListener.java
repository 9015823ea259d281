/*
 * Opens the store page, then closes the dialog; no flag is stored, so qualifying launches show the
 * dialog again.
 */
package org.jaldaro.habit.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

final class RateListener implements View.OnClickListener {

    final Context context;
    final Dialog dialog;

    RateListener(Context context, Dialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        AppRater.viewAppInMarket(context);
        dialog.dismiss();
    }
}
