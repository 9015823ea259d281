/*
 * Draws a month grid and reports taps on its days. Each onDraw rebuilds the 6x7 `cells` array from
 * `monthHelper`, which the constructor starts at the current month and nextMonth/previousMonth
 * move. While rebuilding, it records the cell for the real current date in `today`. It then paints
 * one header row of weekday names and one square per cell, colored by highlight state.
 * onTouchEvent hit-tests the bounds that onDraw stored on each cell, so taps only map to days
 * after a draw has run. setHighlighted supplies the dates painted with the highlight color.
 */
package org.jaldaro.habit.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.Log;
import android.util.MonthDisplayHelper;
import android.view.MotionEvent;
import android.view.View;

import java.util.Calendar;
import java.util.List;

import org.jaldaro.habit.R;
import org.jaldaro.habit.util.DateUtils;

public class CalendarView extends View {
    private final String TAG = CalendarView.class.getSimpleName();

    private final int defaultPadding = 14;
    private final int defaultWidth = 60;
    private final int defaultHeight = 60;
    private final int rowCount = 6;
    private final int columnCount = 7;
    private final int weekDayCount = 7;

    /**
     * Rebuilt from scratch on every onDraw; the bounds set there are what onTouchEvent later tests
     * against.
     */
    private CalendarDay[][] cells = new CalendarDay[rowCount][columnCount];
    /**
     * Cell for the current date in the shown month, or null when the shown month is not the
     * current one. It is compared by identity in onDraw.
     */
    private CalendarDay today = null;
    private final int selectedColor = Color.argb(255, 51, 181, 229);
    private final int headerColor = Color.TRANSPARENT;
    private final int textColor = getResources().getColor(R.color.gray_text);
    private final int headerTextColor = Color.TRANSPARENT;
    private final int weekendColor = Color.argb(255, 200, 200, 200);
    private final int cellBorderColor = Color.TRANSPARENT;
    private final int outOfMonthColor = Color.argb(255, 200, 200, 200);
    private final int gridPadding = Color.TRANSPARENT;
    private final int noColor = -1;
    private final int highlightColor = Color.argb(255, 51, 181, 229);

    private final float headerTextSize = 32;
    private final float textSize = 32;
    private Paint dayPaint;
    private Paint dayNamePaint;
    private String[] weekDays;
    private MonthDisplayHelper monthHelper;
    private List highlightedDates;
    private DaySelectedListener daySelectedListener;

    /**
     * Starts on the current year and month (Calendar.MONTH is 0-based) and uses 14 px padding on
     * every side.
     */
    public CalendarView(Context context) {
        super(context);

        weekDays = getResources().getStringArray(R.array.calendarWeekDays);
        Calendar cal = Calendar.getInstance();
        monthHelper = new MonthDisplayHelper(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH));

        setPadding(defaultPadding, defaultPadding, defaultPadding, defaultPadding);
    }

    /**
     * Centers text vertically by moving the baseline half the glyph height below center. For
     * example, ascent -30 and descent 8 put the baseline at centerY + 11.
     */
    private static void drawCenteredText(Canvas canvas, String txt, Rect bounds, Paint paint) {
        Paint.FontMetrics metrics = new Paint.FontMetrics();
        paint.setTextAlign(Paint.Align.CENTER);
        paint.getFontMetrics(metrics);
        canvas.drawText(txt, bounds.centerX(), bounds.centerY() - (metrics.ascent + metrics.descent) / 2f, paint);
    }

    /**
     * Elements must be Calendar instances. Each is compared with the cell's date on year, month
     * and day-of-month only, so time of day is ignored.
     */
    private boolean isHighlighted(CalendarDay day) {
        if (day == null || highlightedDates == null || highlightedDates.isEmpty())
            return false;

        int[] fields = {Calendar.YEAR, Calendar.MONTH, Calendar.DATE};

        Calendar dayInMonth = day.getDate();
        for (Object o : highlightedDates) {
            Calendar highlightedDate = (Calendar) o;
            if (DateUtils.Equals(highlightedDate, dayInMonth, fields))
                return true;
        }
        return false;
    }

    public int getMonth() {
        return monthHelper.getMonth();
    }

    public int getYear() {
        return monthHelper.getYear();
    }

    /**
     * Clears `today` so a stale cell from the old month is not styled. The next onDraw sets it
     * again only if the new month is current.
     */
    public void nextMonth() {
        monthHelper.nextMonth();
        today = null;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Divides the content area into 7 columns and 7 rows: one header row plus six week rows.
        int gridH = (getWidth() - getPaddingLeft() - getPaddingRight()) / 7;
        int gridV = (getHeight() - getPaddingTop() - getPaddingBottom()) / 7;

        Calendar cal = Calendar.getInstance();
        int todayDate = cal.get(Calendar.DATE);
        for (int week = 0; week < rowCount; week++) {
            int[] digits = monthHelper.getDigitsForRow(week);
            for (int dow = 0; dow < columnCount; dow++) {
                int date = digits[dow];
                boolean weekend = dow == 0 || dow == 6;
                boolean inMonth = monthHelper.isWithinCurrentMonth(week, dow);
                int month = monthHelper.getMonth();

                // Cells outside the shown month get the previous month in row 0 and the next month
                // in later rows. The year is always left as the helper's year.
                if (!monthHelper.isWithinCurrentMonth(week, dow))
                    month = week == 0 ? month - 1 : month + 1;
                else
                    month = monthHelper.getMonth();
                cells[week][dow] = new CalendarDay(monthHelper.getYear(), month, date, inMonth, weekend);
                // Matches only when the shown year and month are the real current ones, so the
                // same day number in another month is not marked.
                if (date == todayDate && inMonth && monthHelper.getYear() == cal.get(Calendar.YEAR) &&
                        monthHelper.getMonth() == cal.get(Calendar.MONTH)) {
                    today = cells[week][dow];
                }
            }
        }

        // DRAW HEADER
        Rect dayBound = new Rect();
        // One header cell per weekday string, laid out left to right in the top row.
        for (int i = 0; i < weekDays.length; i++) {
            int x = getPaddingLeft() + i * gridH;
            int y = getPaddingTop();
            dayBound.set(x, y, x + gridH, y + gridV);
            String txt = weekDays[i];
            if (dayNamePaint == null) {
                dayNamePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
                dayNamePaint.setColor(Color.GRAY);
                dayNamePaint.setTextSize(textSize);
                dayNamePaint.setTypeface(Typeface.SANS_SERIF);
            }
            drawCenteredText(canvas, txt, dayBound, dayNamePaint);
        }

        // DRAW CELLS
        for (int week = 0; week < rowCount; week++) {
            for (int dow = 0; dow < columnCount; dow++) {
                int x = getPaddingLeft() + dow * gridH;
                int y = getPaddingTop() + (week + 1) * gridV;

                CalendarDay cell = cells[week][dow];
                cell.setBound(x, y, x + gridH, y + gridV);

                if (dayPaint == null) {
                    dayPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
                    dayPaint.setTextSize(textSize);
                    dayPaint.setTypeface(Typeface.SERIF);
                    dayPaint.setTypeface(Typeface.DEFAULT_BOLD);
                }

                Paint p = dayPaint;
                int bgColor;
                int textColor;
                // Priority runs highlighted, then today, then weekend, then outside the month,
                // then the default. A highlighted weekend therefore gets the highlight background.
                if (isHighlighted(cell)) {
                    bgColor = highlightColor;
                    textColor = Color.WHITE;
                } else if (cell == today) {
                    bgColor = Color.TRANSPARENT;
                    textColor = selectedColor;
                } else if (cell.isWeekend()) {
                    bgColor = Color.TRANSPARENT;
                    textColor = weekendColor;
                } else if (!cell.isInMonth()) {
                    bgColor = Color.TRANSPARENT;
                    textColor = outOfMonthColor;
                } else {
                    bgColor = Color.TRANSPARENT;
                    textColor = this.textColor;
                }

                Rect bound = cell.getBound();
                // Inscribes a square 10 px smaller than the cell's shorter side. For example, a
                // 100x80 cell gives a 70 px square centered in it.
                int side = Math.min(bound.width(), bound.height()) - 10;
                int ty = bound.centerY() - side / 2;
                int tx = bound.centerX() - side / 2;
                Rect square = new Rect(tx, ty, tx + side, ty + side);
                // The same Paint draws both the background and the text, so its color is reset
                // before each draw.
                p.setColor(bgColor);
                canvas.drawRect(square, p);

                p.setColor(textColor);
                drawCenteredText(canvas, cell.getDisplay(), square, p);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int width;
        // EXACTLY and AT_MOST both take the offered size; only UNSPECIFIED falls to the default.
        if (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST) {
            width = widthSize;
        } else {
            // With no size offered, each of 7 columns gets 60 px plus padding, so 420 + 14 + 14 =
            // 448.
            width = defaultWidth * weekDayCount + getPaddingRight() + getPaddingLeft();
            if (widthMode == MeasureSpec.AT_MOST)
                width = Math.min(width, widthSize);
        }

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int height;
        if (heightMode == MeasureSpec.EXACTLY || heightMode == MeasureSpec.AT_MOST) {
            height = heightSize;
        } else {
            // Uses the same 60 px per row over 7 rows (header plus six weeks) plus vertical
            // padding.
            height = defaultHeight * weekDayCount + getPaddingBottom() + getPaddingTop();
            if (heightMode == MeasureSpec.AT_MOST)
                height = Math.min(height, heightSize);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        CalendarDay selectedDay = null;
        // Scans every cell and keeps the last whose bound contains the touch point. Rect bounds
        // exclude their right and bottom edges, so adjacent cells never both match.
        for (int week = 0; week < rowCount; week++) {
            for (int dow = 0; dow < columnCount; dow++) {
                CalendarDay cell = cells[week][dow];
                Rect bound = cell.getBound();
                if (bound.contains((int) event.getX(), (int) event.getY()))
                    selectedDay = cell;
            }
        }

        // Runs for every touch action, not only for a release, so the listener can fire several
        // times in one gesture.
        if (selectedDay != null) {
            Log.i(TAG, "Selected Date: " + DateUtils.formatDateTime(selectedDay.getDate(), "MMM dd, yyyy"));
            if (daySelectedListener != null)
                daySelectedListener.OnDaySelected(selectedDay.getDate());
        }
        return super.onTouchEvent(event);
    }

    public void previousMonth() {
        monthHelper.previousMonth();
        today = null;
        requestLayout();
        invalidate();
    }

    /**
     * A null or empty list is ignored, which leaves any earlier highlights in place.
     */
    public void setHighlighted(List dates) {
        if (dates == null || dates.isEmpty())
            return;

        highlightedDates = dates;
        requestLayout();
        invalidate();
    }

    /**
     * A null listener is ignored and the earlier one is kept.
     */
    public void setOnDaySelectedListener(DaySelectedListener listener) {
        if (listener != null)
            daySelectedListener = listener;
    }
}
