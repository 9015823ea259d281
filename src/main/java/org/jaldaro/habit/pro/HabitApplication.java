/*
 * Initialises the shared HabitRepository when the process starts, before any activity or receiver
 * runs, and returns that instance from getDataContext.
 */
package org.jaldaro.habit.pro;

import android.app.Application;

import org.jaldaro.habit.progress.HabitRepository;

public class HabitApplication extends Application {
	
	public HabitRepository getDataContext()
	{
		return HabitRepository.getInstance();
	}
	
	@Override
	public void onCreate() {
		super.onCreate();

        // initiate the Data Context
        HabitRepository.InitDataContext(this.getApplicationContext());
	}
	
}
