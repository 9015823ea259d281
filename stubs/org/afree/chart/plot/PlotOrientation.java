// Stand-in for AFreeChart, which no Maven registry serves; written from its callers in this project.
package org.afree.chart.plot;

public enum PlotOrientation {
    /**
     * Only VERTICAL here; AFreeChart also has HORIZONTAL.
     */
    VERTICAL
}
