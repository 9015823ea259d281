/*
 * Bar chart history that plots occurrences per month with a CountChartView, showing the chart only
 * when the year's monthly counts add up to more than zero.
 */
package org.jaldaro.habit.ui.history;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.jaldaro.habit.model.MonthlySummary;
import org.jaldaro.habit.ui.chart.CountChartView;
import org.jaldaro.habit.ui.chart.ListChartView;

public final class OccurrenceChartFragment
		extends
			BarChartHistoryFragment {

	@Override
	protected final boolean hasData(Calendar calendar) {
		int count = 0;
		List<MonthlySummary> summaries = getYearEntries(calendar.get(Calendar.YEAR));
		for (MonthlySummary summary : summaries) {
			count += summary.getCount();
		}
		// Twelve months with no entries give 0, so the empty view is shown.
		return count > 0;
	}

	@Override
	protected final ListChartView createChart() {
		return new CountChartView(getActivity(),
				new ArrayList<MonthlySummary>());
	}
}
