// Stand-in for AFreeChart, which no Maven registry serves; written from its callers in this project.
package org.afree.chart.axis;

import org.afree.graphics.geom.Font;

/**
 * Only stores axis settings; tick length and label positions are never read back here.
 */
public class CategoryAxis {
    private float tickMarkInsideLength;
    private Font tickLabelFont = new Font("SansSerif", 0, 10);
    private boolean axisLineVisible = true;
    private CategoryLabelPositions categoryLabelPositions = CategoryLabelPositions.STANDARD;

    public void setTickMarkInsideLength(float length) {
        tickMarkInsideLength = length;
    }

    public void setTickLabelFont(Font font) {
        tickLabelFont = font;
    }

    public Font getTickLabelFont() {
        return tickLabelFont;
    }

    public void setAxisLineVisible(boolean visible) {
        axisLineVisible = visible;
    }

    public boolean isAxisLineVisible() {
        return axisLineVisible;
    }

    public void setCategoryLabelPositions(CategoryLabelPositions positions) {
        categoryLabelPositions = positions;
    }
}
