// Stand-in for AFreeChart, which no Maven registry serves; written from its callers in this project.
package org.afree.chart;

import org.afree.chart.axis.CategoryAxis;
import org.afree.chart.axis.ValueAxis;
import org.afree.chart.plot.CategoryPlot;
import org.afree.chart.plot.PlotOrientation;
import org.afree.chart.renderer.category.BarRenderer;
import org.afree.data.category.CategoryDataset;

public final class ChartFactory {
    private static StandardChartTheme chartTheme = StandardChartTheme.createLegacyTheme();

    private ChartFactory() {
    }

    /**
     * The theme is stored but never applied to new charts, unlike the real factory.
     */
    public static void setChartTheme(StandardChartTheme theme) {
        chartTheme = theme;
    }

    /** A bar chart of the dataset; axis labels, legend, tooltips and urls are not drawn by this stand-in. */
    public static AFreeChart createBarChart(String title, String categoryAxisLabel, String valueAxisLabel,
            CategoryDataset dataset, PlotOrientation orientation, boolean legend, boolean tooltips, boolean urls) {
        final CategoryPlot plot = new CategoryPlot(dataset, new CategoryAxis(), new ValueAxis(), new BarRenderer(),
                orientation);
        return new AFreeChart(title, plot);
    }
}
