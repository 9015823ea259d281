/*
 * Builds a horizontal form from the edit_occurrence layout, with date, time and duration fields.
 * The date and time fields do not take typing: their touch listeners open pickers, whose result
 * listeners call back into showDateTime. The single `dateTime` value holds both date and time, and
 * each picker replaces only its own part. getDateTime and getDuration expose the results.
 */
package org.jaldaro.habit.ui.widget;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.jaldaro.habit.R;
import org.jaldaro.habit.pro.HomeActivity;
import org.jaldaro.habit.util.DateUtils;
import org.joda.time.DateTime;

public final class OccurrenceEditor extends LinearLayout {
    /**
     * Package-visible so the click listeners can reach its fragment manager to show pickers.
     */
    final HomeActivity activity;

    private View view;
    private EditText dateField;
    private EditText timeField;
    private EditText durationField;
    private DateTime dateTime;

    public OccurrenceEditor(HomeActivity activity) {
        super(activity);
        this.activity = activity;
        setOrientation(LinearLayout.HORIZONTAL);
        view = inflate(getContext(), R.layout.edit_occurrence, null);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Fields must be found before showDateTime runs below, because it writes into both.
        dateField = (EditText) view.findViewById(R.id.occurrence_date_selection);
        dateField.setOnTouchListener(new DateClickListener(this));
        timeField = (EditText) view.findViewById(R.id.occurrence_time_selection);
        timeField.setOnTouchListener(new TimeClickListener(this));
        durationField = (EditText) view.findViewById(R.id.occurrence_duration);
        showDateTime(DateTime.now());
    }

    /**
     * Stores the value and refreshes both fields. The time uses a 24-hour clock with an unpadded
     * hour, for example 9:05 or 17:30.
     */
    final void showDateTime(DateTime dt) {
        dateTime = dt;
        dateField.setText(DateUtils.formatDateTime(dt, "MMM dd, yyyy"));
        timeField.setText(String.format("%d:%02d", dt.getHourOfDay(), dt.getMinuteOfHour()));
    }

    public final DateTime getDateTime() {
        return dateTime;
    }

    public final int getDuration() {
        Editable durationText = durationField.getText();
        // Text passing StringUtils.isBlank yields 0; other text is parsed as a base-10 int and throws
        // NumberFormatException if not numeric.
        return org.apache.commons.lang3.StringUtils.isBlank(durationText) ? 0 : Integer.valueOf(durationText.toString());
    }
}
