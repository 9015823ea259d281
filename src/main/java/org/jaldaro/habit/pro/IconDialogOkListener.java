package org.jaldaro.habit.pro;

import android.content.DialogInterface;

import org.jaldaro.habit.model.Habit;

final class IconDialogOkListener implements DialogInterface.OnClickListener {
	final EditHabitActivity activity;
	final IconPickerAdapter adapter;
	
	IconDialogOkListener(final EditHabitActivity activity,
			final IconPickerAdapter adapter) {
		this.activity = activity;
		this.adapter = adapter;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// 0 means no icon was clicked, so the current icon is kept. ICON_TYPE_PREDEFINED marks the
		// value as a drawable resource id, as IconStore.resolve expects.
		if (adapter != null && adapter.getSelectedId() != 0) {
			activity.setHabitIcon(Habit.ICON_TYPE_PREDEFINED,
					String.valueOf(adapter.getSelectedId()));
		}
	}
}
