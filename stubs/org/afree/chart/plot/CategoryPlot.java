// Stand-in for AFreeChart, which no Maven registry serves; written from its callers in this project.
package org.afree.chart.plot;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import org.afree.chart.axis.CategoryAxis;
import org.afree.chart.axis.ValueAxis;
import org.afree.chart.labels.StandardCategoryItemLabelGenerator;
import org.afree.chart.renderer.category.BarRenderer;
import org.afree.data.category.CategoryDataset;
import org.afree.graphics.SolidColor;

public class CategoryPlot {
    private static final float PAD = 4f;

    private CategoryDataset dataset;
    private final CategoryAxis domainAxis;
    private final ValueAxis rangeAxis;
    private final BarRenderer renderer;
    private final PlotOrientation orientation;
    private boolean rangePannable;
    /**
     * Neither gridline flag is read by draw, so no gridlines ever show, unlike CategoryPlot, which
     * draws its range gridlines by default.
     */
    private boolean domainGridlinesVisible = true;
    private boolean rangeGridlinesVisible = true;
    private SolidColor backgroundPaint = new SolidColor(Color.WHITE);

    public CategoryPlot(CategoryDataset dataset, CategoryAxis domainAxis, ValueAxis rangeAxis,
            BarRenderer renderer, PlotOrientation orientation) {
        this.dataset = dataset;
        this.domainAxis = domainAxis;
        this.rangeAxis = rangeAxis;
        this.renderer = renderer;
        this.orientation = orientation;
    }

    public void setDataset(CategoryDataset dataset) {
        this.dataset = dataset;
    }

    public void setRangePannable(boolean pannable) {
        rangePannable = pannable;
    }

    public void setDomainGridlinesVisible(boolean visible) {
        domainGridlinesVisible = visible;
    }

    public void setRangeGridlinesVisible(boolean visible) {
        rangeGridlinesVisible = visible;
    }

    public void setBackgroundPaintType(SolidColor paint) {
        backgroundPaint = paint;
    }

    public CategoryAxis getDomainAxis() {
        return domainAxis;
    }

    public ValueAxis getRangeAxis() {
        return rangeAxis;
    }

    public BarRenderer getRenderer() {
        return renderer;
    }

    /** A percent of 0 or less puts the range axis back on automatic range. */
    public void zoom(double percent) {
        // A positive percent is ignored, unlike CategoryPlot, which zooms the range axis by it.
        if (percent <= 0.0) {
            rangeAxis.setAutoRange(true);
        }
    }

    /**
     * Fills the background, then draws one group of bars per column (one bar per row), scaled so the
     * largest value plus the range axis' upper margin fills the height, with the item label above
     * each bar and the column key under the group.
     */
    public void draw(Canvas canvas, RectF area) {
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(backgroundPaint.getColor());
        canvas.drawRect(area, paint);

        // Only the category line and its labels are drawn, with no value axis or tick labels,
        // unlike CategoryPlot.
        final float baseline = area.bottom - domainAxis.getTickLabelFont().getSize() - 2 * PAD;
        if (domainAxis.isAxisLineVisible()) {
            paint.setColor(Color.GRAY);
            canvas.drawLine(area.left, baseline, area.right, baseline, paint);
        }
        final int rows = dataset.getRowCount();
        final int columns = dataset.getColumnCount();
        if (rows == 0 || columns == 0) {
            return;
        }
        double max = 0.0;
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < columns; c++) {
                final Number value = dataset.getValue(r, c);
                if (value != null) {
                    max = Math.max(max, value.doubleValue());
                }
            }
        }
        double upper = max * (1.0 + rangeAxis.getUpperMargin());
        if (upper <= 0.0) {
            upper = 1.0;
        }
        final float columnWidth = area.width() / columns;
        final float barWidth = columnWidth * 0.8f / rows;
        final StandardCategoryItemLabelGenerator generator = renderer.getBaseItemLabelGenerator();
        paint.setTextAlign(Paint.Align.CENTER);
        for (int c = 0; c < columns; c++) {
            final float columnLeft = area.left + c * columnWidth;
            for (int r = 0; r < rows; r++) {
                final Number value = dataset.getValue(r, c);
                if (value == null) {
                    continue;
                }
                final float left = columnLeft + columnWidth * 0.1f + r * barWidth;
                final float top = baseline - (float) (value.doubleValue() / upper * (baseline - area.top));
                paint.setColor(renderer.lookupSeriesPaintType(r).getColor());
                canvas.drawRect(left, top, left + barWidth, baseline, paint);
                if (renderer.getBaseItemLabelsVisible() && generator != null) {
                    paint.setColor(Color.BLACK);
                    renderer.getBaseItemLabelFont().applyTo(paint);
                    canvas.drawText(generator.generateLabel(dataset, r, c), left + barWidth / 2, top - PAD, paint);
                }
            }
            paint.setColor(Color.BLACK);
            domainAxis.getTickLabelFont().applyTo(paint);
            canvas.drawText(String.valueOf(dataset.getColumnKey(c)), columnLeft + columnWidth / 2,
                    area.bottom - PAD, paint);
        }
    }
}
