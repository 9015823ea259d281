/*
 * Item label generator for bar charts that blanks out labels whose standard text is exactly "0",
 * and leaves every other label unchanged.
 */
package org.jaldaro.habit.ui.chart;

import org.afree.chart.labels.StandardCategoryItemLabelGenerator;
import org.afree.data.category.CategoryDataset;

public final class ZeroHidingLabelGenerator extends StandardCategoryItemLabelGenerator {
	@Override
	public String generateLabel(CategoryDataset dataset, int row, int column) {
		final String label = super.generateLabel(dataset, row, column);
		return label.equals("0") ? "" : label;
	}
}
