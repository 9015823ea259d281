/*
 * OK-button handler for the export result dialog; a click only dismisses the dialog.
 */
package org.jaldaro.habit.backup;

import android.content.DialogInterface;

final class ExportDismissListener implements DialogInterface.OnClickListener {
    final ExportTask exportTask;

    ExportDismissListener(ExportTask exportTask) {
        this.exportTask = exportTask;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
