/*
 * OK button of the notice shown when no market app is found for rating; it only closes the dialog.
 */
package org.jaldaro.habit.pro;

import android.content.DialogInterface;

final class NoMarketClickListener implements DialogInterface.OnClickListener {

	final HomeActivity activity;
	
	NoMarketClickListener(HomeActivity host) {
		this.activity = host;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
