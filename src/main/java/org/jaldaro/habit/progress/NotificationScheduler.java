package org.jaldaro.habit.progress;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.Calendar;

import org.jaldaro.habit.pro.AppNotificationActivity;

public final class NotificationScheduler
{
  private Context context;
  private final long dayMillis = 86400000L;
  private final String tag = getClass().getSimpleName();

  public NotificationScheduler(Context context)
  {
    this.context = context;
  }

  /**
   * Same intent, request code 0 and flags every time, so this matches the PendingIntent already
   * registered and cancel can find it.
   */
  private PendingIntent createPendingIntent()
  {
    Intent intent = new Intent(this.context, AppNotificationActivity.class);
    intent.setAction("Notification");
    return PendingIntent.getActivity(this.context, 0, intent, 0);
  }

  public final void removeSchedule()
  {
    ((AlarmManager)this.context.getSystemService("alarm")).cancel(createPendingIntent());
  }

  public final void schedule()
  {
    if (!AppSettings.getInstance(this.context).isNotificationEnabled())
      return;
    // Clears any earlier alarm so only one daily alarm stays registered.
    removeSchedule();
    Calendar notificationTime = AppSettings.getInstance(this.context).getNotificationTime();
    // A time already past today moves to tomorrow. 5 is Calendar.DATE.
    if (notificationTime.before(Calendar.getInstance()))
      notificationTime.add(5, 1);
    // Type 0 is RTC_WAKEUP, repeating every 86400000 ms, which is one day.
    PendingIntent pendingIntent = createPendingIntent();
    ((AlarmManager)this.context.getSystemService("alarm")).setRepeating(0, notificationTime.getTimeInMillis(), 86400000L, pendingIntent);
    // Fields 2, 5, 10 and 12 are MONTH (zero-based), DATE, HOUR (12-hour) and MINUTE.
    Log.i(this.tag, "Schedule:" + notificationTime.get(2) + "-" + notificationTime.get(5) + " " + notificationTime.get(10) + ":" + notificationTime.get(12));
  }
}
