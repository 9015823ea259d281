/*
 * Maps a Habit to and from a JSON object of its settings, storing creation time as text in the
 * same pattern EntryJsonConverter uses. fromJson returns null on any failure, so the importer
 * skips that habit. toJson returns an empty object on failure.
 */
package org.jaldaro.habit.backup;

import android.util.Log;

import java.text.SimpleDateFormat;

import org.jaldaro.habit.model.Habit;
import org.json.JSONException;
import org.json.JSONObject;

public class HabitJsonConverter {

    private static final String TAG = HabitJsonConverter.class.getSimpleName();
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

    /**
     * Most keys are required, and a missing one makes the result null. "order" defaults to 0 and
     * both notification text fields default to an empty string, so files without them still load.
     */
    public Habit fromJson(final JSONObject object) {
        try {
            final Habit habit = new Habit();
            habit.setName(object.getString("name"));
            habit.setDescription(object.getString("description"));
            habit.setIconType(object.getInt("iconType"));
            habit.setIcon(object.getString("icon"));
            habit.setOrder(JsonUtils.optInt(object, "order"));
            habit.setNotificationType(object.getInt("notificationType"));
            habit.setNotificationDate(JsonUtils.optString(object, "notificationDate", ""));
            habit.setNotificationTime(JsonUtils.optString(object, "notificationTime", ""));
            habit.setSpan(object.getInt("span"));
            habit.setSpanTarget(object.getInt("spanTarget"));
            habit.setCreation(dateFormat.parse(object.getString("createdAt")));
            return habit;
        } catch (Exception e) {
            Log.e(TAG, "Failed to parse habit from json.", e);
            return null;
        }
    }

    public JSONObject toJson(final Habit habit) {
        try {
            final JSONObject object = new JSONObject();
            object.put("name", habit.getName());
            object.put("description", habit.getDescription());
            object.put("iconType", habit.getIconType());
            object.put("icon", habit.getIcon());
            object.put("notificationType", habit.getNotificationType());
            object.put("notificationDate", habit.getNotificationDate());
            object.put("notificationTime", habit.getNotificationTime());
            object.put("span", habit.getSpan());
            object.put("spanTarget", habit.getSpanTarget());
            // Milliseconds are not kept, so a round trip preserves the creation time only to the
            // second.
            object.put("createdAt", dateFormat.format(habit.getCreation()));
            object.put("order", habit.getOrder());
            return object;
        } catch (JSONException e) {
            Log.e(TAG, "Failed to convert habit to json object.", e);
            // An empty object here makes fromJson return null for this habit on import, because
            // "name" is required, so the habit would be skipped.
            return new JSONObject();
        }
    }

}
