// Stand-in for AFreeChart, which no Maven registry serves; written from its callers in this project.
package org.afree.data.category;

public interface CategoryDataset {
    int getRowCount();

    int getColumnCount();

    Comparable<?> getColumnKey(int column);

    /** The value at the row and column, or null when none was added. */
    Number getValue(int row, int column);
}
