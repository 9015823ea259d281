package org.jaldaro.habit.model;

import de.greenrobot.dao.DaoException;

import java.util.Calendar;
import java.util.Date;

import org.jaldaro.habit.infrastructure.DaoSession;
import org.jaldaro.habit.infrastructure.HabitEntryDao;
import org.joda.time.DateTime;

// KEEP INCLUDES - put your custom includes here
// KEEP INCLUDES END
/**
 * Entity mapped to table HABIT_ENTRY.
 */
public class HabitEntry {

    private Long id;
    private Date dttm;
    private Integer duration;
    private long habitId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient HabitEntryDao habitEntryDao;

    private Habit habit;
    private Long habitIdCache;

    // KEEP FIELDS - put your custom fields here
    private Calendar dttmCalendar;
    // KEEP FIELDS END

    public HabitEntry() {
    }

    /**
     * id stays null here; the int duration is boxed into the Integer field.
     */
    public HabitEntry(long habitId, Date dttm, int duration) {
        this.habitId = habitId;
        this.dttm = dttm;
        this.duration = duration;
    }

    public HabitEntry(Long id) {
        this.id = id;
    }

    public HabitEntry(Long id, Date dttm, Integer duration, long habitId) {
        this.id = id;
        this.dttm = dttm;
        this.duration = duration;
        this.habitId = habitId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Passing null detaches the entity; delete, update and refresh then throw.
        this.daoSession = daoSession;
        habitEntryDao = daoSession != null ? daoSession.getHabitEntryDao() : null;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        if (habitEntryDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        habitEntryDao.delete(this);
    }

    /**
     * Gets the date time.
     *
     * @return the date time
     */
    public DateTime getDateTime() {

        // Built in the default time zone from the stored millis, so dttm must be set.
        return new DateTime(getDttm().getTime());
    }

    public Date getDttm() {
        return dttm;
    }

    /**
     * Retrieves DateTime as Calendar instance
     * @return a Calendar instance reflecting date set for this entry
     */
    public Calendar getDttmAsCalendar() {
        // Built on first call and reused until setDttm changes the date. The same instance is
        // returned meanwhile, so changing it alters what later callers and Habit range filters see.
        if (dttmCalendar == null) {
            dttmCalendar = Calendar.getInstance();
            dttmCalendar.setTime(getDttm());
        }

        return dttmCalendar;
    }

    public Integer getDuration() {
        return duration;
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

    public Long getId() {
        return id;
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (habitEntryDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        habitEntryDao.refresh(this);
    }

    public void setDttm(Date dttm) {
        this.dttm = dttm;
        // The calendar is built again from the new date on the next call.
        dttmCalendar = null;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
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

    public void setId(Long id) {
        this.id = id;
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (habitEntryDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        habitEntryDao.update(this);
    }

    // KEEP METHODS - put your custom methods here
    // KEEP METHODS END

}
