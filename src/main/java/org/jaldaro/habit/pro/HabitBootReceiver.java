package org.jaldaro.habit.pro;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import org.jaldaro.habit.progress.NotificationScheduler;
import org.jaldaro.habit.schedule.AlarmScheduler;

/**
 * Broadcast receiver responding to device boot completed.
 * 
 */
public class HabitBootReceiver extends BroadcastReceiver {
	private final String logTag = HabitBootReceiver.class.getSimpleName();

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.i(logTag, "Device reboot broadcast received.");

		// set up repeat notification alarm
		NotificationScheduler notificationScheduler = new NotificationScheduler(
				context);
		notificationScheduler.schedule();
		
		// set up the habit reminder scheduling
		AlarmScheduler alarmScheduler = new AlarmScheduler(context);
		alarmScheduler.schedule();
	}
}
