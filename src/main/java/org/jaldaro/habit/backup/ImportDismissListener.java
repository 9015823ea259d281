/*
 * OK-button handler for the import failure dialog; a click only dismisses it.
 */
package org.jaldaro.habit.backup;

import android.content.DialogInterface;

final class ImportDismissListener implements DialogInterface.OnClickListener {

    final ImportTask importTask;

    ImportDismissListener(ImportTask importTask) {
        this.importTask = importTask;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
