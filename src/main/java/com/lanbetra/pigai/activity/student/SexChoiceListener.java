/*
 * Stores the tapped item of the sex list in the activity's selectedIndex, where the confirm button
 * reads it later; nothing is saved at this point.
 */
package com.lanbetra.pigai.activity.student;

import android.content.DialogInterface;

class SexChoiceListener implements DialogInterface.OnClickListener {
	private final StudentArticleHomeViewPagerActivity activity;

	SexChoiceListener(StudentArticleHomeViewPagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.selectedIndex = which;
	}
}
