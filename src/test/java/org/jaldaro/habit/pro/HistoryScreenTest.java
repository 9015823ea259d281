/*
 * Drives the history screen for one habit under Robolectric: a header of dates, totals and
 * streaks, and a three-page pager holding a month calendar and two yearly bar charts. `setUp`
 * stores entries in years relative to the current one, so every expected count can be worked out
 * from it. Drawing is checked through `RecordingCanvas`, which records rectangles, their colours
 * and the texts drawn. Pages are reached by selecting them in the pager and looking up the
 * fragment by its pager tag.
 */
package org.jaldaro.habit.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import org.jaldaro.habit.Fixtures;
import org.jaldaro.habit.R;
import org.jaldaro.habit.RecordingCanvas;
import org.jaldaro.habit.model.Habit;
import org.jaldaro.habit.model.HabitException;
import org.jaldaro.habit.ui.chart.ListChartView;
import org.jaldaro.habit.ui.history.CalendarHistoryFragment;
import org.jaldaro.habit.ui.history.DurationChartFragment;
import org.jaldaro.habit.ui.history.OccurrenceChartFragment;
import org.jaldaro.habit.ui.widget.MonthCalendarView;
import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class HistoryScreenTest {

    /**
     * Computed from the clock so the fixture entries always fall in past years.
     */
    private static final int LAST_YEAR = DateTime.now().getYear() - 1;
    private static final String[] MONTHS = { "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct",
            "Nov", "Dec" };

    private Habit habit;
    private HistoryActivity activity;

    /**
     * Three days in a row and two timed entries last year, one entry the year before, and
     * yesterday and today.
     */
    @Before
    public void setUp() {
        Fixtures.resetSettings();
        habit = Fixtures.habit("Read");
        for (int day = 10; day <= 12; day++) {
            Fixtures.log(habit, new DateTime(LAST_YEAR, 3, day, 10, 0), 0);
        }
        // The third argument is minutes: the two entries of this day add up to 120, the only timed
        // entries.
        Fixtures.log(habit, new DateTime(LAST_YEAR, 7, 1, 9, 0), 90);
        Fixtures.log(habit, new DateTime(LAST_YEAR, 7, 1, 18, 0), 30);
        Fixtures.log(habit, new DateTime(LAST_YEAR - 1, 11, 5, 8, 0), 0);
        Fixtures.log(habit, DateTime.now().minusDays(1), 0);
        Fixtures.log(habit, DateTime.now(), 0);
    }

    private HistoryActivity open(long id) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Intent intent = new Intent(home, HistoryActivity.class).putExtra("HabitId", id);
        activity = Robolectric.buildActivity(HistoryActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private Fragment page(int position) {
        ViewPager pager = activity.findViewById(R.id.pager);
        pager.setCurrentItem(position);
        idle();
        // Fragments added by a FragmentPagerAdapter are tagged "android:switcher:<pager
        // id>:<position>".
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
    }

    @Test
    public void headerShowsTheHabitsDatesTotalsAndStreaks() {
        open(habit.getId());
        assertEquals("Read", text(R.id.tv_habit_name));
        assertEquals(DateTimeFormat.forPattern("yyyy/MM/dd").print(new DateTime(habit.getCreation())),
                text(R.id.tv_habit_start_dttm));
        assertEquals(DateTimeFormat.forPattern("yyyy/MM/dd").print(DateTime.now()), text(R.id.tv_habit_last_dttm));
        // Totals: three March days, two July entries, one entry two years back, plus yesterday and
        // today, make 8; 120 minutes show as "2.0" hours.
        assertEquals("8", text(R.id.tv_habit_total));
        assertEquals("2.0", text(R.id.tv_habit_total_time));
        // The longest run is the three consecutive days; the current one is yesterday plus today,
        // 2.
        assertEquals("3", text(R.id.tv_habit_max_steak));
        assertEquals("2", text(R.id.tv_habit_current_steak));
    }

    @Test
    public void habitWithoutEntriesShowsDashAndUnknownIdFails() {
        Habit empty = Fixtures.habit("Run");
        open(empty.getId());
        assertEquals("-", text(R.id.tv_habit_last_dttm));
        assertEquals("0", text(R.id.tv_habit_total));

        // An id with no stored habit makes opening the screen throw HabitException.
        assertThrows(HabitException.class, () -> open(999L));
    }

    @Test
    public void pagerHoldsCalendarCountChartAndHourChartWithItsIndicator() {
        open(habit.getId());
        ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertTrue(page(0) instanceof CalendarHistoryFragment);
        assertTrue(page(1) instanceof OccurrenceChartFragment);
        assertTrue(page(2) instanceof DurationChartFragment);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.indicator).getVisibility());
    }

    @Test
    public void calendarHighlightsDaysWithEntriesAndTappingOneListsThem() {
        open(habit.getId());
        MonthCalendarView month = (MonthCalendarView) ((ViewGroup) page(0).getView()).getChildAt(0);
        // The calendar header holds previous, title and next, in that order.
        TextView title = (TextView) ((ViewGroup) month.getChildAt(0)).getChildAt(1);
        View previous = ((ViewGroup) month.getChildAt(0)).getChildAt(0);
        View next = ((ViewGroup) month.getChildAt(0)).getChildAt(2);
        String thisMonth = DateTimeFormat.forPattern("MMM, yyyy").print(DateTime.now());
        assertEquals(thisMonth, title.getText().toString());
        next.performClick();
        assertEquals(DateTimeFormat.forPattern("MMM, yyyy").print(DateTime.now().plusMonths(1)), title.getText().toString());
        previous.performClick();
        previous.performClick();
        assertEquals(DateTimeFormat.forPattern("MMM, yyyy").print(DateTime.now().minusMonths(1)), title.getText().toString());
        // Forward one, back two, forward one returns to the current month before drawing is read.
        next.performClick();

        View calendar = month.getChildAt(1);
        RecordingCanvas canvas = RecordingCanvas.of(calendar);
        RectF today = cellOf(canvas, String.valueOf(DateTime.now().getDayOfMonth()));
        // Today's cell is drawn with a fill colour, while a day without entries stays transparent.
        assertEquals(Color.argb(255, 51, 181, 229), (int) canvas.rectColors.get(canvas.rects.indexOf(today)));
        // Chosen away from yesterday and today: after the 15th, day 3 lies earlier in the month;
        // otherwise day 27 lies later.
        String noEntryDay = DateTime.now().getDayOfMonth() > 15 ? "3" : "27";
        assertEquals(Color.TRANSPARENT, (int) canvas.rectColors.get(canvas.rects.indexOf(cellOf(canvas, noEntryDay))));

        tap(calendar, cellOf(canvas, noEntryDay));
        // Tapping a day without entries opens no dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        tap(calendar, today);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ListView entries = (ListView) shadowOf(dialog).getView();
        // Today holds one entry, listed with its full formatted time.
        assertEquals(1, entries.getAdapter().getCount());
        assertEquals(DateTimeFormat.forPattern("EEE, HH:mm:ss, MMM dd, yyyy").print(habit.getLastOccurrence().getDateTime()),
                entries.getAdapter().getItem(0));
    }

    /**
     * The calendar draws the seven weekday names, then each cell's square followed by its number.
     * A low number is first found in its own month, a high one last (earlier rows show the month
     * before).
     */
    private static RectF cellOf(RecordingCanvas canvas, String day) {
        RectF found = null;
        for (int cell = 0; cell < canvas.rects.size(); cell++) {
            // Texts are offset by 7 for the weekday names. A low day keeps its first match, while
            // a day of 15 or more is overwritten by each later match, so "27" skips a leading row
            // from the previous month.
            if (canvas.texts.get(7 + cell).equals(day) && (found == null || Integer.parseInt(day) >= 15)) {
                found = canvas.rects.get(cell);
            }
        }
        return found;
    }

    private static void tap(View view, RectF cell) {
        long t = SystemClock.uptimeMillis();
        // A single ACTION_DOWN at the cell's centre is all the calendar needs here to handle the
        // tap.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, cell.centerX(), cell.centerY(), 0));
        idle();
    }

    private static ViewGroup container(Fragment chartPage) {
        return chartPage.getView().findViewById(R.id.bar_chart_container);
    }

    private static List<String> drawnChart(ViewGroup container) {
        View chart = container.getChildAt(0);
        assertTrue(chart instanceof ListChartView);
        // Laid out at a fixed size so the chart has bounds to draw into.
        chart.layout(0, 0, 480, 320);
        return RecordingCanvas.of(chart).texts;
    }

    @Test
    public void countChartDrawsTwelveMonthsOfTheShownYearWithoutZeroLabels() {
        open(habit.getId());
        Fragment counts = page(1);
        View header = counts.getView();
        // One step back shows last year, which holds the March and July entries.
        header.findViewById(R.id.btn_prev_year).performClick();
        assertEquals(String.valueOf(LAST_YEAR), ((TextView) header.findViewById(R.id.tv_year)).getText().toString());

        List<String> drawn = drawnChart(container(counts));
        assertTrue(drawn.containsAll(Arrays.asList(MONTHS)));
        // March counts 3 and July 2.
        assertTrue(drawn.contains("3"));
        assertTrue(drawn.contains("2"));
        assertTrue(drawn.contains(activity.getString(R.string.chart_title_count)));
        // 25 texts: the title, one label per month, and the twelve month names.
        assertEquals(1 + 12 + 12, drawn.size()); // title, one label a month, month names
        DateTime yesterday = DateTime.now().minusDays(1); // on 1 January it falls in December
        // Months with no entries get an empty label. Only on the first day of the year does
        // yesterday fall in last December, making a third labelled month.
        int labelled = yesterday.getYear() == LAST_YEAR ? 3 : 2;
        assertEquals(12 - labelled, drawn.stream().filter(String::isEmpty).count()); // zero months unlabelled

        header.findViewById(R.id.btn_prev_year).performClick();
        header.findViewById(R.id.btn_prev_year).performClick();
        View empty = container(counts).getChildAt(0);
        // Two more steps back reach a year without entries, where a text view replaces the chart.
        assertTrue(empty instanceof TextView);
        header.findViewById(R.id.btn_next_year).performClick();
        // One step forward reaches the year with the single November entry.
        assertTrue(drawnChart(container(counts)).contains("1")); // November two years ago
    }

    @Test
    public void hourChartDrawsMonthlyHoursAndAYearWithoutHoursIsEmpty() {
        open(habit.getId());
        Fragment hours = page(2);
        View header = hours.getView();
        // This year has entries but none timed, so there is no chart.
        assertTrue(container(hours).getChildAt(0) instanceof TextView); // this year: entries, no time

        header.findViewById(R.id.btn_prev_year).performClick();
        List<String> drawn = drawnChart(container(hours));
        // July's 120 minutes are drawn as 2 hours, and the other 11 months are left unlabelled.
        assertTrue(drawn.contains("2"));
        assertTrue(drawn.contains(activity.getString(R.string.chart_title_hour)));
        assertEquals(11, drawn.stream().filter(String::isEmpty).count());

        header.findViewById(R.id.btn_prev_year).performClick();
        // The year before has an entry but no minutes, so it also gets the text view.
        assertTrue(container(hours).getChildAt(0) instanceof TextView); // entries, no hours
    }
}
