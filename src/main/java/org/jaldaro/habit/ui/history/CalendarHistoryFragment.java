/*
 * Shows the habit's history as a month calendar: days with entries are highlighted, and selecting
 * a day opens a dialog listing that day's entries. onCreateView builds the calendar view and
 * registers this fragment as its day listener, and onStart, which runs after it, marks each
 * entry's date. Entries come from the HabitHistory cached in onAttach.
 */
package org.jaldaro.habit.ui.history;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import org.jaldaro.habit.R;
import org.jaldaro.habit.model.Habit;
import org.jaldaro.habit.model.HabitEntry;
import org.jaldaro.habit.ui.widget.DaySelectedListener;
import org.jaldaro.habit.ui.widget.MonthCalendarView;
import org.jaldaro.habit.util.DateUtils;

public final class CalendarHistoryFragment
		extends
			BaseHistoryFragment
		implements
			DaySelectedListener {

	private MonthCalendarView calendarView;

	@Override
	public final void OnDaySelected(Calendar date) {
		// A null date or a day without entries opens no dialog.
		if (date != null) {
			List<HabitEntry> occurrences = history.getDayOccurrence(date);
			if (occurrences.size() > 0) {
				Habit habit = history.getHabit();
				List<String> dates = new ArrayList<String>(occurrences.size());
				for (HabitEntry habitEntry : occurrences) {
					String text = DateUtils.formatDateTime(
							habitEntry.getDttmAsCalendar(),
							"EEE, HH:mm:ss, MMM dd, yyyy");
					// Only the whole part of the duration decides whether the suffix is added: 0.5
					// gives 0 and no suffix, while 30 appends " - " and the formatted duration
					// text.
					int duration = habitEntry.getDuration().intValue();
					if (duration > 0) {
						text = text
								+ " - "
								+ String.format(
										getResources()
												.getString(
														R.string.duration_minutes),
										habitEntry.getDuration());
					}

					dates.add(text);
				}

				// Each list row is one entry; the dialog is titled with the habit's name and its
				// OK button only dismisses it.
				final ListView listView = new ListView(activity);
				listView.setPadding(10, 10, 10, 10);
				final ListAdapter adapter = new ArrayAdapter(activity,
						android.R.layout.simple_list_item_1, dates);
				listView.setAdapter(adapter);

				AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
				dialogBuilder
						.setView(listView)
						.setTitle(habit.getName())
						.setPositiveButton(R.string.btn_ok,
								new DismissClickListener(this)).show();

			}
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		calendarView = new MonthCalendarView(this.activity,
				R.drawable.thin_arrow_left, R.drawable.thin_arrow_right);
		calendarView.setOnDaySelectedListener(this);
		return calendarView;
	}

	@Override
	public final void onResume() {
		super.onResume();
		MobclickAgent.onEvent(getActivity(), "View calendar history");
	}

	@Override
	public final void onStart() {
		// Flattens the per-month lists into one list of entry dates for the calendar to highlight;
		// an empty history highlights nothing.
		List<ArrayList<HabitEntry>> entriesByMonth = this.history
				.getMonthEntries();

		List<Calendar> occurredDates = new ArrayList<Calendar>();
		Iterator<ArrayList<HabitEntry>> iterator = entriesByMonth
				.iterator();
		while (iterator.hasNext()) {
			ArrayList<HabitEntry> monthEntries = iterator.next();
			for (HabitEntry entry : monthEntries) {
				occurredDates.add(entry.getDttmAsCalendar());
			}
		}
		calendarView.highlight(occurredDates);
		super.onStart();
	}

}
