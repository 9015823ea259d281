/*
 * Writes every habit and its entries from HabitRepository to one JSON file. export makes sure the
 * file and its parent folders exist, loads the habit list, builds the text with buildBackupJson
 * and the two converters, and writes it in a single call. Failures while creating the file,
 * building the JSON or writing reach callers as ExportException.
 */
package org.jaldaro.habit.backup;

import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.List;

import org.jaldaro.habit.model.Habit;
import org.jaldaro.habit.model.HabitEntry;
import org.jaldaro.habit.progress.HabitInfo;
import org.jaldaro.habit.progress.HabitRepository;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HabitExporter {

    private static final String TAG = HabitExporter.class.getSimpleName();

    private HabitJsonConverter habitConverter = new HabitJsonConverter();
    private EntryJsonConverter entryConverter = new EntryJsonConverter();

    /**
     * Produces {"dbVersion":4,"habits":[{"habit":{...},"entries":[...]},...]}. Each array is put
     * into its parent first and filled afterwards; the filled contents still appear because
     * toString runs only at the end, on the same objects.
     */
    private String buildBackupJson(final List<HabitInfo> habits) {
        try {
            final JSONObject root = new JSONObject();
            // HabitImporter rejects files whose dbVersion is above 4, so this number and that
            // check must move together.
            root.put("dbVersion", 4);
            final JSONArray habitArray = new JSONArray();
            root.put("habits", habitArray);

            for (final HabitInfo habitInfo : habits) {
                final JSONObject object = new JSONObject();
                habitArray.put(object);
                final Habit habit = habitInfo.getHabit();
                final JSONObject habitJson = habitConverter.toJson(habit);
                object.put("habit", habitJson);
                final List<HabitEntry> entries = habitInfo.getEntries();
                final JSONArray entryArray = new JSONArray();
                object.put("entries", entryArray);
                for (HabitEntry entry : entries) {
                    final JSONObject entryJson = entryConverter.toJson(entry);
                    entryArray.put(entryJson);
                }
            }

            return root.toString();
        } catch (JSONException e) {
            Log.e(TAG, "Failed to convert habit data to json.", e);
            throw new ExportException("Failed to convert habit data to json.", e);
        }
    }

    public void export(final String path) {
        final File file = new File(path);
        if (!file.exists()) {
            try {
                // Parent folders are created first so that createNewFile does not fail because a
                // directory is missing.
                file.getParentFile().mkdirs();
                file.createNewFile();
                Log.d(TAG, "Create file: " + path);
            } catch (IOException e) {
                Log.e(TAG, e.getMessage(), e);
                throw new ExportException("Failed to create file: " + path, e);
            }
        }

        final List<HabitInfo> habits = HabitRepository.getInstance().getHabitInfoList();
        final String backupJson = buildBackupJson(habits);
        PrintWriter writer = null;
        try {
            // A PrintWriter opened on a File truncates existing content, so an older file at the
            // same path is fully replaced.
            writer = new PrintWriter(new File(path));
            writer.write(backupJson);
            // PrintWriter keeps write errors, such as a full storage, to itself until asked.
            if (writer.checkError()) {
                throw new ExportException("Failed to write habits to file: " + path);
            }
        } catch (FileNotFoundException e) {
            Log.e(TAG, e.getMessage(), e);
            throw new ExportException("Failed to export habits to file: " + path, e);
        } finally {
            // Closing in finally releases the file even when the error check throws.
            if (writer != null) writer.close();
        }
    }

}
