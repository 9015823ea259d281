/*
 * Handles every broadcast it receives the same way: it builds a BootScheduler from the given
 * context and calls schedule, without reading the intent.
 */
package org.jaldaro.habit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.jaldaro.habit.data.BootScheduler;

public class HabitBootReceiver extends BroadcastReceiver {
	private final String logTag = HabitBootReceiver.class.getSimpleName();

	@Override
	public void onReceive(Context context, Intent intent) {
		BootScheduler bootScheduler = new BootScheduler(context);
		bootScheduler.schedule();
	}

}
