package org.jaldaro.habit.pro;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.view.ViewPropertyAnimator;

/**
 * Runs after the slide-out ends: it returns the row to rest and then reports the swipe.
 * swipeType holds SWIPE_LEFT or SWIPE_RIGHT.
 */
final class SwipeAnimationListener extends AnimatorListenerAdapter {
	final int swipeType;
	final SwipeTouchListener owner;
	
	SwipeAnimationListener(SwipeTouchListener owner, int swipeType) {
		this.owner = owner;
		this.swipeType = swipeType;
	}
	
	@Override
	public void onAnimationEnd(Animator animation) {
		ViewPropertyAnimator.animate(owner.getPressedView())
			.translationX(0.0f)
			.alpha(1.0f)
			.setDuration(owner.animationDuration)
			.setListener(null);
		
		if (owner.swipeListener != null) {
			// The first argument is the swipe type and the second is the adapter position of the
			// pressed row.
			owner.swipeListener.onSwipe(swipeType, owner.pressedPosition);
		}
    }
}
