/*
 * Dialog button listener that dismisses the dialog whose button was pressed; it serves the OK
 * button of the calendar day dialog.
 */
package org.jaldaro.habit.ui.history;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
	final CalendarHistoryFragment fragment;

	DismissClickListener(CalendarHistoryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(DialogInterface dialog,
			int which) {
		dialog.dismiss();
	}
}
