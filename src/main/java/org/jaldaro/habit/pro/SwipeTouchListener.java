/*
 * Turns horizontal drags on ListView rows into left or right swipes. ACTION_DOWN finds the touched
 * child and starts velocity tracking. ACTION_MOVE decides whether the gesture is a swipe and drags
 * and fades the row. ACTION_UP or ACTION_CANCEL either slides the row out, after which
 * SwipeAnimationListener resets it and calls swipeListener, or snaps it back. The per-gesture
 * state is shared across these calls and relies on ACTION_DOWN coming first.
 */
package org.jaldaro.habit.pro;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;

public final class SwipeTouchListener implements View.OnTouchListener {
	public static final int SWIPE_LEFT = 0;
	public static final int SWIPE_RIGHT = 1;
	
	private float downX;
	private float downY;
	
	private final int touchSlop;
	private final int maxFlingVelocity;
	private final int minFlingVelocity;
	
	private boolean swiping;
	
	private VelocityTracker velocityTracker;
	/**
	 * -1 when the touch did not land on any visible child.
	 */
	private int pressedChildIndex;	// pressed item index in the ListView.
	
	/**
	 * Adapter position used by SwipeAnimationListener when reporting the swipe.
	 */
	int pressedPosition;	// pressed item position in the ListView's adapter.
	
	private ListView listView;
	
	final SwipeListener swipeListener;
	
	final int animationDuration;
	
	public SwipeTouchListener(ListView listView, SwipeListener listener) {
		this.listView = listView;
		this.swipeListener = listener;
		
		ViewConfiguration vc = ViewConfiguration.get(listView.getContext());
		
		touchSlop = vc.getScaledTouchSlop();
		// The platform minimum fling speed is multiplied by 16, so only fast flicks count as a
		// fling.
		minFlingVelocity = vc.getScaledMinimumFlingVelocity() * 16;
		maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
		
		animationDuration = this.listView.getContext().getResources().getInteger(android.R.integer.config_shortAnimTime);
	}
	
	/**
	 * Returns null when no child was hit, which makes the UP and MOVE branches ignore the gesture.
	 */
	final View getPressedView() {
		View pressedView = null;
		
		if (listView != null && pressedChildIndex >= 0) {
			pressedView = listView.getChildAt(pressedChildIndex);
		}
		
		return pressedView;
	}
	
	private float getSwipeThreshold() {
		// For example, a list 1080 px wide gives 810 px, used both as the drag cap and as the
		// slide-out distance.
		return listView.getWidth() * 0.75f;
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN: {
			// Lets the list handle the press normally, so taps and long presses still work.
			view.onTouchEvent(event);
			
			int pressedChildIndex = -1;
			Rect childRect = new Rect();
			
			int childCount = listView.getChildCount();
			int[] location = new int[2];
			
			listView.getLocationOnScreen(location);
			
			// Converts raw screen coordinates into the list's coordinate space, the space child
			// hit rects use.
			int listX = (int)event.getRawX() - location[0];
			int listY = (int)event.getRawY() - location[1];
			
			for (int i = 0; i < childCount; i++) {
				View child = listView.getChildAt(i);
				
				child.getHitRect(childRect);
				
				// No break follows a match, so if hit rects overlap, the last matching child wins.
				if (childRect.contains(listX, listY)) {
					pressedChildIndex = i;
				}
			}
			
			this.pressedChildIndex = pressedChildIndex;
			// Converts the child index into an adapter position by adding the first visible
			// position.
			pressedPosition = this.pressedChildIndex + listView.getFirstVisiblePosition();
			
			this.downX = event.getRawX();
			this.downY = event.getRawY();
			
			velocityTracker = VelocityTracker.obtain();
			velocityTracker.addMovement(event);
		}
		break;
		
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL: {
			// Without a tracker or a pressed row, the tracker is released and the event is not
			// consumed.
			if (velocityTracker == null || getPressedView() == null) {
				if (velocityTracker != null) {
					velocityTracker.recycle();
					velocityTracker = null;
				}
				return false;
			}
			
			float deltaX = event.getRawX() - downX;
			
			velocityTracker.addMovement(event);
			// Velocities are in pixels per second.
			velocityTracker.computeCurrentVelocity(1000);
			
			float velocityX = Math.abs(velocityTracker.getXVelocity());
			float velocityY = Math.abs(velocityTracker.getYVelocity());
			
			boolean swipe = false;
			boolean swipeRight = false;
			
			// A drag over half the width counts as a swipe on its own. For example, in a 1080 px
			// list, deltaX of -600 passes 540 and makes a left swipe. Otherwise, a fast mainly
			// horizontal fling also counts.
			if (Math.abs(deltaX) > listView.getWidth() / 2) {
				swipe = true;
				swipeRight = deltaX > 0;
			}
			else if (minFlingVelocity <= velocityX &&
					 velocityX <= maxFlingVelocity &&
					 velocityY < velocityX) {
				swipe = true;
				swipeRight = velocityTracker.getXVelocity() > 0;
			}
			
			// Nothing animates unless MOVE set swiping, so a tap or vertical scroll leaves the row
			// alone.
			if (swiping) {
				if (swipe) {
					int swipeType = SWIPE_LEFT;
					
					if (swipeRight) {
						swipeType = SWIPE_RIGHT;
					}
					
					ViewPropertyAnimator.animate(getPressedView())
							.translationX(swipeRight ? getSwipeThreshold() :
								-getSwipeThreshold())
							.setDuration(animationDuration)
							.setListener(new SwipeAnimationListener(this, swipeType));
				}
				else {
					ViewPropertyAnimator.animate(getPressedView())
							.translationX(0.0f)
							.alpha(1.0f)
							.setDuration(animationDuration)
							.setListener(null);
				}
			}
			
			// Per-gesture state is cleared so the next ACTION_DOWN starts fresh.
			velocityTracker.recycle();
			velocityTracker = null;
			downX = 0.0f;
			swiping = false;
		}
		break;
		
		case MotionEvent.ACTION_MOVE: {
			// Consumes moves that began outside any row.
			if (getPressedView() == null) {
				return true;
			}
			
			velocityTracker.addMovement(event);
			
			float deltaX = event.getRawX() - downX;
			float deltaY = event.getRawY() - downY;
			
			// Swiping starts once the horizontal drag passes the touch slop and exceeds the
			// vertical drag. The flag stays set until ACTION_UP or ACTION_CANCEL.
			if (Math.abs(deltaX) > touchSlop && Math.abs(deltaX) > Math.abs(deltaY)) {
				swiping = true;
				listView.requestDisallowInterceptTouchEvent(true);
				
				// A cancel copy is sent to the list so it drops its pending press or click state.
				MotionEvent cancelEvent = MotionEvent.obtain(event);
				
				cancelEvent.setAction(MotionEvent.ACTION_CANCEL |
						(event.getActionIndex() << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
				
				listView.onTouchEvent(cancelEvent);
			}
			
			if (swiping) {
				// Only rightward movement is capped at the threshold; a leftward drag follows the
				// finger.
				ViewHelper.setTranslationX(getPressedView(), Math.min(deltaX, getSwipeThreshold()));
				// Fades with distance: in a 1000 px list, a 250 px drag gives alpha 0.75.
				ViewHelper.setAlpha(getPressedView(),
						Math.max(0.0f, Math.abs(1.0f - Math.abs(deltaX) / listView.getWidth())));
				return true;
			}
		}
		break;
		}
		
		// Returning false lets the list keep receiving events unless a swipe is in progress.
		return false;
	}
}
