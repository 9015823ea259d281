/*
 * Shows an action popup under a tapped habit row on the home list, with edit, delete, log, undo
 * and history buttons, each wired to its own listener class. Tapping the row whose popup is open
 * closes that popup instead of opening a new one. HomeActivity.selectedPosition is the shared
 * state for this: it is set here and reset to -1 by PopupDismissListener. The popup lives on the
 * activity so the back key and the button listeners can dismiss it.
 */
package org.jaldaro.habit.pro;

import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import org.jaldaro.habit.R;
import org.jaldaro.habit.progress.HabitInfo;

final class HabitItemClickListener implements AdapterView.OnItemClickListener {

	final HomeActivity activity;
	
	HabitItemClickListener(HomeActivity host) {
		this.activity = host;
	}

	@Override
	public final void onItemClick(AdapterView adapterView, View view, 
			int position, long id) {
		
		// This comparison must happen before the dismiss below, because dismissing runs
		// PopupDismissListener and resets selectedPosition to -1.
		boolean doubleClicked = activity.selectedPosition == position;
	    
		// Any open popup, for this row or another, is closed before a new one is built.
		if (activity.popupWindow != null && activity.popupWindow.isShowing()) {
			activity.popupWindow.dismiss();
		}
	    
	    if (!doubleClicked) {
	        HabitInfo habit = (HabitInfo) activity.adapter.getItem(position);

	        if (habit != null) {
	        	// Set only after the old popup was dismissed above, so its dismiss listener cannot
	        	// clear this new value.
	        	activity.selectedPosition = position;
	            LayoutInflater inflater = activity.getLayoutInflater();
	            View popupView = inflater.inflate(R.layout.habit_list_popup, null, false);

	            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
	                    LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
	            popupView.setLayoutParams(params);
	            
	            // The last argument makes the popup focusable at creation, but setFocusable(false)
	            // below overrides it before it is shown.
	            activity.popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.FILL_PARENT,
	                    LinearLayout.LayoutParams.WRAP_CONTENT, true);
	            activity.popupWindow.setOnDismissListener(new PopupDismissListener(this));
	            
	            if (activity.popupWindow != null && habit != null) {
	                View contentView = activity.popupWindow.getContentView();
	                contentView.findViewById(R.id.btn_habit_edit).setOnClickListener(
	                        new EditHabitClickListener(activity, habit, activity.popupWindow));
	                contentView.findViewById(R.id.btn_delete).setOnClickListener(
	                        new DeleteHabitClickListener(activity, habit, activity.popupWindow));
	                contentView.findViewById(R.id.btn_log).setOnClickListener(
	                        new LogHabitClickListener(activity, habit, activity.popupWindow));
	                contentView.findViewById(R.id.btn_undo).setOnClickListener(
	                        new UndoHabitClickListener(activity, habit, activity.popupWindow));
	                contentView.findViewById(R.id.btn_view_history).setOnClickListener(
	                        new ViewHistoryClickListener(activity, habit, activity.popupWindow));
	            }

	            // PopupWindow handles outside touches only when it has a background, so an empty
	            // BitmapDrawable is set.
	            activity.popupWindow.setBackgroundDrawable(new BitmapDrawable());
	            activity.popupWindow.setTouchable(true);
	            activity.popupWindow.setFocusable(false);
	            
	            // For the last row, when the list is not scrolled to its top, the popup is placed
	            // above the row instead of below it.
	            boolean atBottom = position == adapterView.getCount() - 1;
	            
	            if (atBottom && !activity.checkAtTop(adapterView)) {
	                // UNSPECIFIED specs let the content report its natural size, because the popup
	                // has not been laid out yet.
	                int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
	                int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

	                activity.popupWindow.getContentView().measure(widthSpec, heightSpec);
	                
	                int height = activity.popupWindow.getContentView().getMeasuredHeight();
	                int selectedItemHeight = view.getHeight();
	                // Example: a 150 px popup over a 60 px row gives -210, which lifts the popup
	                // from the row's bottom edge so that it ends at the row's top edge.
	                int yOffset = -(height + selectedItemHeight);
	                
	                activity.popupWindow.showAsDropDown(view, 0, yOffset);
	            } else {
	            	activity.popupWindow.showAsDropDown(view);
	            }
	        }
	    }
	}
}
