/*
 * Base fragment that, on attach, caches its host as a HistoryActivity and that activity's
 * HabitHistory for subclasses to read.
 */
package org.jaldaro.habit.ui.history;

import android.app.Activity;
import android.support.v4.app.Fragment;

import org.jaldaro.habit.progress.HabitHistory;
import org.jaldaro.habit.pro.HistoryActivity;

public class BaseHistoryFragment extends Fragment {

	protected HistoryActivity activity;
	protected HabitHistory history;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = (HistoryActivity) activity;
		this.history = this.activity.getHistory();
	}
}
