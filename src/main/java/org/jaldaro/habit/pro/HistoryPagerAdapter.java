/*
 * Supplies three history pages to a ViewPager in HistoryActivity: calendar, occurrence chart and
 * duration chart.
 */
package org.jaldaro.habit.pro;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import org.jaldaro.habit.ui.history.BaseHistoryFragment;
import org.jaldaro.habit.ui.history.CalendarHistoryFragment;
import org.jaldaro.habit.ui.history.DurationChartFragment;
import org.jaldaro.habit.ui.history.OccurrenceChartFragment;

final class HistoryPagerAdapter extends FragmentPagerAdapter {

	final HistoryActivity activity;
	
	private BaseHistoryFragment[] pages;

	public HistoryPagerAdapter(HistoryActivity host, FragmentManager fm) {
		super(fm);
		
		// The fragments are created once per adapter, and getItem returns these same instances.
		pages = new BaseHistoryFragment[] {
			new CalendarHistoryFragment(),
			new OccurrenceChartFragment(),
			new DurationChartFragment(),
		};
		
		this.activity = host;
	}

	@Override
	public final int getCount() {
		return pages.length;
	}

	@Override
	public final Fragment getItem(int page) {
		// The modulo keeps any index in range; for example, page 4 with 3 pages maps to index 1,
		// the occurrence chart.
		int pageIndex = page % pages.length; 
		return pages[pageIndex];
	}
}
