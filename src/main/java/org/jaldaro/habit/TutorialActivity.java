/*
 * Pages through the tutorial. onCreate sets the layout, gives the ViewPager a TutorialPagerAdapter
 * backed by the support fragment manager, and links the line indicator so it follows the current
 * page.
 */
package org.jaldaro.habit;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.viewpagerindicator.LinePageIndicator;

public class TutorialActivity extends FragmentActivity
{
	private final static String logTag = TutorialActivity.class.getSimpleName();
	
	private ViewPager pager;
	private LinePageIndicator indicator;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.tutorial_layout);		
		pager = (ViewPager)findViewById(R.id.pager);
		indicator = (LinePageIndicator)findViewById(R.id.indicator);

		TutorialPagerAdapter adapter = new TutorialPagerAdapter(this, getSupportFragmentManager());
		pager.setAdapter(adapter);
		// The adapter is set first, because the indicator library needs the pager to have an
		// adapter when it is attached.
		indicator.setViewPager(pager);
	}

}
