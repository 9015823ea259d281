/*
 * Initialises the shared DataContext singleton with the application context when the process
 * starts, and hands out that instance.
 */
package org.jaldaro.habit;

import android.app.Application;

import org.jaldaro.habit.data.DataContext;

public class HabitApplication extends Application {

	public DataContext getDataContext() {
		return DataContext.getInstance();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		DataContext.InitDataContext(getApplicationContext());
	}

}
