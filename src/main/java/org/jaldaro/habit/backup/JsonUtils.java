package org.jaldaro.habit.backup;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tiny helper to avoid json errors during parsing.
 */
public final class JsonUtils {

    /**
     * Returns 0 only when the key is absent; a present value that is not an int still throws
     * JSONException.
     */
    static int optInt(JSONObject object, String key) throws JSONException {
        return object.has(key) ? object.getInt(key) : 0;
    }

    /**
     * Same rule: an absent key gives defaultVal.
     */
    static String optString(JSONObject object, String key, String defaultVal) throws JSONException {
        return object.has(key) ? object.getString(key) : defaultVal;
    }
}
