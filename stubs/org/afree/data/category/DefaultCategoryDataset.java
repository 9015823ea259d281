// Stand-in for AFreeChart, which no Maven registry serves; written from its callers in this project.
package org.afree.data.category;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DefaultCategoryDataset implements CategoryDataset {
    private final List<Comparable<?>> rowKeys = new ArrayList<>();
    private final List<Comparable<?>> columnKeys = new ArrayList<>();
    private final Map<Comparable<?>, Map<Comparable<?>, Number>> values = new HashMap<>();

    /** Adds the value, or replaces the one already at this row and column. */
    public void addValue(double value, Comparable<?> rowKey, Comparable<?> columnKey) {
        // No change event is sent, unlike DefaultCategoryDataset, which notifies its listeners on
        // each add.
        if (!rowKeys.contains(rowKey)) {
            rowKeys.add(rowKey);
            values.put(rowKey, new HashMap<>());
        }
        if (!columnKeys.contains(columnKey)) {
            columnKeys.add(columnKey);
        }
        values.get(rowKey).put(columnKey, value);
    }

    @Override
    public int getRowCount() {
        return rowKeys.size();
    }

    @Override
    public int getColumnCount() {
        return columnKeys.size();
    }

    @Override
    public Comparable<?> getColumnKey(int column) {
        return columnKeys.get(column);
    }

    @Override
    public Number getValue(int row, int column) {
        return values.get(rowKeys.get(row)).get(columnKeys.get(column));
    }
}
