/*
 * Negative button of the exit dialog from confirmExit; its empty body keeps the app running while
 * the dialog closes.
 */
package org.jaldaro.habit.pro;

import android.content.DialogInterface;

final class ExitCancelClickListener implements DialogInterface.OnClickListener {

	final HomeActivity activity;
	
	ExitCancelClickListener(HomeActivity host) {
		this.activity = host;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
