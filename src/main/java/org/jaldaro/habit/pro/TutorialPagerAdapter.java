package org.jaldaro.habit.pro;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import org.jaldaro.habit.R;
import org.jaldaro.habit.ui.history.TutorialEndingFragment;
import org.jaldaro.habit.ui.history.TutorialFragment;

/**
 * Adapter of the ViewPager to display tutorial fragments.
 *
 */
final class TutorialPagerAdapter extends FragmentPagerAdapter {
	final TutorialActivity activity;
	
	/**
	 * Pages are built once with the adapter and reused. Array order is display order, with the
	 * ending page last.
	 */
	private Fragment[] pages = new Fragment[] {
			/** Click to add fragment. */
			createTutorialFragment(R.drawable.tutorial_click_to_add,
					R.string.msg_tutorial_click_to_add),
					
			/** Swipe right fragment. */
			createTutorialFragment(R.drawable.tutorial_swipe_right,
					R.string.msg_tutorial_swipe_right),
					
			/** Swipe left fragment. */
			createTutorialFragment(R.drawable.tutorial_swipe_left,
					R.string.msg_tutorial_swipe_left),
					
			/** Drag to sort fragment. */
			createTutorialFragment(R.drawable.tutorial_drag_sort,
					R.string.msg_tutorial_long_press_to_sort),
					
			/** Change view fragment. */
			createTutorialFragment(R.drawable.tutorial_view_options,
					R.string.msg_tutorial_view_options),
					
			/** Ending fragment. */
			new TutorialEndingFragment()
	};
	
	/**
	 * Default constructor.
	 * 
	 * @param activity The parent activity.
	 * @param fm		The FragmentManager for interacting with fragments associated
	 * 					with this activity.
	 */
	public TutorialPagerAdapter(TutorialActivity activity, FragmentManager fm) {
		super(fm);
		
		this.activity = activity;
	}
	
	/**
	 * Create a TutorialFragment from the given arguments and return to caller.
	 * 
	 * @param imageResId Resource id of the background image.
	 * @param textResId Resource id of the text message.
	 * 
	 * @return A new instance of TutorialFragment.
	 */
	private static TutorialFragment createTutorialFragment(int imageResId, int textResId) {
		// Values go in the arguments bundle, not constructor parameters, so the framework can
		// restore them when it recreates the fragment. The keys are plain strings, so a rename
		// must also be made where they are read.
		TutorialFragment fragment = new TutorialFragment();
		Bundle bundle = new Bundle();
		
		bundle.putInt("tutorial_image", imageResId);
		bundle.putInt("tutorial_text", textResId);
		fragment.setArguments(bundle);
		
		return fragment;
	}
	
	/**
	 * Get the number of views available in this adapter.
	 * 
	 * @return The number of views available in this adapter.
	 * @see android.support.v4.view.PagerAdapter#getCount()
	 */
	@Override
	public final int getCount() {
		// Always six pages: five tutorial steps and the ending.
		return pages.length;
	}
	
	/**
	 * Return the Fragment associated with a specified position.
	 * 
	 * @param pos The position of the Fragment within the adapter's
	 * 					data set.
	 * 
	 * @return Fragment associated with a specified position.
	 */
	@Override
	public final Fragment getItem(int pos) {
		// FragmentPagerAdapter calls this only when no fragment is stored yet for the position,
		// otherwise it reuses the stored one. Out-of-range positions return null instead of
		// throwing.
		if (pos >= 0 && pos < pages.length) {
			return pages[pos];
		}
		
		return null;
	}
}
