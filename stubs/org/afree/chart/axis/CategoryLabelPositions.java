// Stand-in for AFreeChart, which no Maven registry serves; written from its callers in this project.
package org.afree.chart.axis;

public class CategoryLabelPositions {
    /** Horizontal labels under the categories; the only positioning this stand-in draws. */
    public static final CategoryLabelPositions STANDARD = new CategoryLabelPositions();

    private CategoryLabelPositions() {
    }
}
