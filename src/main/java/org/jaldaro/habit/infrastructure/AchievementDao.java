/*
 * Maps Achievement objects to rows of the ACHIEVEMENT table and back for the greenDAO base class.
 * createTable fixes the column order, and the Properties ordinals, the 1-based bind indexes in
 * bindValues and the 0-based cursor offsets in readEntity all follow that same order, so adding or
 * moving a column means changing all four together. The table has no key, so every key hook
 * returns null and rows are found only by habit through _queryHabit_Achievements. Each entity the
 * DAO hands out gets the session attached, so it can reach the other DAOs.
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

import org.jaldaro.habit.model.Achievement;

/**
 * DAO for table ACHIEVEMENT, which has no primary key.
 */
public class AchievementDao extends AbstractDao<Achievement, Void> {

    public static final String TABLENAME = "ACHIEVEMENT";

    /**
     * Properties of entity Achievement, in column order.
     */
    public static class Properties {
        /**
         * Property arguments are ordinal, Java type, property name, primary-key flag and column
         * name; no property here is a key.
         */
        public final static Property Span = new Property(0, Integer.class, "span", false, "SPAN");
        public final static Property SpanTarget = new Property(1, Integer.class, "spanTarget", false, "SPAN_TARGET");
        public final static Property Start = new Property(2, Date.class, "start", false, "START");
        public final static Property End = new Property(3, Date.class, "end", false, "END");
        /**
         * Primitive long because the HABIT_ID column is NOT NULL, so readEntity reads it straight
         * with cursor.getLong and not through a null-checking Columns helper.
         */
        public final static Property HabitId = new Property(4, long.class, "habitId", false, "HABIT_ID");
    }

    private final DaoSession daoSession;

    public AchievementDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "'ACHIEVEMENT' ("
                + "'SPAN' INTEGER,"
                + "'SPAN_TARGET' INTEGER,"
                + "'START' INTEGER,"
                + "'END' INTEGER,"
                + "'HABIT_ID' INTEGER NOT NULL);");
    }

    /**
     * The habit's achievements.
     */
    public List<Achievement> _queryHabit_Achievements(Long habitId) {
        // Runs a new query on each call, and DaoSession sets up no identity scope for this DAO, so
        // every call builds new Achievement objects.
        return queryBuilder().where(Properties.HabitId.eq(habitId)).list();
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Achievement entity) {
        // The statement is reused from row to row, so values from its previous use are cleared
        // before the five slots are bound.
        stmt.clearBindings();
        Columns.bind(stmt, 1, entity.getSpan());
        Columns.bind(stmt, 2, entity.getSpanTarget());
        Columns.bind(stmt, 3, entity.getStart());
        Columns.bind(stmt, 4, entity.getEnd());
        Columns.bind(stmt, 5, entity.getHabitId());
    }

    @Override
    protected void attachEntity(Achievement entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    protected Void readKey(Cursor cursor, int offset) {
        // With no key column there is nothing to read, so the base class gets null for every row.
        return null;
    }

    @Override
    protected Achievement readEntity(Cursor cursor, int offset) {
        Achievement entity = new Achievement();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, Achievement entity, int offset) {
        entity.setSpan(Columns.getInt(cursor, offset));
        entity.setSpanTarget(Columns.getInt(cursor, offset + 1));
        entity.setStart(Columns.getDate(cursor, offset + 2));
        entity.setEnd(Columns.getDate(cursor, offset + 3));
        entity.setHabitId(cursor.getLong(offset + 4));
    }

    @Override
    protected Void updateKeyAfterInsert(Achievement entity, long rowId) {
        return null;
    }

    @Override
    protected Void getKey(Achievement entity) {
        return null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
