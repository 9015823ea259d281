// Stand-in for AFreeChart, which no Maven registry serves; written from its callers in this project.
package org.afree.chart.labels;

import java.text.NumberFormat;

import org.afree.data.category.CategoryDataset;

public class StandardCategoryItemLabelGenerator {
    public StandardCategoryItemLabelGenerator() {
    }

    /** The item's value formatted with up to 2 decimals (3.0 gives "3"), or "" when there is none. */
    public String generateLabel(CategoryDataset dataset, int row, int column) {
        final Number value = dataset.getValue(row, column);
        if (value == null) {
            return "";
        }
        final NumberFormat format = NumberFormat.getInstance();
        format.setMaximumFractionDigits(2);
        return format.format(value.doubleValue());
    }
}
