/*
 * Click handler used by AppNotificationActivity that sends the user to the home screen.
 */
package org.jaldaro.habit.pro;

import android.content.Intent;
import android.view.View;

final class AppNotificationHomeListener implements View.OnClickListener {

	final AppNotificationActivity activity;
	
	AppNotificationHomeListener(AppNotificationActivity host) {
		this.activity = host;
	}
	
	@Override
	public final void onClick(View v) {
		// Opens the home screen, then ends the process through AppNotificationActivity.
		Intent intent = new Intent(activity, HomeActivity.class);
		activity.startActivity(intent);
		
		// exitApplication runs only after startActivity, so the launch of HomeActivity has already
		// been requested when it is called.
		AppNotificationActivity.exitApplication();
	}
}
