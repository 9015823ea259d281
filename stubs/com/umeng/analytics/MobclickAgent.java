/*
 * Stand-in for the analytics service's agent, which cannot be had here. It sends nothing and only
 * logs the events that the app reports.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

    private static final String TAG = "MobclickAgent";

    private static boolean debugMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void onEvent(Context context, String event) {
        Log.i(TAG, "event: " + event);
    }

    /**
     * Records no session, unlike the real agent, and only logs in debug mode.
     */
    public static void onResume(Context context) {
        if (debugMode) {
            Log.d(TAG, "resume: " + context.getClass().getSimpleName());
        }
    }

    public static void onPause(Context context) {
        if (debugMode) {
            Log.d(TAG, "pause: " + context.getClass().getSimpleName());
        }
    }
}
