/*
 * Sets a daily repeating alarm that opens AppNotificationActivity at the time stored in
 * AppSettings, and can cancel it. schedule cancels any earlier alarm before setting the new one.
 * The PendingIntent is rebuilt the same way each time, so cancel matches the one that was
 * scheduled.
 */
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
  /**
   * One day in milliseconds, 24 × 60 × 60 × 1000, used as the repeat interval.
   */
  private final long dayMillis = 86400000L;
  private final String tag = getClass().getSimpleName();

  public NotificationScheduler(Context context)
  {
    this.context = context;
  }

  private PendingIntent createPendingIntent()
  {
    Intent intent = new Intent(this.context, AppNotificationActivity.class);
    intent.setAction("Notification");
    // Request code 0 and the fixed "Notification" action make every intent built here equal for
    // AlarmManager matching.
    return PendingIntent.getActivity(this.context, 0, intent, 0);
  }

  public final void removeSchedule()
  {
    ((AlarmManager)this.context.getSystemService(Context.ALARM_SERVICE)).cancel(createPendingIntent());
  }

  public final void schedule()
  {
    // When notifications are disabled this returns at once and cancels nothing; cancelling is left
    // to removeSchedule.
    if (!AppSettings.getInstance(this.context).isNotificationEnabled())
      return;
    removeSchedule();
    // For example, "08:00" scheduled at 09:15 lands on tomorrow at 08:00, while "21:00" at that
    // moment stays today.
    Calendar notificationTime = AppSettings.getInstance(this.context).getNotificationTime();
    // A time already past today moves to tomorrow.
    if (notificationTime.before(Calendar.getInstance()))
      notificationTime.add(Calendar.DATE, 1);
    // Repeats once a day.
    PendingIntent pendingIntent = createPendingIntent();
    ((AlarmManager)this.context.getSystemService(Context.ALARM_SERVICE)).setRepeating(AlarmManager.RTC_WAKEUP, notificationTime.getTimeInMillis(), this.dayMillis, pendingIntent);
    // The month is zero-based and the hour is on the 12-hour clock.
    Log.i(this.tag, "Schedule:" + notificationTime.get(Calendar.MONTH) + "-" + notificationTime.get(Calendar.DATE) + " " + notificationTime.get(Calendar.HOUR) + ":" + notificationTime.get(Calendar.MINUTE));
  }
}
