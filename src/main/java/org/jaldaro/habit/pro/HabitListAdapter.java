/*
 * Backs a list view with a raw List of HabitInfo entries. It inflates the given row layout and
 * leaves filling each row to HabitViewHolder, which shares the one IconStore this adapter creates.
 * Item ids come from each habit's id. move reorders entries by building a new list.
 */
package org.jaldaro.habit.pro;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import org.jaldaro.habit.progress.HabitInfo;

import java.util.ArrayList;
import java.util.List;

public final class HabitListAdapter extends BaseAdapter {

    private Activity activity;
    private List data;
    private int layoutId;

    private IconStore iconResolver;

    public HabitListAdapter(Activity activity, List data, int layoutId) {
        this.activity = activity;
        this.iconResolver = new IconStore(this.activity);
        this.data = data;
        this.layoutId = layoutId;
    }

    /**
     * True for indices 0 through size-1; an empty list makes every position invalid.
     */
    private boolean isValidPosition(int position)
    {
        return position >= 0 && position <= data.size() - 1;
    }

    public final int getCount()
    {
        return data.size();
    }

    public final List getData()
    {
        return data;
    }

    public final Object getItem(int position)
    {
        return data.get(position);
    }

    /**
     * The entry is cast to HabitInfo, so any other element type throws ClassCastException.
     */
    @Override
    public long getItemId(int position)
    {
        HabitInfo info = HabitInfo.class.cast(data.get(position));
        return info.getHabit().getId();
    }

    public View getView(int position, View view, ViewGroup parent)
    {
        HabitInfo habitInfo = HabitInfo.class.cast(data.get(position));
        HabitViewHolder holder;
        // Only new rows are inflated, without attaching them to the parent, and tagged with a
        // fresh holder. Recycled rows reuse the holder stored as their tag.
        if (view == null) {
            LayoutInflater inflater = activity.getLayoutInflater();
            view = inflater.inflate(layoutId, parent, false);
            holder = new HabitViewHolder(activity, view, iconResolver);

            view.setTag(holder);
        }

        holder = HabitViewHolder.class.cast(view.getTag());
        holder.setData(habitInfo);

        return view;
    }

    /**
     * Returns false and changes nothing when either index is out of range. Otherwise the item is
     * removed from the current list itself, the rest is copied into a fresh list, and the item is
     * inserted at to, or appended when to equals the shortened size. For example, moving 0 to 2 in
     * [a,b,c] gives [b,c,a], and the field then points to that new list.
     */
    public boolean move(int from, int to)
    {
        if (isValidPosition(from) && (isValidPosition(to)))
        {
            HabitInfo item = HabitInfo.class.cast(data.get(from));
            data.remove(from);
            List dataNew = new ArrayList();
            dataNew.addAll(data);
            if (to < dataNew.size())
                dataNew.add(to, item);
            else dataNew.add(item);
            data = dataNew;

            return true;
        }

        return false;
    }

    /**
     * Replaces the list reference without notifying the adapter's observers.
     */
    public void setData(List data)
    {
        this.data = data;
    }
}
