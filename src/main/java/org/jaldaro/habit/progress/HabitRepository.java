/*
 * Stores habits and their entries in SQLite through greenDAO DAOs. InitDataContext opens a
 * writable database and replaces the static instance, and getInstance returns whatever was set,
 * which is null before the first call. After an entry row is inserted or deleted, the owning
 * habit's resetEntries is called. getHabitInfoList wraps every habit in a HabitInfo and sorts the
 * result with HabitOrderComparator.
 */
package org.jaldaro.habit.progress;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.jaldaro.habit.infrastructure.DaoMaster;
import org.jaldaro.habit.infrastructure.DaoSession;
import org.jaldaro.habit.infrastructure.DbOpenHelper;
import org.jaldaro.habit.infrastructure.HabitDao;
import org.jaldaro.habit.infrastructure.HabitEntryDao;
import org.jaldaro.habit.model.Habit;
import org.jaldaro.habit.model.HabitEntry;
import org.jaldaro.habit.order.HabitOrderComparator;

public final class HabitRepository
{
  private static HabitRepository instance;
  private Context context;
  private DaoMaster daoMaster;
  private DaoSession daoSession;
  private HabitDao habitDao;
  private HabitEntryDao habitEntryDao;

  private HabitRepository(Context context)
  {
    this.context = context;
    // The database opens here at construction, and every InitDataContext call opens another one.
    SQLiteDatabase db = new DbOpenHelper(context, null).getWritableDatabase();
    this.daoMaster = new DaoMaster(db);
    this.daoSession = this.daoMaster.newSession();
    this.habitDao = this.daoSession.getHabitDao();
    this.habitEntryDao = this.daoSession.getHabitEntryDao();
  }

  public static void InitDataContext(Context context)
  {
    instance = new HabitRepository(context);
  }

  public static HabitRepository getInstance()
  {
    return instance;
  }

  public final void deleteEntry(HabitEntry entry)
  {
    this.habitEntryDao.deleteByKey(entry.getId());
    entry.getHabit().resetEntries();
  }

  public final void deleteHabit(Habit habit)
  {
    // Entries are deleted before the habit, in two separate transactions.
    this.habitEntryDao.deleteInTx(habit.getEntries());
    this.habitDao.deleteInTx(new Habit[] { habit });
  }

  public final Habit getHabit(long id)
  {
    return this.habitDao.load(Long.valueOf(id));
  }

  public final Habit getHabit(String name)
  {
    Habit habit = null;
    // An empty name skips the query and returns null; when several habits match, the first one in
    // query order is returned.
    if (name.length() > 0)
    {
      QueryBuilder queryBuilder = this.habitDao.queryBuilder();
      queryBuilder.where(HabitDao.Properties.Name.eq(name));
      List habits = queryBuilder.list();
      if ((habits != null) && (habits.size() > 0))
        habit = (Habit)habits.get(0);
    }
    return habit;
  }

  public final List<HabitInfo> getHabitInfoList()
  {
    List infoList = new ArrayList();
    Iterator iterator = this.habitDao.loadAll().iterator();
    while (iterator.hasNext())
      infoList.add(new HabitInfo((Habit)iterator.next()));
    Collections.sort(infoList, new HabitOrderComparator());
    return infoList;
  }

  public final List<Habit> getHabits()
  {
    return this.habitDao.loadAll();
  }

  public final void logHabitOccurrence(Habit habit, Date date, int duration)
  {
    // The habit must already have an id, because a null id throws NullPointerException on
    // longValue.
    HabitEntry entry = new HabitEntry(habit.getId().longValue(), date, duration);
    this.habitEntryDao.insertInTx(new HabitEntry[] { entry });
    habit.resetEntries();
  }

  public final void saveEntry(HabitEntry entry)
  {
    // Inserts a new entry with the same habit, date and duration through logHabitOccurrence. The
    // passed object itself is not written, and its id is not used.
    logHabitOccurrence(getHabit(entry.getHabitId()), entry.getDttm(), entry.getDuration().intValue());
  }

  public final void saveHabit(Habit habit)
  {
    // A null id means the habit is not yet stored, so it is inserted; otherwise the existing row
    // is updated.
    if (habit.getId() == null)
    {
      this.habitDao.insert(habit);
      return;
    }
    this.habitDao.update(habit);
  }
}
