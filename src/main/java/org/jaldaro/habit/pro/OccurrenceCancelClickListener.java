/*
 * Cancel button of the log-occurrence dialog; it closes the dialog without recording anything, so
 * the habit's history is unchanged.
 */
package org.jaldaro.habit.pro;

import android.content.DialogInterface;

final class OccurrenceCancelClickListener implements DialogInterface.OnClickListener {

	final HomeActivity activity;
	
	OccurrenceCancelClickListener(HomeActivity host) {
		this.activity = host;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	} 
}
