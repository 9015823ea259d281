// Stand-in for AFreeChart, which no Maven registry serves; written from its callers in this project.
package org.afree.chart;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;

import org.afree.chart.plot.CategoryPlot;
import org.afree.graphics.SolidColor;
import org.afree.graphics.geom.Font;

public class AFreeChart {
    private static final Font TITLE_FONT = new Font("SansSerif", Typeface.BOLD, 18);
    private static final float PAD = 4f;

    private final String title;
    private final CategoryPlot plot;
    private SolidColor backgroundPaint = new SolidColor(Color.WHITE);
    private boolean borderVisible = true;

    AFreeChart(String title, CategoryPlot plot) {
        this.title = title;
        this.plot = plot;
    }

    public CategoryPlot getPlot() {
        return plot;
    }

    public CategoryPlot getCategoryPlot() {
        return plot;
    }

    public void setBackgroundPaintType(SolidColor paint) {
        backgroundPaint = paint;
    }

    public void setBorderVisible(boolean visible) {
        borderVisible = visible;
    }

    /** Draws the background, the title at the top and the plot below it into the area. */
    public void draw(Canvas canvas, Rect area) {
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(backgroundPaint.getColor());
        canvas.drawRect(area, paint);

        float top = area.top;
        if (title != null && !title.isEmpty()) {
            paint.setColor(Color.BLACK);
            paint.setTextAlign(Paint.Align.CENTER);
            TITLE_FONT.applyTo(paint);
            top += PAD + TITLE_FONT.getSize();
            canvas.drawText(title, area.exactCenterX(), top, paint);
            top += PAD;
        }
        // No legend or subtitles are laid out; the plot takes all the space below the title,
        // unlike AFreeChart, which also draws its legend.
        plot.draw(canvas, new RectF(area.left, top, area.right, area.bottom));

        if (borderVisible) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.BLACK);
            canvas.drawRect(area, paint);
        }
    }
}
