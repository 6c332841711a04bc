/*
 * Keeps the teacher home screen's two tab backgrounds in step with the pager; unlike the student
 * screen it leaves the options menu alone, and scroll events are ignored.
 */
package com.lanbetra.pigai.activity.teacher;

import android.support.v4.view.ViewPager;

import com.lanbetra.pigai.R;

// Colours the tab of the shown page.
class HomePageChangeListener implements ViewPager.OnPageChangeListener {
    private final TeacherArticleHomeActivity activity;

    HomePageChangeListener(TeacherArticleHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // Position 0 selects the first tab; every other position selects the second.
        if (position == 0) {
            activity.setTabBackgrounds(R.color.tab_selected, R.color.tab_plain);
        } else {
            activity.setTabBackgrounds(R.color.tab_plain, R.color.tab_selected);
        }
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
