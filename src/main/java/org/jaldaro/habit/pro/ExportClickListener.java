/*
 * Export button of the import/export dialog opened from the home menu.
 */
package org.jaldaro.habit.pro;

import android.content.DialogInterface;

import org.jaldaro.habit.backup.ExportTask;

final class ExportClickListener implements DialogInterface.OnClickListener {

	final HomeActivity activity;
	
	ExportClickListener(HomeActivity host) {
		this.activity = host;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		
		ExportTask task = new ExportTask(activity);
		// The dialog is closed first, then ExportTask runs with no arguments, given the activity
		// when it is built.
		task.execute(new Void[0]);
	} 
}
