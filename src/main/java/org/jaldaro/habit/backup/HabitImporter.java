/*
 * Reads a backup JSON file made by HabitExporter and stores its habits and entries through
 * HabitRepository. importData checks that the file exists, reads it whole and rejects a dbVersion
 * above 4. It then saves each habit followed by its entries, tying each entry to the saved habit's
 * id. Habits that fail to parse, or whose name the repository already returns, are skipped
 * together with their entries. Other exceptions are wrapped in ImportException.
 */
package org.jaldaro.habit.backup;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import org.apache.commons.io.IOUtils;
import org.jaldaro.habit.model.Habit;
import org.jaldaro.habit.model.HabitEntry;
import org.jaldaro.habit.progress.HabitRepository;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HabitImporter {

    private static final String TAG = HabitImporter.class.getSimpleName();

    private HabitJsonConverter habitConverter = new HabitJsonConverter();
    private EntryJsonConverter entryConverter = new EntryJsonConverter();

    public void importData(final String filePath) {
        Habit habit;
        final HabitRepository repository = HabitRepository.getInstance();
        final File file = new File(filePath);
        if (file.exists()) {
            try {
                final InputStream stream = new FileInputStream(filePath);
                final String json;
                // The inner finally closes the stream even when reading fails; the outer catch
                // then wraps the error.
                try {
                    json = IOUtils.toString(stream);
                } finally {
                    stream.close();
                }
                final JSONObject backup = new JSONObject(json);
                try {
                    // A missing or non-integer dbVersion also ends in the catch below, so such
                    // files are rejected too.
                    if (backup.getInt("dbVersion") > 4) {
                        throw new ImportException("Application db version is higher than the data to be imported.");
                    }
                } catch (JSONException e) {
                    throw new ImportException("Failed to parse database version from file.", e);
                }
                final JSONArray habitsJson = backup.getJSONArray("habits");
                for (int i = 0; i < habitsJson.length(); i++) {
                    final JSONObject object = habitsJson.getJSONObject(i);
                    habit = habitConverter.fromJson(object.getJSONObject("habit"));
                    if (habit == null) {
                        continue;
                    }
                    // Names decide what counts as a duplicate: when the repository already returns
                    // a habit by this name, the incoming one and all its entries are ignored.
                    if (HabitRepository.getInstance().getHabit(habit.getName()) != null) {
                        Log.i(TAG, "Skip importing duplicate habit: " + habit.getName());
                        continue;
                    }

                    // The habit is saved before the entry loop, and each entry gets habit.getId()
                    // as read after this call.
                    repository.saveHabit(habit);
                    final JSONArray entriesJson = object.getJSONArray("entries");
                    for (int j = 0; j < entriesJson.length(); j++) {
                        // Each element is turned into text and parsed again into a new JSONObject
                        // before conversion. Entries that convert to null are skipped, and the
                        // habit stays saved.
                        final JSONObject entryJson = new JSONObject(entriesJson.getString(j));
                        final HabitEntry entry = entryConverter.fromJson(entryJson);
                        if (entry == null) {
                            continue;
                        }
                        entry.setHabitId(habit.getId());
                        repository.saveEntry(entry);
                    }
                    // Reset entry cache in habit.
                    repository.getHabit(habit.getName()).resetEntries();
                }
            } catch (Exception e) {
                Log.e(TAG, "Failed to import file: " + filePath, e);
                throw new ImportException("Failed to import file: " + filePath, e);
            }

        } else {
            // A missing path is reported here directly, outside the wrapping catch.
            throw new ImportException("File doesn't exists: " + filePath);
        }
    }
}
