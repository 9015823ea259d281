/*
 * Counts launches in the private apprater preferences. Once there have been at least seven
 * launches and three days have passed since the first, it shows a rating dialog on every launch
 * until the opt-out or remind-later button changes the stored state. The button listeners receive
 * the same editor this method fills, and the opt-out flag makes later launches return at once.
 */
package org.jaldaro.habit.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import org.jaldaro.habit.R;

public class AppRater {

    private static final String tag = AppRater.class.getSimpleName();

    public static void appLaunched(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("apprater", Context.MODE_PRIVATE);
        if (prefs.getBoolean("dontshowagain", false)) {
            return;
        }

        SharedPreferences.Editor editor = prefs.edit();

        // Increment launch counter
        long launchCount = prefs.getLong("launch_count", 0) + 1;

        editor.putLong("launch_count", launchCount);

        Log.d(tag, "App launch_count: " + launchCount);

        // Get date of first launch
        Long firstLaunchDate = prefs.getLong("date_firstlaunch", 0);
        // Zero marks an unset first launch; the remind-later button writes zero to restart the
        // wait.
        if (firstLaunchDate == 0) {
            firstLaunchDate = System.currentTimeMillis();
            editor.putLong("date_firstlaunch", firstLaunchDate);
        }

        // Wait at least seven launches and three days before opening
        if (launchCount >= 7) {
            // 259200000 ms is 3 × 24 × 3600 × 1000.
            if (System.currentTimeMillis() >= firstLaunchDate +
                    259200000L) {
                Dialog dialog = new Dialog(context);
                dialog.setTitle(R.string.msg_rate_this_app);

                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View view = inflater.inflate(R.layout.rate_app_dialog, null);

                Button rateButton = (Button) view.findViewById(R.id.btn_rate_this_app);
                rateButton.setOnClickListener(new RateListener(context, dialog));

                Button noRateButton = (Button) view.findViewById(R.id.btn_no_rate);
                noRateButton.setOnClickListener(new NoRateListener(editor, dialog));


                Button remindLaterButton = (Button) view.findViewById(R.id.btn_reminder_me_later);
                remindLaterButton.setOnClickListener(new RemindLaterListener(editor, dialog));

                dialog.setContentView(view);
                dialog.show();
            }
        }

        // Commits the new count and, on a first run, the first-launch time, whether or not the
        // dialog was shown.
        editor.commit();
    }

    /**
     * Opens the market URI for this app's own package; with no app to handle it, startActivity
     * throws ActivityNotFoundException.
     */
    public static void viewAppInMarket(Context context) {
        Intent viewIntent =
                new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + context.getPackageName()));
        context.startActivity(viewIntent);
    }
}
