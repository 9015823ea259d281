/*
 * Receives reorders from the home screen's DragSortListView, applies them to the adapter and saves
 * the new order with a background task.
 */
package org.jaldaro.habit.pro;

import android.util.Log;

import com.mobeta.android.dslv.DragSortListView;

import org.jaldaro.habit.order.HabitOrderSaveTask;

final class DropListener implements DragSortListView.DropListener {

	final HomeActivity activity;
	
	DropListener(HomeActivity host) {
		this.activity = host;
	}
	
	@Override
	public final void drop(int from, int to) {
		Log.i(activity.tag, "from: " + from + " to: " + to);
		
		boolean changed = activity.adapter.move(from, to);
		
		// The list is redrawn and the order saved only when move reports a change, so a drop that
		// changes nothing writes nothing.
		if (changed) {
			activity.adapter.notifyDataSetChanged();
			
    		HabitOrderSaveTask orderSaveTask = new HabitOrderSaveTask();
    		orderSaveTask.execute(activity.adapter.getData());
    	}
	}
}
