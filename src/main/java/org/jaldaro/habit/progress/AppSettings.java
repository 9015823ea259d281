/*
 * Reads and writes the app's user settings through a PreferenceStore, with one getter and one
 * setter per key. getInstance lazily creates a single instance from the first context passed, and
 * later contexts are ignored. The notification time is stored as text, and getNotificationTime
 * turns it into a Calendar for today.
 */
package org.jaldaro.habit.progress;

import android.content.Context;

import java.util.Calendar;

import org.jaldaro.habit.util.PreferenceStore;

public class AppSettings
{
  private static AppSettings instance;
  /**
   * Static field, assigned once by the private constructor when the singleton is created.
   */
  private static PreferenceStore preferences;

  private AppSettings(Context context)
  {
    preferences = PreferenceStore.getInstance(context);
  }

  public static AppSettings getInstance(Context context)
  {
    if (instance == null)
      synchronized (AppSettings.class)
      {
        if (instance == null)
        {
          instance = new AppSettings(context);
        }
      }
    return instance;
  }

  /**
   * Today's date at the stored hour and minute. Text not split into two parts by ":" falls back
   * to 20:00, and non-numeric parts throw NumberFormatException.
   */
  public Calendar getNotificationTime()
  {
    Calendar calendar = Calendar.getInstance();
    // Only hour and minute are replaced, so the date, seconds and milliseconds stay those of the
    // current moment.
    calendar.clear(Calendar.HOUR_OF_DAY);
    calendar.clear(Calendar.MINUTE);
    String[] splits = getNotificationTimeStr().split(":");
    int hour = 20;
    int minute = 0;
    if (splits.length == 2)
    {
      // For example, "07:30" gives hour 7 and minute 30.
      hour = Integer.parseInt(splits[0]);
      minute = Integer.parseInt(splits[1]);
    }
    calendar.set(Calendar.HOUR_OF_DAY, hour);
    calendar.set(Calendar.MINUTE, minute);
    return calendar;
  }

  public String getNotificationTimeStr()
  {
    // Defaults to "20:00" when the key was never set; setNotificationTime stores whatever text it
    // is given, unchecked.
    return preferences.getString("notification_time", "20:00");
  }

  public boolean isNotificationEnabled()
  {
    return preferences.getBoolean("review_notification", true);
  }

  public boolean isPlaySound()
  {
    return preferences.getBoolean("notification_sound", true);
  }

  public boolean isTutorialShown()
  {
    return preferences.getBoolean("tutorial_shown", false);
  }

  public boolean isVibrationEnabled()
  {
    return preferences.getBoolean("vibrate_on_log", true);
  }

  public void setNotificationEnabled(boolean enabled)
  {
    preferences.setBoolean("review_notification", enabled);
  }

  public void setNotificationTime(String notificationTime)
  {
    preferences.setString("notification_time", notificationTime);
  }

  public void setPlaySound(boolean playSound)
  {
    preferences.setBoolean("notification_sound", playSound);
  }

  /**
   * This flag only ever gets set; no method here clears it.
   */
  public void setTutorialShown()
  {
    preferences.setBoolean("tutorial_shown", true);
  }

  public void setVibrationEnabled(boolean vibrationEnabled)
  {
    preferences.setBoolean("vibrate_on_log", vibrationEnabled);
  }
}
