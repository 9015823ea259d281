/*
 * Supplies the icon picker's items as ImageViews and holds the user's current choice. Each
 * position maps a fixed drawable name to a resource id. Each view gets an IconClickListener that
 * writes selectedId and selectedView. IconDialogOkListener reads the result through getSelectedId.
 */
package org.jaldaro.habit.pro;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import org.jaldaro.habit.R;

public final class IconPickerAdapter extends BaseAdapter {	
	private Context context;
	
	/**
	 * Drawable resource names, looked up by name at runtime; their order sets each icon's
	 * position.
	 */
	private String[] iconNames = { "icon_bill",
								   "icon_books",
								   "icon_calendar",
								   "icon_calendar1",
								   "icon_calendar2",
								   "icon_computer",
								   "icon_doctor",
								   "icon_drinking",
								   "icon_health",
								   "icon_love",
								   "icon_move",
								   "icon_music",
								   "icon_petrol",
								   "icon_plan",
								   "icon_reading",
								   "icon_shopping",
								   "icon_singing",
								   "icon_smoke",
								   "icon_smoking",
								   "icon_sport_1",
								   "icon_sport_2",
								   "icon_sport_3",
								   "icon_visa",
								   "icon_wine" };
	
	/**
	 * 0 means nothing has been tapped yet, which IconDialogOkListener treats as keeping the
	 * current icon.
	 */
	int selectedId = 0;
	View selectedView = null;
	
	public IconPickerAdapter(Context context) {
		this.context = context;
	}
	
	@Override
	public int getCount() {
		return iconNames.length;
	}

	@Override
	public Object getItem(int pos) {
		String iconName = iconNames[pos];
		// getIdentifier returns 0 when no drawable has that name, so a missing icon falls back to
		// add_habit.
		int id = context.getResources().getIdentifier(iconName, "drawable", context.getPackageName());
		
		if (id == 0) {
			id = R.drawable.add_habit;
		}
		
		// Returned boxed as an Integer, which getView casts back to int.
		return id;
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}
	
	public int getSelectedId() {
		return selectedId;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		int id = (Integer)getItem(pos);
		
		// A recycled convertView is reused. The cast holds because this adapter only ever creates
		// ImageViews.
		ImageView view = (ImageView)convertView;
		
		if (view == null) {
			view = new ImageView(context);
			// Layout size and padding are raw pixels, not density-scaled units.
			view.setLayoutParams(new AbsListView.LayoutParams(85, 85));
			view.setScaleType(ImageView.ScaleType.CENTER_CROP);
			view.setPadding(8, 8, 8, 8);
		}
		
		// The listener is replaced on every call because a recycled view may now show a different
		// icon id.
		view.setOnClickListener(new IconClickListener(this, id, view));
		view.setImageResource(id);
		
		return view;
	}
}
