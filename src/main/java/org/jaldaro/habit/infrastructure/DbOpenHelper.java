/*
 * Opens habits.db at Version.DB_VERSION, the same number DaoMaster passes to its base class.
 * Android calls onCreate for a new file and onUpgrade when the stored version is lower.
 */
package org.jaldaro.habit.infrastructure;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the habit database file and creates its tables on first use.
 */
public class DbOpenHelper extends SQLiteOpenHelper {

    public static final String DB_NAME = "habits.db";

    public DbOpenHelper(Context context, CursorFactory factory) {
        super(context, DB_NAME, factory, Version.DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The file is new, so CREATE TABLE runs without IF NOT EXISTS.
        DaoMaster.createAllTables(db, false);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Keeps the stored data: only tables that are missing are created.
        DaoMaster.createAllTables(db, true);
    }
}
