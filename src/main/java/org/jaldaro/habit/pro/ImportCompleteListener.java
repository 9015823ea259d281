/*
 * Callback run by ImportTask when an import finishes; it refreshes the home list through the
 * presenter, then reports the import in a dialog.
 */
package org.jaldaro.habit.pro;

import android.app.AlertDialog;

import org.jaldaro.habit.R;
import org.jaldaro.habit.backup.ImportListener;

final class ImportCompleteListener implements ImportListener {

	final HomeActivity activity;
	
	ImportCompleteListener(HomeActivity host) {
		this.activity = host;
	}
	
	@Override
	public final void onImported() {
		// The refresh runs before the dialog, so the list is already updated when the dialog
		// appears.
		activity.getPresenter().present();
		
		new AlertDialog.Builder(activity)
			.setTitle(R.string.msg_data_import_title)
			.setMessage(R.string.msg_data_import_msg) 
			.setPositiveButton(R.string.btn_ok, new ImportDoneClickListener(this))
			.show();
	}
}
