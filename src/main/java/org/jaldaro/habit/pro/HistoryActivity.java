/*
 * Shows tracking statistics for one habit. On the first onResume it loads the habit from the
 * "HabitId" extra and caches it, and on later resumes it reuses the cached habit. Each resume
 * takes the history from the habit, fills the name, start date, last date, total count, total
 * hours and streak views, then builds a new pager adapter and links the line indicator to the
 * pager.
 */
package org.jaldaro.habit.pro;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.viewpagerindicator.LinePageIndicator;

import java.util.Calendar;

import org.jaldaro.habit.R;
import org.jaldaro.habit.model.Habit;
import org.jaldaro.habit.model.HabitException;
import org.jaldaro.habit.progress.HabitHistory;
import org.jaldaro.habit.progress.HabitRepository;
import org.jaldaro.habit.util.DateUtils;

/**
 * Display details about habit tracking history.
 * 
 */
public class HistoryActivity extends FragmentActivity {

	/**
	 * Null until the first onResume; later resumes reuse this object instead of reading the
	 * repository again.
	 */
	private Habit habit;

	private HabitHistory history;

	private HabitRepository dataContext;

	private TextView habitNameView;

	private TextView startDateView;

	private TextView lastDateView;

	private TextView totalView;

	private TextView totalTimeView;

	private TextView maxStreakView;

	private TextView currentStreakView;

	// Intentionally saves no instance state.
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}

	/**
	 * Null before the first onResume. The pager adapter is built with this activity only after
	 * history is set.
	 */
	public HabitHistory getHistory() {
		return history;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.history);

		// Show the Up button in the action bar.
		getActionBar().setDisplayHomeAsUpEnabled(true);

		habitNameView = (TextView) findViewById(R.id.tv_habit_name);
		startDateView = (TextView) findViewById(R.id.tv_habit_start_dttm);
		lastDateView = (TextView) findViewById(R.id.tv_habit_last_dttm);
		totalView = (TextView) findViewById(R.id.tv_habit_total);
		totalTimeView = (TextView) findViewById(R.id.tv_habit_total_time);
		maxStreakView = (TextView) findViewById(R.id.tv_habit_max_steak);
		currentStreakView = (TextView) findViewById(R.id.tv_habit_current_steak);

		dataContext = HabitRepository.getInstance();
	}

	@Override
	protected void onResume() {
		super.onResume();

		/* retrieve the habit */
		Habit habitToStat = null;

		if (habit != null) {
			// use the already opened habit object
			habitToStat = habit;
		} else {
			// initiate the habit by Id
			Long habitId = (Long) getIntent().getExtras().get("HabitId");
			// An id with no stored habit throws HabitException.
			habitToStat = dataContext.getHabit(habitId.longValue());
			if (habitToStat == null)
				throw new HabitException("No habit not found matching Id: "
						+ habitId);
		}
		this.habit = habitToStat;
		// The history is fetched from the habit again on every resume.
		this.history = habit.getHabitHistory();

		// populate UI controls
		habitNameView.setText(habit.getName());

		Calendar dttmCal = Calendar.getInstance();
		dttmCal.setTime(habit.getCreation());
		startDateView.setText(DateUtils.formatDateTime(dttmCal, "yyyy/MM/dd"));
	
		if(habit.getLastOccurrence() != null) {
			// With no last occurrence, a dash is shown instead.
			lastDateView.setText(DateUtils.formatDateTime(habit.getLastOccurrence().getDttmAsCalendar(), "yyyy/MM/dd"));
		} else {
			lastDateView.setText("-");
		}
		totalView.setText(String.valueOf(history.getTotalCount()));
		// Minutes are turned into hours with one decimal place; for example, 90 minutes gives 1.5.
		totalTimeView.setText(String.format("%1$.1f", habit.getTotalTimeInMinutes() * 1.0f / 60));
		maxStreakView.setText(String.valueOf(history.getMaxStreak()));
		currentStreakView.setText(String.valueOf(history.getCurrentStreak()));

		// A new adapter is built on each resume and the indicator is bound to the pager again.
		HistoryPagerAdapter pagerAdapter = new HistoryPagerAdapter(this,
				getSupportFragmentManager());

		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(pagerAdapter);

		LinePageIndicator indicator = (LinePageIndicator) findViewById(R.id.indicator);
		indicator.setViewPager(pager);
	}
}
