/*
 * Handles the choice made in the icon-source dialog. The dialog is dismissed first. Position 0
 * opens the predefined-icon dialog, 1 launches an image picker over external media, and 2 launches
 * the camera. Any other position does nothing beyond dismissing. The picker and camera results
 * return to the activity under the request codes noted below.
 */
package org.jaldaro.habit.pro;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;

import java.io.File;
import java.util.UUID;

final class IconSourceItemClickListener implements
        AdapterView.OnItemClickListener
{
    final EditHabitActivity activity;
    final AlertDialog dialog;

    IconSourceItemClickListener(EditHabitActivity activity, AlertDialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView<?> av, View v, int pos, long id) {
        dialog.dismiss();

        if (pos == 0) {
            EditHabitActivity.showPredefinedIconDialog(activity);
        } else if (pos == 1) {
            Intent intent = new Intent(Intent.ACTION_PICK, null);
            intent.setDataAndType(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    "image/*");

            // request code 1: pick from gallery
            activity.startActivityForResult(intent,
                    1);
        } else if (pos == 2) {
            Intent intent = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera is told to write to this randomly named JPEG in the external storage
            // root. The file is kept on the activity so it can be reached once the capture
            // returns.
            activity.cameraImageFile = new File(
                    Environment.getExternalStorageDirectory(),
                    String.format("%s.jpg", UUID
                            .randomUUID().toString()));
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(activity.cameraImageFile));
            // request code 0: take a photo
            activity.startActivityForResult(
                    intent, 0);
        }
    }
}
