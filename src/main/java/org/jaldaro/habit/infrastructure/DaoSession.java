/*
 * Builds one DAO of each kind on a single database and registers each DAO under its entity class,
 * so calls made through the session and through attached entities reach the right DAO.
 * DaoMaster.newSession creates sessions from the shared config map.
 */
package org.jaldaro.habit.infrastructure;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

import org.jaldaro.habit.model.Achievement;
import org.jaldaro.habit.model.Habit;
import org.jaldaro.habit.model.HabitEntry;

/**
 * Holds one DAO per table. Habits and entries are cached by id within the session; achievements
 * have no key and are not cached.
 */
public class DaoSession extends AbstractDaoSession {

    private final HabitDao habitDao;
    private final HabitEntryDao habitEntryDao;
    private final AchievementDao achievementDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type,
            Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Each config is cloned so that the identity scope set up next belongs to this session
        // alone. If DaoMaster had not registered the DAO class, get would return null and this
        // line would throw NullPointerException.
        DaoConfig habitConfig = daoConfigMap.get(HabitDao.class).clone();
        habitConfig.initIdentityScope(type);
        DaoConfig entryConfig = daoConfigMap.get(HabitEntryDao.class).clone();
        entryConfig.initIdentityScope(type);
        DaoConfig achievementConfig = daoConfigMap.get(AchievementDao.class).clone();

        habitDao = new HabitDao(habitConfig, this);
        habitEntryDao = new HabitEntryDao(entryConfig, this);
        achievementDao = new AchievementDao(achievementConfig, this);

        registerDao(Habit.class, habitDao);
        registerDao(HabitEntry.class, habitEntryDao);
        registerDao(Achievement.class, achievementDao);
    }

    public HabitDao getHabitDao() {
        return habitDao;
    }

    public HabitEntryDao getHabitEntryDao() {
        return habitEntryDao;
    }

    public AchievementDao getAchievementDao() {
        return achievementDao;
    }
}
