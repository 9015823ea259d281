/*
 * OK button of the import-complete dialog, which simply closes it.
 */
package org.jaldaro.habit.pro;

import android.content.DialogInterface;

final class ImportDoneClickListener implements DialogInterface.OnClickListener {

	final ImportCompleteListener importListener;
	
	ImportDoneClickListener(ImportCompleteListener host) {
		this.importListener = host;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	} 
}
