/*
 * Row of seven weekday toggles, labelled from the weekdays string array, which reports the
 * selection as positions 1 to 7. Each cell's Boolean tag is the selected flag: applySelection
 * writes it and isDayChecked reads it. getSelectedDays returns the positions as a comma-separated
 * string, and getSelectedWeekDays returns them as a List of Integers. onClick uses that list to
 * keep at least one day selected. setSelectedDays only adds to the current selection.
 */
package org.jaldaro.habit.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.jaldaro.habit.R;

public class WeekDayView extends LinearLayout implements View.OnClickListener, SelectedDaysProvider {
	
	private static final String tag = WeekDayView.class.getSimpleName();
	
	private float textSize;
	
	private TextView[] dayViews;
	
	private int selectedBackground;
	private int selectedTextColor;
	
	private int unselectedBackground;
	private int unselectedTextColor;
	
	public WeekDayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		this.textSize = 18f;
		
		TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.WeekDayView, 0, 0);
		textSize = styledAttributes.getFloat(R.styleable.WeekDayView_dayTextSize, 18f);

		unselectedBackground = styledAttributes.getColor(R.styleable.WeekDayView_unselectedBackground, context.getResources().getColor(R.color.light_gray));
		unselectedTextColor = styledAttributes.getColor(R.styleable.WeekDayView_unselectedTextColor, context.getResources().getColor(R.color.blue));
		selectedBackground = styledAttributes.getColor(R.styleable.WeekDayView_selectedBackground, context.getResources().getColor(R.color.blue));
		selectedTextColor = styledAttributes.getColor(R.styleable.WeekDayView_selectedTextColor, context.getResources().getColor(R.color.white));
		styledAttributes.recycle();
		
		//build UI
		buildViews();
	}

	private void buildViews() {
		setOrientation(LinearLayout.HORIZONTAL);
		setPadding(0, 20, 0, 20);
		TextView[] views = new TextView[7];
		// The array needs at least seven entries or the loop throws, and entry i labels position
		// i+1.
		String[] weekdays = getContext().getResources().getStringArray(R.array.weekdays);
		
		for(int i = 0; i <= 6; i++)  {
			TextView cell = new TextView(getContext());
			cell.setTextSize(textSize);
			cell.setGravity(Gravity.CENTER);
			cell.setPadding(4, 4, 4, 4);
			cell.setTypeface(Typeface.SANS_SERIF);
			cell.setText(weekdays[i]);
			views[i] = cell;
		}
		
		// Cells are attached only after all seven exist, and each is then added with equal weight
		// so the row is split evenly.
		dayViews = views;
		
		for(TextView cell: dayViews) {
			addView(cell, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 1.0f));
			cell.setOnClickListener(this);
		}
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
	
	private static boolean isDayChecked(TextView view) {
		return (view.getTag() == null) ? false : (Boolean)view.getTag();
	}
	
	//return comma separated list of selected days 1,2,3,4,5
	@Override
	public String getSelectedDays() {
		StringBuilder csv = new StringBuilder();
		for(int i = 0; i < dayViews.length; i++) {
			
			boolean isChecked = isDayChecked(dayViews[i]);
			
			if(isChecked) {
				// The reported value is the position, not the label, so the first cell is always
				// 1.
				csv.append(i + 1).append(",");
			}
		}
		// Removes the trailing comma. With no day selected the result is empty.
		if (csv.length() > 0) csv.deleteCharAt(csv.length()-1);
		return csv.toString();
	}
	
	/**
	 * Builds the same positions as getSelectedDays, but as Integers in ascending order.
	 */
	public List getSelectedWeekDays(){
		List selectedWeekDays = new ArrayList();
		for(int i = 0; i < dayViews.length; i++) {
			
			boolean isChecked = isDayChecked(dayViews[i]);
			
			if(isChecked) {
				selectedWeekDays.add(i + 1);
			}
		}
		return selectedWeekDays;
		
	}

	@Override
	public void onClick(View v) {
		final TextView day = (TextView)v;
		final boolean checked = !isDayChecked(day);
		// keep at least one day selected
		if(checked || getSelectedWeekDays().size() != 1) {
			applySelection(day, checked);	
		}
	}
	
	@Override
	public void setSelectedDays(String days) {
		// Pieces are trimmed and parsed; "1,7" selects the first and last cells. Non-numeric
		// pieces are logged and skipped, and only values from 1 to 7 map to a cell.
		if(!org.apache.commons.lang3.StringUtils.isBlank(days)) {
			for(String s: days.split(",")) {
				try {
					int day = Integer.valueOf(s.trim());
					applySelection(dayViews[day-1], true);
				} catch(NumberFormatException e) {
					Log.e(tag, "Failed to parse to day of week: " + s);
				}
			}
		}
	}
}
