/*
 * Tests the home screen's backup menu end to end: export to the public Downloads folder, import
 * through a file chooser result, rejection of bad files, and a full round trip. AsyncTask work
 * goes to a paused executor, so each step calls idle to run the main looper, then the queued
 * background work, then the main looper again for the results posted back. Messages are read from
 * the latest AlertDialog and store state from HabitRepository.
 */
package org.jaldaro.habit.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.jaldaro.habit.Fixtures;
import org.jaldaro.habit.R;
import org.jaldaro.habit.backup.ExportException;
import org.jaldaro.habit.backup.HabitExporter;
import org.jaldaro.habit.model.Habit;
import org.jaldaro.habit.model.HabitEntry;
import org.jaldaro.habit.progress.HabitInfo;
import org.jaldaro.habit.progress.HabitRepository;
import org.joda.time.DateTime;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class BackupTest {

    private HomeActivity activity;
    /**
     * Holds AsyncTask work until background.runAll, so no task runs on a real thread while the
     * test checks state.
     */
    private final PausedExecutorService background = new PausedExecutorService();

    @Before
    public void setUp() {
        // Runs before start, so the settings singletons bind to this test's new application.
        Fixtures.resetSettings();
        ShadowPausedAsyncTask.overrideExecutor(background);
    }

    private void start() {
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
    }

    private void idle() {
        // The order matters: the first pass shows pending UI and starts tasks, the background pass
        // runs them, and the last pass delivers their results to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        background.runAll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void menuChoice(int button) {
        // The export menu item opens a dialog whose negative button exports and whose positive
        // button imports.
        shadowOf(activity).clickMenuItem(R.id.action_export);
        idle();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(button).performClick();
        idle();
    }

    private String export() {
        menuChoice(DialogInterface.BUTTON_NEGATIVE);
        // The export result arrives as the message of a newer dialog.
        return shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private String importFile(File file) {
        return importFrom(Uri.fromFile(file));
    }

    /** Menu, Import, then the file chooser answers with the file's address. */
    private String importFrom(Uri address) {
        menuChoice(DialogInterface.BUTTON_POSITIVE);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The started activity is a chooser, and the request it wraps is what the import asked
        // for.
        Intent asked = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, asked.getAction());
        assertEquals("text/*", asked.getType());
        // Feeds the address back as if the user had picked it, and idle then runs the import task
        // and shows its result dialog.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(address));
        idle();
        return shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private int rows() {
        return ((ListView) activity.findViewById(R.id.habit_list)).getCount();
    }

    private static File write(String json) throws IOException {
        // A temporary file that the import can open through a file address.
        File file = File.createTempFile("backup", ".json");
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(json);
        }
        return file;
    }

    private static String habitJson(String name, String... entries) {
        StringBuilder list = new StringBuilder();
        for (String dttm : entries) {
            // A comma goes only before the second and later entries, so with no entries the list
            // stays empty and entries becomes []. Each entry has duration 5.
            list.append(list.length() == 0 ? "" : ",").append("{\"dttm\":\"").append(dttm).append("\",\"duration\":5}");
        }
        return "{\"habit\":{\"name\":\"" + name + "\",\"description\":\"\",\"iconType\":0,\"icon\":\"2130837505\","
                + "\"notificationType\":1024,\"span\":0,\"spanTarget\":0,\"createdAt\":\"2024/01/02 03:04:05\"},"
                + "\"entries\":[" + list + "]}";
    }

    @Test
    public void exportWritesEveryHabitWithItsEntriesToANewDownloadsFile() throws Exception {
        Habit read = Fixtures.habit("Read");
        Fixtures.log(read, DateTime.now().minusDays(1), 30);
        Fixtures.log(read, DateTime.now(), 0);
        Fixtures.habit("Run");
        start();

        String message = export();
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File[] files = downloads.listFiles();
        // A fresh Robolectric environment starts with Downloads empty, so one export leaves
        // exactly one file.
        assertEquals(1, files.length);
        assertEquals(activity.getString(R.string.msg_export_success, files[0].getAbsolutePath()), message);

        JSONObject backup = new JSONObject(new String(Files.readAllBytes(files[0].toPath()), StandardCharsets.UTF_8));
        // The export stamps version 4 on the file.
        assertEquals(4, backup.getInt("dbVersion"));
        JSONArray habits = backup.getJSONArray("habits");
        assertEquals(2, habits.length());
        assertEquals("Read", habits.getJSONObject(0).getJSONObject("habit").getString("name"));
        // Read, saved first, comes first with both its logged entries, and Run follows with none.
        assertEquals(2, habits.getJSONObject(0).getJSONArray("entries").length());
        assertEquals(0, habits.getJSONObject(1).getJSONArray("entries").length());
    }

    @Test
    public void exportThatCannotWriteShowsTheFailureMessage() throws Exception {
        Fixtures.habit("Read");
        start();
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // With the folder removed and a plain file in its place, creating the export file fails.
        downloads.delete();
        assertTrue(downloads.createNewFile()); // a file where the folder should be

        assertEquals(activity.getString(R.string.msg_export_failed), export());
        // A full storage (Linux's /dev/full) takes the file but refuses the text.
        assertThrows(ExportException.class, () -> new HabitExporter().export("/dev/full"));
    }

    @Test
    public void importAddsNewHabitsSkipsExistingNamesWithTheirEntriesAndRefreshesTheList() throws Exception {
        Habit read = Fixtures.habit("Read");
        Fixtures.log(read, DateTime.now(), 0);
        start();
        // This file is version 3, older than the 4 the exporter writes, and it is accepted. Read
        // already exists and Run is new.
        File file = write("{\"dbVersion\":3,\"habits\":[" + habitJson("Read", "2024/05/01 10:00:00", "2024/05/02 10:00:00")
                + "," + habitJson("Run", "2024/05/01 07:30:00", "2024/05/03 07:30:00") + "]}");

        assertEquals(activity.getString(R.string.msg_data_import_msg), importFile(file));
        // Run was added and the list was reloaded, while Read was not duplicated.
        assertEquals(2, rows());
        // The existing Read keeps its single entry, so the entries listed under a skipped name are
        // dropped as well.
        assertEquals(1, read.getEntries().size());
        Habit run = HabitRepository.getInstance().getHabit("Run");
        assertEquals(2, run.getEntries().size());
        // The later of Run's two entries comes first, and its time and its duration of 5 survive
        // parsing.
        assertEquals(new DateTime(2024, 5, 3, 7, 30).toDate(), ((HabitEntry) run.getEntries().get(0)).getDttm());
        assertEquals(Integer.valueOf(5), ((HabitEntry) run.getEntries().get(0)).getDuration());

        // A chooser may answer with a content:// address, which the document's provider opens.
        Uri document = Uri.parse("content://com.android.providers.downloads.documents/document/12");
        // Registers the bytes that Robolectric's resolver returns when the import opens this
        // address.
        shadowOf(activity.getContentResolver()).registerInputStream(document,
                new ByteArrayInputStream(("{\"dbVersion\":4,\"habits\":[" + habitJson("Swim", "2024/05/01 10:00:00") + "]}")
                        .getBytes(StandardCharsets.UTF_8)));
        assertEquals(activity.getString(R.string.msg_data_import_msg), importFrom(document));
        assertEquals(1, HabitRepository.getInstance().getHabit("Swim").getEntries().size());
    }

    @Test
    public void newerVersionBrokenJsonOrMissingFileFailAndLeaveTheListAsItWas() throws Exception {
        Fixtures.habit("Read");
        start();
        String failed = activity.getString(R.string.msg_import_failed);

        // Three failures in turn: a version newer than the app writes, JSON cut off before its
        // closing brackets, and a file that does not exist.
        assertEquals(failed, importFile(write("{\"dbVersion\":5,\"habits\":[" + habitJson("Run") + "]}")));
        assertEquals(failed, importFile(write("{\"dbVersion\":4,\"habits\":[" + habitJson("Run"))));
        assertEquals(failed, importFile(new File(activity.getCacheDir(), "missing.json")));
        // Nothing from the rejected files reached either the list or the store.
        assertEquals(1, rows());
        assertEquals(1, HabitRepository.getInstance().getHabits().size());
    }

    @Test
    public void exportedDataImportedIntoAnEmptyStoreGivesBackTheSameHabitsAndEntries() throws Exception {
        // Every field gets a non-default value, so a field lost in export or import would change
        // the comparison.
        Habit read = new Habit(null, "Read", "Pages", "2130837506", new DateTime(2024, 1, 2, 3, 4, 5).toDate(), 0, 2,
                "1,3", "08:15", 3, 10, 1);
        HabitRepository.getInstance().saveHabit(read);
        Fixtures.log(read, new DateTime(2024, 2, 3, 4, 5, 6), 45);
        Fixtures.log(read, new DateTime(2024, 2, 4, 4, 5, 6), 0);
        Fixtures.habit("Run");
        start();
        List<String> before = describeStore();
        export();
        File exported = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).listFiles()[0];
        // Empties the store, so the import cannot skip any habit as an existing name.
        for (Habit habit : HabitRepository.getInstance().getHabits()) {
            HabitRepository.getInstance().deleteHabit(habit);
        }
        assertTrue(HabitRepository.getInstance().getHabits().isEmpty());

        importFile(exported);
        assertEquals(before, describeStore());
    }

    private static List<String> describeStore() {
        List<String> lines = new ArrayList<>();
        for (HabitInfo info : HabitRepository.getInstance().getHabitInfoList()) {
            Habit h = info.getHabit();
            lines.add(h.getName() + "|" + h.getDescription() + "|" + h.getIcon() + "|" + h.getIconType() + "|"
                    + h.getNotificationType() + "|" + h.getNotificationDate() + "|" + h.getNotificationTime() + "|"
                    + h.getSpan() + "|" + h.getSpanTarget() + "|" + h.getOrder() + "|" + h.getCreation().getTime() / 1000);
            // Entries are listed under their habit in repository order, so an import that
            // reordered or lost entries changes the lines.
            for (Object o : h.getEntries()) {
                HabitEntry e = (HabitEntry) o;
                lines.add("  " + e.getDttm().getTime() / 1000 + "|" + e.getDuration());
            }
        }
        return lines;
    }
}
