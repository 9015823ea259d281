/*
 * Robolectric tests for the tutorial, the rate prompt, the rate and feedback menu items and the
 * exit confirmation on the home screen. Each test builds the home screen and then looks at the
 * intents it started, the dialogs it showed or the "apprater" preferences it wrote. The rate
 * prompt tests write the launch count and first launch time before each start, so that one start
 * decides whether the prompt shows. Dialog shadows are reset where a test must tell a new dialog
 * from one shown earlier.
 */
package org.jaldaro.habit.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.viewpagerindicator.LinePageIndicator;

import org.jaldaro.habit.Fixtures;
import org.jaldaro.habit.R;
import org.jaldaro.habit.ui.history.TutorialEndingFragment;
import org.jaldaro.habit.ui.history.TutorialFragment;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TutorialRatingExitTest {

    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    @Before
    public void setUp() {
        Fixtures.resetSettings();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent nextStarted(HomeActivity home, Class<?> screen) {
        Intent intent;
        // Takes started intents off until one targets the screen; gives null when none are left
        // and stops early at an intent with no component.
        do {
            intent = shadowOf(home).getNextStartedActivity();
        } while (intent != null && intent.getComponent() != null
                && !intent.getComponent().getClassName().equals(screen.getName()));
        return intent;
    }

    private static SharedPreferences rater() {
        // The rate prompt keeps its launch count and first launch time in this file.
        return RuntimeEnvironment.getApplication().getSharedPreferences("apprater", Context.MODE_PRIVATE);
    }

    @Test
    public void tutorialShowsAtTheFirstStartOnlyAndFromTheMenuEveryTime() {
        HomeActivity first = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Intent tutorial = nextStarted(first, TutorialActivity.class);
        assertEquals(TutorialActivity.class.getName(), tutorial.getComponent().getClassName());

        HomeActivity second = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The second start opens no tutorial by itself; only the menu item does.
        assertNull(nextStarted(second, TutorialActivity.class));
        shadowOf(second).clickMenuItem(R.id.action_view_tutorial);
        assertEquals(TutorialActivity.class.getName(), nextStarted(second, TutorialActivity.class).getComponent().getClassName());

        ActivityController<TutorialActivity> controller = Robolectric.buildActivity(TutorialActivity.class, tutorial).setup();
        TutorialActivity screen = controller.get();
        idle();
        ViewPager pager = screen.findViewById(R.id.pager);
        // Six pages, with the line indicator under the pager.
        assertEquals(6, pager.getAdapter().getCount());
        assertTrue(screen.findViewById(R.id.indicator) instanceof LinePageIndicator);
        pager.setCurrentItem(0);
        idle();
        TutorialFragment help = (TutorialFragment) screen.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":0");
        assertEquals(screen.getString(R.string.msg_tutorial_click_to_add),
                ((TextView) help.getView().findViewById(R.id.tv_tutorial_help_msg)).getText().toString());

        // After being recreated the first page must show the same help text again.
        screen = controller.recreate().get(); // turned: the page comes back from the saved state
        idle();
        pager = screen.findViewById(R.id.pager);
        help = (TutorialFragment) screen.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":0");
        assertEquals(screen.getString(R.string.msg_tutorial_click_to_add),
                ((TextView) help.getView().findViewById(R.id.tv_tutorial_help_msg)).getText().toString());

        pager.setCurrentItem(5);
        idle();
        TutorialEndingFragment ending = (TutorialEndingFragment) screen.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":5");
        // The button on the last page, position 5, ends the tutorial screen.
        ending.getView().findViewById(R.id.btn_tutorial_ending).performClick();
        assertTrue(screen.isFinishing());
    }

    private static Dialog launchOnDay(long launches, long firstLaunchDaysAgo) {
        // One less than the launches is stored because the start below counts itself; the first
        // launch is set that many days back.
        rater().edit().putLong("launch_count", launches - 1)
                .putLong("date_firstlaunch", System.currentTimeMillis() - firstLaunchDaysAgo * DAY).commit();
        // Cleared so that getLatestDialog shows only a dialog from this start, or null.
        ShadowDialog.reset();
        Robolectric.buildActivity(HomeActivity.class).setup();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void ratePromptWaitsForSevenLaunchesAndThreeDays() {
        // 6 launches over 10 days is too few launches, and 9 launches over 2 days is too soon; 7
        // launches and 3 days shows the prompt.
        assertNull(launchOnDay(6, 10));
        assertNull(launchOnDay(9, 2));
        Dialog prompt = launchOnDay(7, 3);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.msg_rate_this_app),
                shadowOf(prompt).getTitle().toString());
    }

    @Test
    public void rateOpensTheStorePageNoNeverAsksAgainAndLaterStartsTheCountsOver() {
        Dialog prompt = launchOnDay(8, 5);
        // Rate closes the prompt and opens the store page for the app, after any earlier intents
        // are taken off.
        prompt.findViewById(R.id.btn_rate_this_app).performClick();
        assertFalse(prompt.isShowing());
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (!Intent.ACTION_VIEW.equals(store.getAction())) {
            store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(Uri.parse("market://details?id=org.jaldaro.habit"), store.getData());

        launchOnDay(8, 5).findViewById(R.id.btn_reminder_me_later).performClick();
        // Later sets both counts to 0, so the next start counts 1, records a first launch time and
        // asks nothing.
        assertEquals(0, rater().getLong("launch_count", -1));
        assertEquals(0, rater().getLong("date_firstlaunch", -1));
        ShadowDialog.reset();
        Robolectric.buildActivity(HomeActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(1, rater().getLong("launch_count", -1));
        assertTrue(rater().getLong("date_firstlaunch", 0) > 0);

        launchOnDay(8, 5).findViewById(R.id.btn_no_rate).performClick();
        // After No the prompt never shows, even at 20 launches over 30 days.
        assertNull(launchOnDay(20, 30));
    }

    @Test
    public void menuRateOpensTheStoreWhenOneAnswersElseSaysThereIsNone() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(home).clickMenuItem(R.id.action_rate_app);
        AlertDialog none = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // With no app that answers market links, the menu item shows a message dialog instead.
        assertEquals(home.getString(R.string.msg_no_market_found), shadowOf(none).getMessage().toString());

        ComponentName storeApp = new ComponentName("com.example.store", "com.example.store.Details");
        IntentFilter market = new IntentFilter(Intent.ACTION_VIEW);
        market.addCategory(Intent.CATEGORY_DEFAULT);
        // The added store activity accepts market links with the default category, so the same
        // menu item now starts the store intent.
        market.addDataScheme("market");
        shadowOf(home.getPackageManager()).addActivityIfNotPresent(storeApp);
        shadowOf(home.getPackageManager()).addIntentFilterForActivity(storeApp, market);
        shadowOf(home).clickMenuItem(R.id.action_rate_app);
        Intent store = shadowOf(home).getNextStartedActivity();
        while (!Intent.ACTION_VIEW.equals(store.getAction())) {
            store = shadowOf(home).getNextStartedActivity();
        }
        assertEquals(Uri.parse("market://details?id=org.jaldaro.habit"), store.getData());
    }

    @Test
    public void feedbackWritesAnEmailWithTheFeedbackSubject() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(home).clickMenuItem(R.id.action_feedback);
        Intent email = shadowOf(home).getNextStartedActivity();
        while (!Intent.ACTION_SEND.equals(email.getAction())) {
            email = shadowOf(home).getNextStartedActivity();
        }
        // The email carries the feedback subject and exactly one recipient.
        assertEquals(home.getString(R.string.feedback_email_title), email.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(1, email.getStringArrayExtra(Intent.EXTRA_EMAIL).length);
    }

    @Test
    public void backOrQuitWithoutAnAdAsksToExitAndCancelStays() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();

        // Back, sent straight to onKeyDown, shows the exit confirmation.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog exit = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(home.getString(R.string.msg_exit), shadowOf(exit).getMessage().toString());
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(exit.isShowing());
        // Cancel closes the dialog and the home screen keeps running.
        assertFalse(home.isFinishing());
        // OK ends the process with System.exit, so it is not pressed here.

        ShadowAlertDialog.reset();
        shadowOf(home).clickMenuItem(R.id.action_quit);
        exit = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(home.getString(R.string.msg_exit), shadowOf(exit).getMessage().toString());
        // Quit shows the same confirmation with its OK button shown.
        assertEquals(View.VISIBLE, exit.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
    }
}
