package org.jaldaro.habit.ui.chart;

/**
 * Mutable x/y pair owned by a chart view, starting at (0.0, 0.0).
 */
final class ChartPoint {
	final ChartViewBase chartView;
	private double x;
	private double y;
	
	ChartPoint(ChartViewBase chartView) {
		this.chartView = chartView;
		this.x = 0.0;
		this.y = 0.0;
	}
	
	public final double getX() {
		return x;
	}
	
	public final double getY() {
		return y;
	}
	
	public final void setX(double x) {
		this.x = x;
	}
	
	public final void setY(double y) {
		this.y = y;
	}
}
