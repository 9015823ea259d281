package org.jaldaro.habit.pro;

import android.content.Context;
import android.content.Intent;

import org.jaldaro.habit.progress.AppSettings;

/**
 * An utility class that can launch the tutorial in the specified 
 * activity.
 *
 */
public final class TutorialLauncher {
	/**
	 * Display the tutorial if it has not been shown yet.
	 * 
	 * @param context The Context to start the tutorial activity.
	 */
	public static void show(Context context) {
		TutorialLauncher.show(context, false);
	}
	
	/**
	 * Display the tutorial.
	 * 
	 * @param context The Context to start the tutorial activity.
	 * @param force If set to {@code true}, the tutorial activity is
	 * shown even if it has been shown before.
	 */
	public static void show(Context context, boolean force) {
		AppSettings settings = AppSettings.getInstance(context);
		
		// The flag is set before the activity starts, so the tutorial counts as shown even if it
		// is left at once.
		if (force || !settings.isTutorialShown()) {
			settings.setTutorialShown();
			
			Intent intent = new Intent(context, TutorialActivity.class);
			
			// No FLAG_ACTIVITY_NEW_TASK is set, so this relies on context being an Activity.
			context.startActivity(intent);
		}
	}
}
