// Stand-in for AFreeChart, which no Maven registry serves; written from its callers in this project.
package org.afree.chart.renderer.category;

import java.util.HashMap;
import java.util.Map;

import org.afree.chart.labels.StandardCategoryItemLabelGenerator;
import org.afree.graphics.SolidColor;
import org.afree.graphics.geom.Font;

public class BarRenderer {
    /**
     * Neither flag is read, so bars get no outline or shadow whatever is set, unlike BarRenderer.
     */
    private boolean drawBarOutline = true;
    private boolean shadowVisible = true;
    private SolidColor basePaint = new SolidColor(0xFF0000FF);
    private final Map<Integer, SolidColor> seriesPaints = new HashMap<>();
    private boolean baseItemLabelsVisible;
    private Font baseItemLabelFont = new Font("SansSerif", 0, 10);
    private StandardCategoryItemLabelGenerator baseItemLabelGenerator;

    public void setDrawBarOutline(boolean draw) {
        drawBarOutline = draw;
    }

    public void setShadowVisible(boolean visible) {
        shadowVisible = visible;
    }

    public void setBasePaintType(SolidColor paint) {
        basePaint = paint;
    }

    public void setSeriesPaintType(int series, SolidColor paint) {
        seriesPaints.put(series, paint);
    }

    /** The paint set for the series (row), else the base paint. */
    public SolidColor lookupSeriesPaintType(int series) {
        final SolidColor paint = seriesPaints.get(series);
        return paint != null ? paint : basePaint;
    }

    public void setBaseItemLabelsVisible(boolean visible) {
        baseItemLabelsVisible = visible;
    }

    public boolean getBaseItemLabelsVisible() {
        return baseItemLabelsVisible;
    }

    public void setBaseItemLabelFont(Font font) {
        baseItemLabelFont = font;
    }

    public Font getBaseItemLabelFont() {
        return baseItemLabelFont;
    }

    public void setBaseItemLabelGenerator(StandardCategoryItemLabelGenerator generator) {
        baseItemLabelGenerator = generator;
    }

    public StandardCategoryItemLabelGenerator getBaseItemLabelGenerator() {
        return baseItemLabelGenerator;
    }
}
