/*
 * Spinner adapter that pairs a string-array resource with int values by index. It exposes each
 * value as the item id so callers can read the selected value directly. It can also find a value's
 * position.
 */
package org.jaldaro.habit.pro;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public final class ValueSpinnerAdapter extends BaseAdapter {
	private final Context context;
	private ArrayList items;
	
	/**
	 * values must have at least as many entries as the array, or indexing fails; any extra values
	 * are ignored.
	 */
	public ValueSpinnerAdapter(Context context, int displayArrayId, int... values) {
		this.context = context;
		
		String[] display = context.getResources().getStringArray(displayArrayId);
		
		items = new ArrayList(display.length);
		
		for (int i = 0; i < display.length; i++) {
			items.add(new ValueItem(values[i], display[i]));
		}
	}
	
	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final ValueItem getItem(int pos) {
		return (ValueItem)items.get(pos);
	}

	@Override
	public final long getItemId(int pos) {
		// The item id is the stored value, so a spinner's getSelectedItemId returns the value
		// rather than the row index.
		return ((ValueItem)items.get(pos)).getValue();
	}
	
	/**
	 * Returns the first position whose value matches, or -1 when none does.
	 */
	public final int getPosition(int value) {
		int pos = -1;
		
		for (int i = 0; i < items.size(); i++) {
			if (value == ((ValueItem)items.get(i)).getValue()) {
				pos = i;
				break;
			}
		}
		
		return pos;
	}

	@Override
	public final View getView(int index, View view, ViewGroup parent) {
		TextView dropdownItem;
		
		// Styling is applied only to newly created views. Recycled views keep it and only get new
		// text.
		if (view == null) {
			dropdownItem = new TextView(context);
			dropdownItem.setTextColor(Color.BLACK);
			dropdownItem.setTextAppearance(context, android.R.attr.textAppearanceMedium);
			dropdownItem.setTextSize(16);
			dropdownItem.setPadding(20, 20, 20, 20);
		}
		else {
			dropdownItem = (TextView)view;
		}
		
		dropdownItem.setText(getItem(index).getDisplay());
		return dropdownItem;
	}
}
