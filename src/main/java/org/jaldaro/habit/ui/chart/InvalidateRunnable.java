/*
 * Wraps a chart view as a Runnable whose run() calls the view's invalidate().
 */
package org.jaldaro.habit.ui.chart;

final class InvalidateRunnable implements Runnable {
	final ChartViewBase view;

	InvalidateRunnable(ChartViewBase view) {
		this.view = view;
	}

	@Override
	public final void run() {
		this.view.invalidate();
	}
}
