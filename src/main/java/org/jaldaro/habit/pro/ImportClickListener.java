/*
 * Import button of the import/export dialog; it opens a system chooser for a file, and the result
 * returns to HomeActivity.onActivityResult.
 */
package org.jaldaro.habit.pro;

import android.content.DialogInterface;
import android.content.Intent;

import org.jaldaro.habit.R;

final class ImportClickListener implements DialogInterface.OnClickListener {

	final HomeActivity activity;
	
	ImportClickListener(HomeActivity host) {
		this.activity = host;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_GET_CONTENT);
		// Only text content types are offered in the chooser.
		intent.setType("text/*");
		// 1024 is the request code handled in HomeActivity.onActivityResult
		activity.startActivityForResult(
				Intent.createChooser(intent, activity.getString(R.string.msg_choose_exported_data)), 
				1024);
	} 
}
