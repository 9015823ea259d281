/*
 * Handles a click on any view by calling the static AppNotificationActivity.exitApplication; the
 * clicked view and stored activity are not read.
 */
package org.jaldaro.habit.pro;

import android.view.View;

final class AppNotificationClickListener implements View.OnClickListener {
	final AppNotificationActivity activity;
	
	AppNotificationClickListener(AppNotificationActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		AppNotificationActivity.exitApplication();
	}
}
