package org.jaldaro.habit.ui.chart;

/**
 * Holds a mutable distance for its chart view, starting at 0.0.
 */
final class DistanceHolder {
	final ChartViewBase chartView;
	private double distance;
	
	DistanceHolder(ChartViewBase chartView) {
		this.chartView = chartView;
		this.distance = 0.0;
	}
	
	public final double getDistance() {
		return distance;
	}
	
	public final void setDistance(double distance) {
		this.distance = distance;
	}
}
