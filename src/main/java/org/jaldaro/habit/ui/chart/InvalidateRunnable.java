package org.jaldaro.habit.ui.chart;

/**
 * Redraws the chart when run. It must run on the UI thread.
 */
final class InvalidateRunnable implements Runnable {
	final ChartViewBase view;

	InvalidateRunnable(ChartViewBase paramChartViewBase) {
		this.view = paramChartViewBase;
	}

	@Override
	public final void run() {
		this.view.invalidate();
	}
}
