// Stand-in for AFreeChart, which no Maven registry serves; written from its callers in this project.
package org.afree.chart.axis;

public class ValueAxis {
    private boolean visible = true;
    private boolean autoRange = true;
    private double upperMargin = 0.05;

    /**
     * Stored only; no value axis is ever drawn here, visible or not.
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setAutoRange(boolean autoRange) {
        this.autoRange = autoRange;
    }

    /** Headroom above the largest value, as a fraction of it (0.2 turns a top of 10 into 12). */
    public void setUpperMargin(double margin) {
        upperMargin = margin;
    }

    public double getUpperMargin() {
        return upperMargin;
    }
}
