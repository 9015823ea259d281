/*
 * Click listener that moves the fragment's shared currentDate forward one year and redraws the
 * year header and chart for that year.
 */
package org.jaldaro.habit.ui.history;

import android.view.View;

import java.util.Calendar;

final class NextYearListener implements View.OnClickListener {
	final BarChartHistoryFragment fragment;

	NextYearListener(BarChartHistoryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		this.fragment.currentDate
				.add(Calendar.YEAR, 1);
		this.fragment.showYear(this.fragment.currentDate);
	}
}
