/*
 * Switches the activity's pager to a fixed page when the tab view it listens to is clicked.
 */
package com.lanbetra.pigai.activity.adapter;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.lanbetra.pigai.R;

/**
 * A tab: shows page index of the activity's vPager (the pager clamps an index past the end to
 * the last page).
 */
public class TabClickListener implements View.OnClickListener {
	private final Activity activity;
	/**
	 * Page this tab selects; the pager is looked up again on every click rather than held.
	 */
	private final int index;

	public TabClickListener(Activity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		((ViewPager) activity.findViewById(R.id.vPager)).setCurrentItem(index);
	}
}
