/*
 * Selectable grid of day cells 1 to 31, seven to a row, whose selection is read and written as a
 * comma-separated string. Each cell's tag holds a Boolean flag: applySelection writes it together
 * with the colours, and isDayChecked reads it, treating a missing tag as not selected. Clicks
 * toggle a cell but refuse to clear the last selected day. setSelectedDays only adds to the
 * selection. The colours and text size come from the WeekDayView styleable attributes.
 */
package org.jaldaro.habit.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.jaldaro.habit.R;

public class MonthDayView extends LinearLayout implements View.OnClickListener, SelectedDaysProvider {
	
	private static final String tag = MonthDayView.class.getSimpleName();
	
	private float textSize;
	
	private TextView[] dayViews;
	
	private int selectedBackground;
	private int selectedTextColor;
	
	private int unselectedBackground;
	private int unselectedTextColor;
	
	public MonthDayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		this.textSize = 18f;
		// Slot i holds the cell for day i+1, and createGrid fills all 31 slots.
		this.dayViews = new TextView[31];
		
		// Shares the WeekDayView styleable.
		TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.WeekDayView, 0, 0);
		// textSize must be read before createGrid runs, because each cell takes its size when it
		// is built.
		textSize = styledAttributes.getFloat(R.styleable.WeekDayView_dayTextSize, 18f);

		unselectedBackground = styledAttributes.getColor(R.styleable.WeekDayView_unselectedBackground, context.getResources().getColor(R.color.light_gray));
		unselectedTextColor = styledAttributes.getColor(R.styleable.WeekDayView_unselectedTextColor, context.getResources().getColor(R.color.blue));
		selectedBackground = styledAttributes.getColor(R.styleable.WeekDayView_selectedBackground, context.getResources().getColor(R.color.blue));
		selectedTextColor = styledAttributes.getColor(R.styleable.WeekDayView_selectedTextColor, context.getResources().getColor(R.color.white));
		styledAttributes.recycle();
		
		//build UI
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER);
		addView(createGrid(), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}
	
	private GridLayout createGrid() {
		GridLayout grid = new GridLayout(getContext());
		grid.setColumnCount(7);
		for(int i = 0; i < 31; i++) {
			TextView cell = new TextView(getContext());
			cell.setText(String.valueOf(i+1));
			cell.setTextSize(textSize);
			cell.setBackgroundColor(unselectedBackground);
			cell.setTextColor(unselectedTextColor);
			cell.setTypeface(Typeface.SANS_SERIF);
			cell.setOnClickListener(this);
			cell.setGravity(Gravity.CENTER);
			// Height and width are given in pixels, so the real size of a cell depends on the
			// screen density.
			cell.setHeight(80);
			cell.setWidth(80);
			cell.setPadding(4, 4, 4, 4);
			dayViews[i] = cell;
			grid.addView(cell);
		}
		return grid;
	}
	
	private void applySelection(TextView view, boolean selected) {
		view.setTag(selected);
		if(selected) {
			view.setBackgroundColor(selectedBackground);
			view.setTextColor(selectedTextColor);
		} else {
			view.setBackgroundColor(unselectedBackground);
			view.setTextColor(unselectedTextColor);
		}
	}
	
	private static boolean isDayChecked(View view) {
		// The result is true only for a tag of Boolean true; a false tag or no tag gives false.
		return (view.getTag() == null) ? false : true == (Boolean)view.getTag();
	}
	
	//return comma separated list of selected days 1,2,3,4,5
	@Override
	public String getSelectedDays() {
		StringBuilder csv = new StringBuilder();
		for(TextView day : dayViews) {
			if(isDayChecked(day)) {
				// The cell text is its day number, so the list reads like "1,15,31" in day order.
				csv.append(day.getText()).append(",");
			}
		}
		// Drops the trailing comma. With no day selected the result is empty.
		if (csv.length() > 0) csv.deleteCharAt(csv.length()-1);
		return csv.toString();
	}

	@Override
	public void onClick(View v) {
		TextView day = (TextView)v;
		boolean checked = !isDayChecked(day);
		
		// Only clearing a day is limited. When this cell is the one selected day, the count below
		// is 1 and the click is ignored.
		if(!checked) {
			// keep at least one day selected
			int selectedCount = 0;
			for(TextView view : dayViews) {
				if(isDayChecked(view)) {
					selectedCount++;
				}
			}
			if(selectedCount == 1) {
				return;
			}
		}
		applySelection(day, checked);
	}

	@Override
	public void setSelectedDays(String days) {
		// A null or blank string changes nothing. Pieces are trimmed, so "3, 10" selects days 3
		// and 10. A piece that is not a number, such as the empty piece in "1,,2", is logged and
		// skipped. Days already selected stay selected.
		if(!org.apache.commons.lang3.StringUtils.isBlank(days)) {
			for(String s: days.split(",")) {
				try {
					int day = Integer.valueOf(s.trim());
					// Only numbers from 1 to 31 map to a cell in dayViews.
					applySelection(dayViews[day-1], true);
				} catch(NumberFormatException e) {
					Log.e(tag, "Failed to parse to day of month: " + s);
				}
			}
		}
	}
}
