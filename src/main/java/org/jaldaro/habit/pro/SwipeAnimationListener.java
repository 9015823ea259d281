package org.jaldaro.habit.pro;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.view.ViewPropertyAnimator;

/**
 * Runs after the slide-out ends: it returns the row to rest and then reports the swipe. position
 * holds SWIPE_LEFT or SWIPE_RIGHT, not a list position.
 */
final class SwipeAnimationListener extends AnimatorListenerAdapter {
	final int position;
	final SwipeTouchListener owner;
	
	SwipeAnimationListener(SwipeTouchListener owner, int position) {
		this.owner = owner;
		this.position = position;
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
			owner.swipeListener.onSwipe(position, owner.pressedPosition);
		}
    }
}
