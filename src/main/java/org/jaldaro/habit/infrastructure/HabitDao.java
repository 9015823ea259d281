/*
 * Maps Habit objects to rows of the HABIT table and back for the greenDAO base class. createTable
 * fixes twelve columns, and the Properties ordinals, the 1-based bind indexes and the 0-based
 * cursor offsets in readEntity follow the same order, so any column change must touch all of them.
 * The _id column is the key: readKey and getKey hand it to the base class for its identity scope,
 * and updateKeyAfterInsert writes the new row id back into the inserted object. Every nullable
 * field passes through Columns, so a null survives a save and reload.
 */
package org.jaldaro.habit.infrastructure;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Date;

import org.jaldaro.habit.model.Habit;

/**
 * DAO for table HABIT.
 */
public class HabitDao extends AbstractDao<Habit, Long> {

    public static final String TABLENAME = "HABIT";

    /**
     * Properties of entity Habit, in column order.
     */
    public static class Properties {
        /**
         * The only primary-key property, and its column name _id differs from the property name
         * id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Description = new Property(2, String.class, "description", false, "DESCRIPTION");
        public final static Property Icon = new Property(3, String.class, "icon", false, "ICON");
        /**
         * Columns stores this as epoch milliseconds, so a Date whose getTime() is 1500 is saved as
         * 1500 and read back as an equal Date.
         */
        public final static Property Creation = new Property(4, Date.class, "creation", false, "CREATION");
        public final static Property IconType = new Property(5, Integer.class, "iconType", false, "ICON_TYPE");
        public final static Property NotificationType = new Property(6, Integer.class, "notificationType", false, "NOTIFICATION_TYPE");
        public final static Property NotificationDate = new Property(7, String.class, "notificationDate", false, "NOTIFICATION_DATE");
        public final static Property NotificationTime = new Property(8, String.class, "notificationTime", false, "NOTIFICATION_TIME");
        public final static Property Span = new Property(9, Integer.class, "span", false, "SPAN");
        public final static Property SpanTarget = new Property(10, Integer.class, "spanTarget", false, "SPAN_TARGET");
        public final static Property Order = new Property(11, Integer.class, "order", false, "ORDER");
    }

    private final DaoSession daoSession;

    public HabitDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * ORDER is an SQL keyword, so every column name is quoted.
     */
    static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "'HABIT' ("
                + "'_id' INTEGER PRIMARY KEY,"
                + "'NAME' TEXT,"
                + "'DESCRIPTION' TEXT,"
                + "'ICON' TEXT,"
                + "'CREATION' INTEGER,"
                + "'ICON_TYPE' INTEGER,"
                + "'NOTIFICATION_TYPE' INTEGER,"
                + "'NOTIFICATION_DATE' TEXT,"
                + "'NOTIFICATION_TIME' TEXT,"
                + "'SPAN' INTEGER,"
                + "'SPAN_TARGET' INTEGER,"
                + "'ORDER' INTEGER);");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Habit entity) {
        stmt.clearBindings();
        // A null id binds SQL NULL, and for an INTEGER PRIMARY KEY column SQLite then picks the
        // next row id, which updateKeyAfterInsert receives.
        Columns.bind(stmt, 1, entity.getId());
        Columns.bind(stmt, 2, entity.getName());
        Columns.bind(stmt, 3, entity.getDescription());
        Columns.bind(stmt, 4, entity.getIcon());
        Columns.bind(stmt, 5, entity.getCreation());
        Columns.bind(stmt, 6, entity.getIconType());
        Columns.bind(stmt, 7, entity.getNotificationType());
        Columns.bind(stmt, 8, entity.getNotificationDate());
        Columns.bind(stmt, 9, entity.getNotificationTime());
        Columns.bind(stmt, 10, entity.getSpan());
        Columns.bind(stmt, 11, entity.getSpanTarget());
        Columns.bind(stmt, 12, entity.getOrder());
    }

    @Override
    protected void attachEntity(Habit entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset, so the base class can match the row with a Habit
        // already held in the session's identity scope before it builds a new one.
        return Columns.getLong(cursor, offset);
    }

    @Override
    protected Habit readEntity(Cursor cursor, int offset) {
        Habit entity = new Habit();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, Habit entity, int offset) {
        // Every read is relative to offset, so the same code reads rows whose columns do not start
        // at cursor index 0.
        entity.setId(Columns.getLong(cursor, offset));
        entity.setName(Columns.getString(cursor, offset + 1));
        entity.setDescription(Columns.getString(cursor, offset + 2));
        entity.setIcon(Columns.getString(cursor, offset + 3));
        entity.setCreation(Columns.getDate(cursor, offset + 4));
        entity.setIconType(Columns.getInt(cursor, offset + 5));
        entity.setNotificationType(Columns.getInt(cursor, offset + 6));
        entity.setNotificationDate(Columns.getString(cursor, offset + 7));
        entity.setNotificationTime(Columns.getString(cursor, offset + 8));
        entity.setSpan(Columns.getInt(cursor, offset + 9));
        entity.setSpanTarget(Columns.getInt(cursor, offset + 10));
        entity.setOrder(Columns.getInt(cursor, offset + 11));
    }

    @Override
    protected Long updateKeyAfterInsert(Habit entity, long rowId) {
        // In an INTEGER PRIMARY KEY table the SQLite row id is the _id value, so the object now
        // carries the same key as its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(Habit entity) {
        // A Habit that has never been inserted gives null here.
        return entity == null ? null : entity.getId();
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
