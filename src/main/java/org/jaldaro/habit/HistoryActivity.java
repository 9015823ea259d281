/*
 * Shows one habit's statistics: name, creation date, total, and month and week averages, with a
 * paged view and a line indicator below. onCreate finds the text views and takes the DataContext
 * singleton. Each onResume resolves the habit, reads its history, refreshes the labels and builds
 * a new pager adapter. getHistory exposes that history and returns null before the first resume.
 */
package org.jaldaro.habit;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.viewpagerindicator.LinePageIndicator;

import java.util.Calendar;

import org.jaldaro.habit.data.DataContext;
import org.jaldaro.habit.data.HabitHistory;
import org.jaldaro.habit.model.Habit;
import org.jaldaro.habit.model.HabitNotFoundException;
import org.jaldaro.habit.util.DateFormatter;

public class HistoryActivity extends FragmentActivity {
	private TextView nameView, startView, monthAverageView, weekAverageView, totalView;
	private HabitHistory history;
	private Habit habit;
	private DataContext dataContext;

	public HabitHistory getHistory() {
		return history;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.history);

		nameView = (TextView) this.findViewById(R.id.tv_habit_name);
		startView = (TextView) this.findViewById(R.id.tv_habit_start_dttm);
		totalView = (TextView) this.findViewById(R.id.tv_habit_total);
		monthAverageView = (TextView) this.findViewById(R.id.tv_habit_month_average);
		weekAverageView = (TextView) this.findViewById(R.id.tv_habit_week_average);
		
		dataContext = DataContext.getInstance();
	}

	@Override
	protected void onResume() {
		super.onResume();

		Habit entity;
		// After the first resume the same Habit object is reused, so later resumes read history
		// from it rather than looking it up again.
		if (habit != null) {
			entity = habit;
		} else {
			Bundle bundle = getIntent().getExtras();
			// Expects a Long under "HabitId", as HomeActivity puts it. An id with no stored habit
			// ends in HabitNotFoundException.
			Long habitId = (Long) bundle.get("HabitId");
			entity = dataContext.getHabit(habitId.longValue());
			if (entity == null)
				throw new HabitNotFoundException("No habit not found matching Id: " + habitId);
		}

		habit = entity;
		history = habit.getHabitHistory();

		nameView.setText(habit.getName());

		Calendar creationCal = Calendar.getInstance();
		creationCal.setTime(habit.getCreation());

		// The pattern gives an abbreviated month, a two-digit day and a four-digit year.
		startView.setText(DateFormatter.formatDateTime(creationCal, "MMM dd, yyyy"));
		totalView.setText(String.valueOf(history.getTotal()));

		monthAverageView.setText(String.valueOf(history.getMonthAverage()));

		weekAverageView.setText(String.valueOf(history.getWeekAverage()));

		// A new adapter is made on every resume, so the pages reflect the history just read.
		HistoryPagerAdapter pagerAdapter = new HistoryPagerAdapter(this, getSupportFragmentManager());
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(pagerAdapter);

		LinePageIndicator indicator = (LinePageIndicator) findViewById(R.id.indicator);
		// The indicator is attached after the pager has its adapter, because the indicator library
		// needs an adapter already set on the pager.
		indicator.setViewPager(pager);
	}
}
