/*
 * Converts one habit entry to and from a JSON object holding a "dttm" text timestamp and a
 * "duration" number, for use by the backup exporter and importer.
 */
package org.jaldaro.habit.backup;

import android.util.Log;

import java.text.SimpleDateFormat;

import org.jaldaro.habit.model.HabitEntry;
import org.json.JSONException;
import org.json.JSONObject;

public class EntryJsonConverter {

    private static String TAG = EntryJsonConverter.class.getSimpleName();
    /**
     * Both directions share this pattern, so a timestamp written by toJson parses back in
     * fromJson, but only down to the second: milliseconds are dropped on export.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

    public HabitEntry fromJson(final JSONObject object) {
        HabitEntry entry = null;
        try {
            entry = new HabitEntry();
            entry.setDttm(dateFormat.parse(object.getString("dttm")));
            entry.setDuration(JsonUtils.optInt(object, "duration"));
        } catch (Exception e) {
            Log.e(TAG, "Failed to parse habit entry from json object: " + object.toString(), e);
            entry = null;
        }

        return entry;
    }

    public JSONObject toJson(final HabitEntry entry) {
        JSONObject object = new JSONObject();
        try {
            object.put("dttm", dateFormat.format(entry.getDttm()));
            object.put("duration", entry.getDuration());
        } catch (JSONException e) {
            // If a put fails, the partly filled object is swapped for an empty one, so the caller
            // never gets half an entry.
            object = new JSONObject();
        }

        return object;
    }
}
