/*
 * Negative-button handler of the delete dialog; its empty body leaves the habit untouched while
 * AlertDialog closes itself.
 */
package org.jaldaro.habit.pro;

import android.content.DialogInterface;

final class DeleteCancelClickListener implements DialogInterface.OnClickListener {

	final HomeActivity activity;
	
	DeleteCancelClickListener(HomeActivity host) {
		this.activity = host;
	}

	@Override	
	public final void onClick(DialogInterface dialog, int which) {
	}
}
