// Stand-in for AFreeChart, which no Maven registry serves; written from its callers in this project.
package org.afree.chart;

public class StandardChartTheme {
    private StandardChartTheme() {
    }

    /** The plain look this stand-in always draws with. */
    public static StandardChartTheme createLegacyTheme() {
        return new StandardChartTheme();
    }
}
