/*
 * Keeps the student home screen's two tabs and its options menu in step with the pager; only page
 * selection is handled, and scroll events are ignored.
 */
package com.lanbetra.pigai.activity.student;

import android.support.v4.view.ViewPager;

import com.lanbetra.pigai.R;

/**
 * Colours the tab of the shown page and rebuilds the menu, whose items depend on the page.
 */
class HomePageChangeListener implements ViewPager.OnPageChangeListener {
	private final StudentArticleHomeViewPagerActivity activity;

	HomePageChangeListener(StudentArticleHomeViewPagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		// Page 0 gives the first tab the selected colour; any other position selects the second
		// tab, so a third page would also light tab two.
		if (position == 0)
			activity.setTabBackgrounds(R.color.tab_selected, R.color.tab_plain);
		else
			activity.setTabBackgrounds(R.color.tab_plain, R.color.tab_selected);
		// Invalidating makes the platform build the options menu again for the page now shown.
		activity.invalidateOptionsMenu();
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
