package org.jaldaro.habit.pro;

/**
 * A callback interface when the listview detected the swipe gesture.
 *
 */
public interface SwipeListener {
	/**
	 * Called when the listview detected the swipe gesture.
	 * 
	 * @param action The swipe action.
	 * @param position The list item position where the swipe action
	 * performed.
	 */
	public void onSwipe(int action, final int position);
}
