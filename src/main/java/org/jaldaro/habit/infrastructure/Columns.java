/*
 * Converts between nullable Java values and SQLite columns for all three DAOs. bind writes a value
 * into a 1-based statement slot, and each get method reads a 0-based cursor column, returning null
 * for SQL NULL where the cursor alone would give 0 or an empty value.
 */
package org.jaldaro.habit.infrastructure;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.Date;

/**
 * Reads and binds nullable column values for the DAOs. Dates are stored as epoch milliseconds.
 */
final class Columns {

    private Columns() {
    }

    static void bind(SQLiteStatement stmt, int index, Object value) {
        if (value == null) {
            stmt.bindNull(index);
        } else if (value instanceof String) {
            stmt.bindString(index, (String) value);
        } else if (value instanceof Date) {
            stmt.bindLong(index, ((Date) value).getTime());
        } else {
            // Integer, Long and any other Number are stored as long; a value of any other type
            // fails here with ClassCastException.
            stmt.bindLong(index, ((Number) value).longValue());
        }
    }

    static Long getLong(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : cursor.getLong(index);
    }

    static Integer getInt(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : cursor.getInt(index);
    }

    static String getString(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    static Date getDate(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : new Date(cursor.getLong(index));
    }
}
