package org.jaldaro.habit.pro;

import android.view.MotionEvent;
import android.view.View;

/**
 * TouchListenerChain combines several OnTouchListener and calls
 * them in a defined order.
 * 
 *
 */
public final class TouchListenerChain implements View.OnTouchListener {
	private View.OnTouchListener[] listeners;
	
	/**
	 * Listeners are called in the order passed.
	 */
	public TouchListenerChain(View.OnTouchListener... listeners) {
		this.listeners = listeners;
	}
	
	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		// Every listener sees every event and their return values are ignored. Returning false
		// lets the view's own onTouchEvent still run.
		for (View.OnTouchListener listener : listeners) {
			listener.onTouch(view, event);
		}
		
		return false;
	}
}
