/*
 * Shows the tutorial as swipeable pages: a ViewPager gets its fragments from TutorialPagerAdapter,
 * and a LinePageIndicator mirrors the current page.
 */
package org.jaldaro.habit.pro;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.viewpagerindicator.LinePageIndicator;

import org.jaldaro.habit.R;

public class TutorialActivity extends FragmentActivity {

	private static final String TAG = TutorialActivity.class.getSimpleName();

	private ViewPager pager;
	private LinePageIndicator indicator;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tutorial_layout);
		
		pager = (ViewPager)findViewById(R.id.pager);
		indicator = (LinePageIndicator)findViewById(R.id.indicator);
		
		TutorialPagerAdapter pagerAdapter = new TutorialPagerAdapter(this, 
				getSupportFragmentManager());
		
		pager.setAdapter(pagerAdapter);
		// The indicator is bound after the pager has its adapter, because it reads the page count
		// from that adapter.
		indicator.setViewPager(pager);
	}
}
