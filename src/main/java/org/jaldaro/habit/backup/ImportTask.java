/*
 * Imports a backup file off the main thread. doInBackground passes the first path parameter to
 * HabitImporter. onPostExecute then either notifies the optional listener on success or shows a
 * failure dialog.
 */
package org.jaldaro.habit.backup;

import android.app.AlertDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import org.jaldaro.habit.R;

public class ImportTask extends AsyncTask<String, Object, Boolean> {

    private static final String TAG = ImportTask.class.getSimpleName();

    private final Context context;
    private final ImportListener listener;

    public ImportTask(final Context context, final ImportListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Every exception is caught here, ImportException included, so the background step returns
     * only true or false; a missing first parameter also ends as false.
     */
    private static Boolean runImport(String... params) {
        try {
            final HabitImporter importer = new HabitImporter();
            importer.importData(params[0]);
            return true;
        } catch (Exception e) {
            Log.e(TAG, "Failed to import data.", e);
            return false;
        }
    }

    @Override
    protected Boolean doInBackground(String... params) {
        return ImportTask.runImport(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);

        // Success shows no dialog, leaving any UI refresh to the listener; a null listener is
        // allowed.
        if (result) {
            if (listener != null) {
                listener.onImported();
            }
        } else {
            final ImportDismissListener dismissListener = new ImportDismissListener(this);

            new AlertDialog.Builder(context)
                    .setTitle(R.string.msg_data_import_title)
                    .setMessage(R.string.msg_import_failed)
                    .setPositiveButton(R.string.btn_ok, dismissListener)
                    .show();
        }
    }
}
