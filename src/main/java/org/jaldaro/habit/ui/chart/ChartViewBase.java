/*
 * A view that draws its AFreeChart across its whole current width and height. setChart stores the
 * chart and queues a redraw, and onDraw paints nothing beyond the base view while the chart is
 * null.
 */
package org.jaldaro.habit.ui.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import org.afree.chart.AFreeChart;

/**
 * A view that holds one chart and draws it to its own bounds.
 */
public class ChartViewBase extends View {

    private AFreeChart chart;
    /**
     * The same Rect is reused on every draw, so onDraw allocates nothing.
     */
    private final Rect area = new Rect();

    public ChartViewBase(Context context) {
        super(context);
    }

    public AFreeChart getChart() {
        return chart;
    }

    public void setChart(AFreeChart chart) {
        this.chart = chart;
        repaint();
    }

    /**
     * Asks for a redraw on the UI thread.
     */
    public void repaint() {
        post(new InvalidateRunnable(this));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (chart != null) {
            // Taken fresh on each draw, so the chart follows size changes.
            area.set(0, 0, getWidth(), getHeight());
            chart.draw(canvas, area);
        }
    }
}
