/*
 * Chart view base whose subclasses take a raw List through setData and redraw from it.
 */
package org.jaldaro.habit.ui.chart;

import android.content.Context;

import java.util.List;

public abstract class ListChartView extends ChartViewBase {
	
	public abstract void setData(List data);
	
	public ListChartView(Context context) {
		super(context);
	}

}
