package org.jaldaro.habit.model;

import de.greenrobot.dao.DaoException;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.jaldaro.habit.infrastructure.DaoSession;
import org.jaldaro.habit.infrastructure.HabitDao;
import org.jaldaro.habit.infrastructure.HabitEntryDao;
import org.jaldaro.habit.progress.HabitHistory;

// KEEP INCLUDES - put your custom includes here
// KEEP INCLUDES END
/**
 * Entity mapped to table HABIT.
 */
public class Habit {

    private Long id;
    private String name;
    private String description;
    private String icon;
    private Date creation;
    private Integer iconType;
    private Integer notificationType;
    private String notificationDate;

    private String notificationTime;
    private Integer span;
    private Integer spanTarget;
    private Integer order;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient HabitDao habitDao;

    private List entries;
    private List achievements;

    // KEEP FIELDS - put your custom fields here
    public static final int ICON_TYPE_PREDEFINED = 0;
    /**
     * Known values for iconType.
     */
    public static final int ICON_TYPE_USER = 1;
    // KEEP FIELDS END

    public Habit() {
    }

    public Habit(Long id) {
        this.id = id;
    }

    public Habit(Long id, String name, String description, String icon, Date creation, Integer iconType,
        Integer notificationType, String notificationDate, String notificationTime, Integer span, Integer spanTarget,
        Integer order) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.icon = icon;
        this.creation = creation;
        this.iconType = iconType;
        this.notificationType = notificationType;
        this.notificationDate = notificationDate;
        this.notificationTime = notificationTime;
        this.span = span;
        this.spanTarget = spanTarget;
        this.order = order;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Passing null detaches the entity; delete, update and refresh then throw.
        this.daoSession = daoSession;
        habitDao = daoSession != null ? daoSession.getHabitDao() : null;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        if (habitDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        habitDao.delete(this);
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object object) {

        // Equality rests on the id alone. The argument must be a Habit or null, and this habit
        // must have an id.
        Habit habit = (Habit) object;
        if (habit == null) {
            return false;
        }
        return getId().equals(habit.getId());
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public synchronized List getAchievements() {
        // Loaded once and kept. The method is synchronized, so concurrent first calls share one
        // query result.
        if (achievements == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            achievements = daoSession.getAchievementDao()._queryHabit_Achievements(id);
        }
        return achievements;
    }

    public Date getCreation() {
        return creation;
    }

    public String getDescription() {
        return description;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public synchronized List getEntries() {
        if (entries == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            entries = daoSession.getHabitEntryDao()._queryHabit_Entries(id);
        }
        return entries;
    }

    public List getEntries(Calendar byFromDttm, Calendar byToDttm) {
        // Both bounds are required; there is no open-ended range.
        if (byFromDttm == null || byToDttm == null)
            throw new IllegalArgumentException();
        List selectedEntries = new LinkedList();
        // Filters the cached list in memory, so the first call loads every entry of this habit.
        for (HabitEntry entry : (List<HabitEntry>) getEntries()) {
            // Both bounds are strict: an entry exactly at the start or end is left out. The result
            // is a new list, and editing it does not change the cached entries.
            if (entry.getDttmAsCalendar().before(byToDttm) && entry.getDttmAsCalendar().after(byFromDttm)) {
                selectedEntries.add(entry);
            }
        }
        return selectedEntries;
    }

    public HabitHistory getHabitHistory() {
        return HabitHistory.buildHabitHistory(this);
    }

    public String getIcon() {
        return icon;
    }

    public Integer getIconType() {
        return iconType;
    }

    public Long getId() {
        return id;
    }

    public HabitEntry getLastOccurrence() {
        // Queries the database on every call instead of using the cached list, so it also sees
        // entries saved after getEntries was first loaded. It returns the newest entry by Dttm, or
        // null when there is none.
        QueryBuilder qb = daoSession.getHabitEntryDao().queryBuilder();
        qb.where(HabitEntryDao.Properties.HabitId.eq(getId()));
        qb.orderDesc(HabitEntryDao.Properties.Dttm).limit(1);
        return (HabitEntry) qb.unique();
    }

    public String getName() {
        return name;
    }

    public String getNotificationDate() {
        return notificationDate;
    }

    public String getNotificationTime() {
        return notificationTime;
    }

    public Integer getNotificationType() {
        return notificationType;
    }

    public Integer getOrder() {
        return order;
    }

    public Integer getSpan() {
        return span;
    }

    /**
     * Gets the span target.
     *
     * @return the span target
     */
    public Integer getSpanTarget() {
        return spanTarget;
    }

    public int getTotalTimeInMinutes() {
        int total = 0;
        // Sums the durations of all cached entries. Each duration is unboxed, so a null duration
        // throws.
        for (final HabitEntry habitEntry : (List<HabitEntry>) getEntries()) {
            total += habitEntry.getDuration();
        }
        return total;
    }

    /**
     * Checks if is notification enabled.
     *
     * @return true, if is notification enabled
     */
    public boolean isNotificationEnabled() {

        // notification type 1024 means notifications are switched off
        return notificationType.intValue() != 1024;
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (habitDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        habitDao.refresh(this);
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetAchievements() {
        achievements = null;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetEntries() {
        entries = null;
    }

    public void setCreation(Date creation) {
        this.creation = creation;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIconType(Integer iconType) {
        this.iconType = iconType;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNotificationDate(String notificationDate) {
        this.notificationDate = notificationDate;
    }

    public void setNotificationTime(String notificationTime) {
        this.notificationTime = notificationTime;
    }

    public void setNotificationType(Integer notificationType) {
        this.notificationType = notificationType;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public void setSpan(Integer span) {
        this.span = span;
    }

    /**
     * Sets the span target.
     *
     * @param spanTarget
     *            the new span target
     */
    public void setSpanTarget(Integer spanTarget) {
        this.spanTarget = spanTarget;
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (habitDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        habitDao.update(this);
    }

    // KEEP METHODS - put your custom methods here
    // KEEP METHODS END

}
