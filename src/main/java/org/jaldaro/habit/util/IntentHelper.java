/*
 * Builds and checks intents that leave the app: an e-mail draft, and a check for a store page for
 * this package.
 */
package org.jaldaro.habit.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class IntentHelper {

    /**
     * An e-mail to the given addresses with the subject and body filled in.
     */
    public static Intent createEmailIntent(String[] to, String subject, String body) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // This MIME type asks the system for apps that send e-mail messages.
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL, to);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        return intent;
    }

    /**
     * True when some installed activity answers market:// links for this package.
     */
    public static boolean googleMarketExists(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + context.getPackageName()));
        // resolveActivity returns null when no installed activity handles the intent, which gives
        // false.
        return intent.resolveActivity(context.getPackageManager()) != null;
    }
}
