/*
 * Builds the habit schema and hands out sessions. The constructor registers each DAO class so that
 * daoConfigMap holds a config for it, which DaoSession later clones. DbOpenHelper calls
 * createAllTables to create the three tables.
 */
package org.jaldaro.habit.infrastructure;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Entry point to the habit schema: registers the DAOs and opens sessions on one database.
 */
public class DaoMaster extends AbstractDaoMaster {

    public DaoMaster(SQLiteDatabase db) {
        super(db, Version.DB_VERSION);
        registerDaoClass(HabitDao.class);
        registerDaoClass(HabitEntryDao.class);
        registerDaoClass(AchievementDao.class);
    }

    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        HabitDao.createTable(db, ifNotExists);
        HabitEntryDao.createTable(db, ifNotExists);
        AchievementDao.createTable(db, ifNotExists);
    }

    @Override
    public DaoSession newSession() {
        // The no-argument form caches Habit and HabitEntry objects for the life of the session.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
}
