/*
 * Records a tapped icon as the picker adapter's selection and moves the highlight background from
 * the previously selected view to this one.
 */
package org.jaldaro.habit.pro;

import android.view.View;
import android.widget.ImageView;

import org.jaldaro.habit.R;

final class IconClickListener implements View.OnClickListener {
	final int iconResId;
	final ImageView imageView;
	final IconPickerAdapter adapter;
	
	IconClickListener(IconPickerAdapter iconPickerAdapter, int iconResId,
			ImageView imageView) {
		this.adapter = iconPickerAdapter;
		this.iconResId = iconResId;
		this.imageView = imageView;
	}

	@Override
	public final void onClick(View v) {
		// The id is stored even when imageView is null; in that case the highlight is left
		// unchanged.
		adapter.selectedId = iconResId;
		
		if (imageView != null) {
			if (adapter.selectedView != null) {
				adapter.selectedView.setBackground(null);
			}
			
			adapter.selectedView = imageView;
			adapter.selectedView.setBackgroundResource(R.drawable.selected_icon);
		}
	}
}
