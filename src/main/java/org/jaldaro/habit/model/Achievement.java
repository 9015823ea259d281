package org.jaldaro.habit.model;

import de.greenrobot.dao.DaoException;

import java.util.Date;

import org.jaldaro.habit.infrastructure.AchievementDao;
import org.jaldaro.habit.infrastructure.DaoSession;

// KEEP INCLUDES - put your custom includes here
// KEEP INCLUDES END
/**
 * Entity mapped to table ACHIEVEMENT.
 */
public class Achievement {

    private Integer span;
    private Integer spanTarget;
    private Date start;
    private Date end;
    private long habitId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient AchievementDao achievementDao;

    private Habit habit;
    private Long habitIdCache;

    // KEEP FIELDS - put your custom fields here
    // KEEP FIELDS END

    public Achievement() {
    }

    /**
     * habitId is a primitive, so every achievement carries a habit key. No DAO session is attached
     * here, so delete, update, refresh and getHabit throw until one is set.
     */
    public Achievement(Integer span, Integer spanTarget, Date start, Date end, long habitId) {
        this.span = span;
        this.spanTarget = spanTarget;
        this.start = start;
        this.end = end;
        this.habitId = habitId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Passing null detaches the entity; the DAO is cleared along with the session.
        this.daoSession = daoSession;
        achievementDao = daoSession != null ? daoSession.getAchievementDao() : null;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        if (achievementDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        achievementDao.delete(this);
    }

    public Date getEnd() {
        return end;
    }

    /** To-one relationship, resolved on first access. */
    public Habit getHabit() {
        // The loaded habit is reused only while habitIdCache still matches habitId. After
        // setHabitId the next call loads the habit again.
        if (habitIdCache == null || !habitIdCache.equals(habitId)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            habit = daoSession.getHabitDao().load(habitId);
            habitIdCache = habitId;
        }
        return habit;
    }

    public long getHabitId() {
        return habitId;
    }

    public Integer getSpan() {
        return span;
    }

    public Integer getSpanTarget() {
        return spanTarget;
    }

    public Date getStart() {
        return start;
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (achievementDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        achievementDao.refresh(this);
    }

    public void setEnd(Date end) {
        this.end = end;
    }

    /** To-one relationship, set a resolved entity and a simple key. */
    public void setHabit(Habit habit) {
        if (habit == null) {
            throw new DaoException("To-one property 'habitId' has not-null constraint; cannot set to-one to null");
        }
        this.habit = habit;
        // The id is unboxed into the primitive key, so the habit must already have an id.
        habitId = habit.getId();
        habitIdCache = habitId;
    }

    public void setHabitId(long habitId) {
        this.habitId = habitId;
    }

    public void setSpan(Integer span) {
        this.span = span;
    }

    public void setSpanTarget(Integer spanTarget) {
        this.spanTarget = spanTarget;
    }

    public void setStart(Date start) {
        this.start = start;
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (achievementDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        achievementDao.update(this);
    }

    // KEEP METHODS - put your custom methods here
    // KEEP METHODS END

}
