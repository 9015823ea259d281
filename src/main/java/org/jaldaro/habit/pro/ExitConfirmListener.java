/*
 * Positive button of the exit dialog; it ends the whole process with System.exit(0) instead of
 * finishing the activity.
 */
package org.jaldaro.habit.pro;

import android.content.DialogInterface;

final class ExitConfirmListener implements DialogInterface.OnClickListener {

	final HomeActivity activity;
	
	ExitConfirmListener(HomeActivity host) {
		this.activity = host;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		System.exit(0);
	}
}
