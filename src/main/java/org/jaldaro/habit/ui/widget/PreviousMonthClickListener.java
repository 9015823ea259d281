/*
 * Click handler for the back arrow. It steps the calendar back one month and then updates the
 * title to match, in that order.
 */
package org.jaldaro.habit.ui.widget;

import android.view.View;

final class PreviousMonthClickListener implements View.OnClickListener {
	final MonthCalendarView monthView;
	
	PreviousMonthClickListener(MonthCalendarView monthView) {
		this.monthView = monthView;
	}
	
	@Override
	public final void onClick(View v) {
		if(monthView.calendar != null) {
			monthView.calendar.previousMonth();
			monthView.updateTitle();
		}
	}
}
