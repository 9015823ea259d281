/*
 * Month calendar widget made of a header row, a previous arrow, a title and a next arrow, placed
 * above a CalendarView. The arrow listeners move the shared calendar field by one month and then
 * call updateTitle, which reads the year and month back from it and formats them with dateFormat.
 * setDateFormat only stores the pattern, so the title changes at the next updateTitle. highlight
 * and setOnDaySelectedListener pass their input on to the calendar, but they ignore null or empty
 * input.
 */
package org.jaldaro.habit.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import org.jaldaro.habit.R;

public final class MonthCalendarView extends LinearLayout {
	
	private ImageView previousButton;
	private ImageView nextButton;
	private TextView titleView;
	/**
	 * Package-private so that the month click listeners can move it.
	 */
	CalendarView calendar;
	
	private int previousIcon;
	private int nextIcon;
	
	/**
	 * The default pattern gives a three-letter month, a comma and a four-digit year.
	 */
	private String dateFormat = "MMM, yyyy";
	
	public MonthCalendarView(Context context, int previousIcon, int nextIcon) {
		super(context);
		
		this.previousIcon = previousIcon;
		this.nextIcon = nextIcon;
		
		setOrientation(LinearLayout.VERTICAL);
		
		LinearLayout header = new LinearLayout(getContext());
		header.setOrientation(LinearLayout.HORIZONTAL);
		header.setGravity(Gravity.CENTER);
		
		previousButton = new ImageView(getContext());
		previousButton.setImageResource(previousIcon);
		previousButton.setPadding(4, 4, 4, 4);
		previousButton.setOnClickListener(
				new PreviousMonthClickListener(this));		
		header.addView(previousButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		
		titleView = new TextView(getContext());
		titleView.setGravity(Gravity.CENTER);
		titleView.setTextColor(getResources().getColor(R.color.gray_text));
		titleView.setTextSize(24);
		
		// A width of zero with weight 1 makes the title take up all the room left between the two
		// arrows.
		header.addView(titleView, new TableLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
		
		nextButton = new ImageView(getContext());
		nextButton.setPadding(4, 4, 4, 4);
		nextButton.setImageResource(this.nextIcon);
		nextButton.setOnClickListener(
				new NextMonthClickListener(this));
		header.addView(nextButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		
		addView(header, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		
		calendar = new CalendarView(getContext());
		setGravity(Gravity.CENTER_HORIZONTAL);
		addView(calendar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		
		// This has to run after the calendar is created, because updateTitle reads its year and
		// month.
		updateTitle();
	}

	final void updateTitle() {
		Calendar c = Calendar.getInstance();
		// Day 1 first, so a later day such as the 31st cannot roll a shorter month into the next.
		c.set(Calendar.DAY_OF_MONTH, 1);
		c.set(Calendar.YEAR, calendar.getYear());
		c.set(Calendar.MONTH, calendar.getMonth());
		// The pattern is read on each call, so a format set through setDateFormat shows up at the
		// next month change.
		SimpleDateFormat sdf = new SimpleDateFormat(getDateFormat());
		String text = sdf.format(c.getTime());
		titleView.setText(text);
	}
	
	public final String getDateFormat() {
		return dateFormat;
	}
	
	public final void highlight(List days) {
		if(days == null || days.isEmpty()) {
			return;
		}
		calendar.setHighlighted(days);
	}
	
	public final void setDateFormat(String pattern) {
		dateFormat = pattern;
	}
	
	public final void setOnDaySelectedListener(DaySelectedListener listener) {
		if(listener == null) {
			return;
		}
		calendar.setOnDaySelectedListener(listener);
	}
}
