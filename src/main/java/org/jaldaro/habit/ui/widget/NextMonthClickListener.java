/*
 * Click handler for the forward arrow. It moves the calendar one month ahead and then refreshes
 * the title, so the title shows the new month.
 */
package org.jaldaro.habit.ui.widget;

import android.view.View;

final class NextMonthClickListener implements View.OnClickListener {
	final MonthCalendarView monthView;
	
	NextMonthClickListener(MonthCalendarView monthView) {
		this.monthView = monthView;
	}
	
	@Override
	public final void onClick(View v) {
		if(monthView.calendar != null) {
			monthView.calendar.nextMonth();
			monthView.updateTitle();
		}
	}
}
