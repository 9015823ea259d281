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

    /**
     * Called once per launch. It counts launches and shows the rate dialog once both thresholds
     * are met.
     */
    public static void appLaunched(Context mContext) {
        SharedPreferences prefs = mContext.getSharedPreferences("apprater", 0);
        // Stops for good once the user chose not to rate.
        if (prefs.getBoolean("dontshowagain", false)) {
            return;
        }

        SharedPreferences.Editor editor = prefs.edit();

        // Increment launch counter
        long launch_count = prefs.getLong("launch_count", 0) + 1;

        editor.putLong("launch_count", launch_count);

        Log.d(tag, "App launch_count: " + launch_count);

        // Get date of first launch
        Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
        // 0 means not yet recorded, so the first counted launch stores the current time.
        if (date_firstLaunch == 0) {
            date_firstLaunch = System.currentTimeMillis();
            editor.putLong("date_firstlaunch", date_firstLaunch);
        }

        // Wait at least seven launches and three days before opening
        if (launch_count >= 7) {
            // 259200000 ms is three days (3 x 24 x 60 x 60 x 1000).
            if (System.currentTimeMillis() >= date_firstLaunch +
                    259200000L) {
                Dialog dialog = new Dialog(mContext);
                dialog.setTitle(R.string.msg_rate_this_app);

                LayoutInflater li = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View v = li.inflate(R.layout.rate_app_dialog, null);

                Button b1 = (Button) v.findViewById(R.id.btn_rate_this_app);
                b1.setOnClickListener(new RateListener(mContext, dialog));

                Button b2 = (Button) v.findViewById(R.id.btn_no_rate);
                // Both listeners share this editor and commit their own changes when tapped.
                b2.setOnClickListener(new NoRateListener(editor, dialog));


                Button b3 = (Button) v.findViewById(R.id.btn_reminder_me_later);
                b3.setOnClickListener(new RemindLaterListener(editor, dialog));

                dialog.setContentView(v);
                dialog.show();
            }
        }

        // Commits the launch count and first-launch date whether or not the dialog was shown.
        editor.commit();
    }

    public static void viewAppInMarket(Context context) {
        // Opens this package's store page through a market: URI.
        Intent viewIntent =
                new Intent("android.intent.action.VIEW",
                        Uri.parse("market://details?id=" + context.getPackageName()));
        context.startActivity(viewIntent);
    }
}
