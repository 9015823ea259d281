/*
 * Shows one year of a habit's history as a bar chart of twelve monthly summaries, with previous
 * and next buttons to move between years. onCreateView builds the chart chosen by the subclass
 * through createChart, an empty-state view and the container, then calls showYear for currentDate.
 * The year listeners change the shared currentDate and call showYear again. showYear rebuilds the
 * summaries from the HabitHistory set in onAttach and puts either the chart or the empty view into
 * the container, as the subclass's hasData decides.
 */
package org.jaldaro.habit.ui.history;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.jaldaro.habit.R;
import org.jaldaro.habit.model.MonthlySummary;
import org.jaldaro.habit.ui.chart.ListChartView;

public abstract class BarChartHistoryFragment extends BaseHistoryFragment {

	/** Date format for the year header */
	private static final SimpleDateFormat yearFormat = new SimpleDateFormat(
			"yyyy");

	/** Header text view to show current year */
	private TextView yearText;

	private ListChartView chart;
	private View emptyView;
	private ViewGroup chartContainer;

	/** Current displayed chart date */
	Calendar currentDate = Calendar.getInstance();

	/**
	 * The null checks cover calls made before onCreateView has set the views.
	 */
	final void showYear(Calendar calendar) {
		// update year header
		if (this.yearText != null) {
			this.yearText.setText(yearFormat.format(calendar.getTime()));
		}

		if (this.chart != null) {
			// Clearing first leaves a single child in the container, since re-adding a view that
			// still has a parent throws IllegalStateException.
			chartContainer.removeAllViews();

			List<MonthlySummary> yearEntries = getYearEntries(calendar.get(Calendar.YEAR));
			if (this.hasData(calendar)) {
				this.chart.setData(yearEntries);
				chartContainer.addView(this.chart, new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			} else {
				chartContainer.addView(emptyView, new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			}
		}
	}

	/**
	 * Builds twelve summaries, index 0 for January through 11 for December, each holding that
	 * month's occurrence count and hours from the history.
	 */
	protected final List<MonthlySummary> getYearEntries(int year) {
		List<MonthlySummary> entries = new ArrayList<MonthlySummary>();

		Calendar monthCalendar = Calendar.getInstance();
		// start on the first day so that setting the month never rolls over
		monthCalendar.set(Calendar.DAY_OF_MONTH, 1);
		monthCalendar.set(Calendar.YEAR, year);
		for (int i = 0; i < 12; ++i) {
			monthCalendar.set(Calendar.MONTH, i);
			int count = this.history.getMonthOccurrenceCount(monthCalendar);
			float hours = this.history.getMonthDuration(monthCalendar);
			MonthlySummary summary = new MonthlySummary(year, i, count, hours);
			entries.add(summary);
		}
		return entries;
	}

	/**
	 * Decides for each year whether the chart or the empty view is shown.
	 */
	abstract protected boolean hasData(Calendar calendar);

	/**
	 * @return the chart view used to show the monthly summaries
	 */
	abstract protected ListChartView createChart();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		chart = createChart();
		emptyView = getActivity().getLayoutInflater().inflate(
				R.layout.empty_chart, null);
		View chartHistoryView = getActivity().getLayoutInflater().inflate(
				R.layout.bar_chart_view, null);

		ImageView prevYear = (ImageView) chartHistoryView
				.findViewById(R.id.btn_prev_year);
		prevYear.setOnClickListener(new PreviousYearListener(this));

		ImageView nextYear = (ImageView) chartHistoryView
				.findViewById(R.id.btn_next_year);
		nextYear.setOnClickListener(new NextYearListener(this));

		yearText = (TextView) chartHistoryView.findViewById(R.id.tv_year);
		chartContainer = (ViewGroup) chartHistoryView
				.findViewById(R.id.bar_chart_container);
		// Must come after all views are assigned, since showYear writes into yearText and
		// chartContainer.
		this.showYear(currentDate);

		return chartHistoryView;
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onEvent(getActivity(), "View bar chart history");
	}
}
