/*
 * Holds one cell of a month grid: its year, month and day, whether it lies inside the displayed
 * month or on a weekend, and the rectangle it fills on screen. getBound returns the same Rect
 * object that setBound fills in. getDate builds a new Calendar on each call.
 */
package org.jaldaro.habit.ui.widget;

import android.graphics.Rect;

import java.util.Calendar;

public final class CalendarDay {

	private int dayOfMonth;
	
	private boolean weekend;
	private boolean inMonth;
	
	private int year;
	private int month;
	
	protected Rect bound = null;
	
	public CalendarDay(int year, int month, int day, boolean inMonth, boolean weekend) {
		bound = new Rect();
		this.dayOfMonth = day;
		this.weekend = weekend;
		this.inMonth = inMonth;
		this.year = year;
		this.month = month;
		// Assigns dayOfMonth a second time, with the same value as above.
		this.dayOfMonth = day;
	}
	
	public final Rect getBound() {
		return bound;
	}
	
	/**
	 * clear() first resets every field, including the time of day, so the result is midnight of
	 * that date. month is passed straight to Calendar.MONTH and so follows Calendar's zero-based
	 * numbering.
	 */
	public final Calendar getDate() {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, month);
		calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
		return calendar;
	}
	
	public final int getDayOfMonth() {
		return dayOfMonth;
	}
	
	public final String getDisplay() {
		return String.valueOf(dayOfMonth);
	}
	
	public final boolean isInMonth() {
		return inMonth;
	}

	public final boolean isWeekend() {
		return weekend;
	}
	
	/**
	 * Writes the coordinates into the existing Rect instead of swapping it, so a reference taken
	 * earlier from getBound sees the new values.
	 */
	public final void setBound(int left, int top, int right, int bottom) {
		if(this.bound == null) {
			this.bound = new Rect();
		}
		this.bound.set(left, top, right, bottom);
	}	
}
