/*
 * Maps HabitEntry objects to rows of HABIT_ENTRY, and HABIT_ID links each row to its habit.
 * createTable, the Properties ordinals, bindValues and readEntity all share one column order. _id
 * is the key and updateKeyAfterInsert fills it in after an insert. Each entity read here gets the
 * session attached, so it can reach the other DAOs.
 */
package org.jaldaro.habit.infrastructure;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Date;
import java.util.List;

import org.jaldaro.habit.model.HabitEntry;

/**
 * DAO for table HABIT_ENTRY.
 */
public class HabitEntryDao extends AbstractDao<HabitEntry, Long> {

    public static final String TABLENAME = "HABIT_ENTRY";

    /**
     * Properties of entity HabitEntry, in column order.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Dttm = new Property(1, Date.class, "dttm", false, "DTTM");
        public final static Property Duration = new Property(2, Integer.class, "duration", false, "DURATION");
        /**
         * Primitive long to match the NOT NULL column, so readEntity reads it straight with
         * cursor.getLong.
         */
        public final static Property HabitId = new Property(3, long.class, "habitId", false, "HABIT_ID");
    }

    private final DaoSession daoSession;

    public HabitEntryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "'HABIT_ENTRY' ("
                + "'_id' INTEGER PRIMARY KEY,"
                + "'DTTM' INTEGER,"
                + "'DURATION' INTEGER,"
                + "'HABIT_ID' INTEGER NOT NULL);");
    }

    /**
     * The habit's entries, newest first.
     */
    public List<HabitEntry> _queryHabit_Entries(Long habitId) {
        // DTTM is stored as epoch milliseconds, so sorting it descending puts the later of two
        // entries first. Entries with a NULL DTTM come last, because SQLite orders NULL below any
        // number.
        return queryBuilder()
                .where(Properties.HabitId.eq(habitId))
                .orderDesc(Properties.Dttm)
                .list();
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, HabitEntry entity) {
        stmt.clearBindings();
        // A null id binds SQL NULL, which lets SQLite assign the next row id.
        Columns.bind(stmt, 1, entity.getId());
        Columns.bind(stmt, 2, entity.getDttm());
        Columns.bind(stmt, 3, entity.getDuration());
        Columns.bind(stmt, 4, entity.getHabitId());
    }

    @Override
    protected void attachEntity(HabitEntry entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        return Columns.getLong(cursor, offset);
    }

    @Override
    protected HabitEntry readEntity(Cursor cursor, int offset) {
        HabitEntry entity = new HabitEntry();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, HabitEntry entity, int offset) {
        entity.setId(Columns.getLong(cursor, offset));
        entity.setDttm(Columns.getDate(cursor, offset + 1));
        entity.setDuration(Columns.getInt(cursor, offset + 2));
        entity.setHabitId(cursor.getLong(offset + 3));
    }

    @Override
    protected Long updateKeyAfterInsert(HabitEntry entity, long rowId) {
        // The row id SQLite returned becomes the entry's id, so the same object can be updated or
        // deleted afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(HabitEntry entity) {
        return entity == null ? null : entity.getId();
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
