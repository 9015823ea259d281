/*
 * Runs a full export off the main thread and then reports the outcome in a dialog. doInBackground
 * picks a timestamped file in the public Downloads folder and passes its path to HabitExporter. It
 * returns that path on success, or null if no file could be chosen or the export threw
 * ExportException. onPostExecute turns the value into either a success message containing the path
 * or a failure message.
 */
package org.jaldaro.habit.backup;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.jaldaro.habit.R;

public class ExportTask extends AsyncTask<Object, Object, Object> {

    private static final String TAG = ExportTask.class.getSimpleName();

    private Context context;

    public ExportTask(Context context) {
        this.context = context;
    }

    /**
     * The file is named after the current local time: the yyyyMMddHHmmss pattern gives a 14-digit
     * name, then ".json" is added. Any exception is logged and gives null.
     */
    private static File createExportFile() {
        try {
            final File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
            final String fileName = sdf.format(Calendar.getInstance().getTime());
            return new File(folder, String.format("%s.json", fileName));
        } catch (Exception e) {
            Log.e(TAG, "Failed to export data.", e);
            return null;
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        final File file = createExportFile();
        // A null result makes onPostExecute show the failure message.
        if (file == null) {
            return null;
        }
        final String path = file.getAbsolutePath();
        Log.i(TAG, ">>>>: " + path);
        final HabitExporter exporter = new HabitExporter();
        try {
            exporter.export(file.getAbsolutePath());
        } catch (ExportException e) {
            return null;
        }
        return path;
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);

        final String message;
        if (result != null) {
            // The success string is a format pattern, and the absolute path is its one argument.
            message = String.format(context.getString(R.string.msg_export_success), (String) result);
        } else {
            message = context.getString(R.string.msg_export_failed);
        }

        DialogInterface.OnClickListener listener = new ExportDismissListener(this);

        new AlertDialog.Builder(context)
                .setTitle(R.string.msg_export_title)
                .setMessage(message)
                .setPositiveButton(R.string.btn_ok, listener)
                .show();
    }
}
