/*
 * Process-wide wrapper over the app's default SharedPreferences for boolean and string values.
 * Each getter reads through the stored context, and each setter commits one key synchronously.
 * This store is separate from the apprater file that AppRater uses.
 */
package org.jaldaro.habit.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceStore {

    private static PreferenceStore instance;
    private Context context;

    private PreferenceStore(Context context) {
        this.context = context;
    }

    public static PreferenceStore getInstance(Context context) {
        // Double-checked creation: only the first call's context is stored, and later calls return
        // the same instance whatever context they pass.
        if (instance == null) {
            synchronized (PreferenceStore.class) {
                if (instance == null)
                    instance = new PreferenceStore(context);
            }
        }
        return instance;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(context);
        return shared.getBoolean(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(context);
        return shared.getString(key, defaultValue);
    }

    public void setBoolean(String key, boolean value) {
        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = shared.edit();
        editor.putBoolean(key, value);
        // commit writes to disk before returning; its success result is dropped.
        editor.commit();
    }

    public void setString(String key, String value) {
        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = shared.edit();
        editor.putString(key, value);
        editor.commit();
    }
}
