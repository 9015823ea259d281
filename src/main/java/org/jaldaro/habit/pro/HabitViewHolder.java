/*
 * Holds the views of one habit row, looked up once by id, and fills them from a HabitInfo on each
 * bind. setData resolves the icon through the shared IconStore and formats the counts, duration
 * and streaks from string resources. It also sets the visibility of the duration, progress and
 * checked-today views explicitly on every bind, so a recycled row keeps no stale state.
 */
package org.jaldaro.habit.pro;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.jaldaro.habit.R;
import org.jaldaro.habit.progress.HabitInfo;

public final class HabitViewHolder {

    private Context context;
    private IconStore iconResolver;

    public TextView
            mName,
            mHabitOccurrence,
            mProgress;
    private final TextView
            streakView,
            durationView;
    public ImageView
            mIcon,
            checker;

    /**
     * If the row layout lacks one of these ids, that field stays null and setData fails when it
     * uses it.
     */
    public HabitViewHolder(Context context, View convertView, IconStore resolver) {
        this.context = context;
        this.iconResolver = resolver;

        mName = TextView.class.cast(convertView.findViewById(R.id.habit_name));
        mHabitOccurrence = TextView.class.cast(convertView.findViewById(R.id.habit_frequency));
        streakView = TextView.class.cast(convertView.findViewById(R.id.habit_steak));
        mIcon = (ImageView) convertView.findViewById(R.id.habit_icon);
        mProgress = TextView.class.cast(convertView.findViewById(R.id.habit_progress));
        durationView = TextView.class.cast(convertView.findViewById(R.id.total_duration));
        checker = ImageView.class.cast(convertView.findViewById(R.id.habit_checker));
    }

    public final void setData(HabitInfo info)
    {
        String format;
        int progress;
        boolean showProgress;

        Bitmap icon = iconResolver
                .resolve(info.getHabit().getIconType(),
                        info.getHabit().getIcon());
        mIcon.setImageBitmap(icon);

        mName.setText(info.getName());

        format = context.getString(R.string.habit_occurrence_fmt);

        // The total, month and week counts are passed to the format in that order.
        String occurrence = String.format(format, info.getTotalCount(),
                info.getMonthCount(), info.getWeekCount());
        mHabitOccurrence.setText(occurrence);

        int minutes = info.getTotalTimeInMinutes();
        // Minutes are shown as hours: 90 minutes passes 1.5f to the format. Zero or negative
        // minutes hide the view.
        if (minutes > 0) {
            durationView.setVisibility(View.VISIBLE);
            durationView.setText(String.format(context.getString(R.string.habit_duration_fmt), 1.0f * minutes / 60));
        } else {
            durationView.setVisibility(View.GONE);
        }

        format = context.getString(R.string.habit_streak_fmt);
        streakView.setText(String.format(format,
                info.getMaxSteak(),
                info.getCurrentSteak()));

        progress = info.getProgress();

        // The text is always set, for example "45%", but it is visible only when progress is
        // positive and the habit's span is nonzero.
        mProgress.setText(String.format("%1$d%%", progress));
        showProgress = (progress > 0 && info.getHabit().getSpan() != 0);
        mProgress.setVisibility(showProgress ? View.VISIBLE : View.GONE);
        // The checkmark shows only when today has been checked.
        checker.setVisibility(!info.isTodayChecked() ? View.GONE : View.VISIBLE);
    }
}
