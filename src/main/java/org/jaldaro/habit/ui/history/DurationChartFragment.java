/*
 * Bar chart history that plots hours per month with an HoursChartView, showing the chart only when
 * the year's monthly hours add up to more than zero.
 */
package org.jaldaro.habit.ui.history;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.jaldaro.habit.model.MonthlySummary;
import org.jaldaro.habit.ui.chart.HoursChartView;
import org.jaldaro.habit.ui.chart.ListChartView;

public final class DurationChartFragment
		extends
			BarChartHistoryFragment {

	@Override
	protected final boolean hasData(Calendar calendar) {
		float hours = 0;
		List<MonthlySummary> summaries = getYearEntries(calendar.get(Calendar.YEAR));
		for (MonthlySummary summary : summaries) {
			hours += summary.getHours();
		}
		// Twelve months of zero hours give 0, so the empty view is shown.
		return hours > 0;
	}

	@Override
	protected final ListChartView createChart() {
		return new HoursChartView(getActivity(),
				new ArrayList<MonthlySummary>());
	}

}
