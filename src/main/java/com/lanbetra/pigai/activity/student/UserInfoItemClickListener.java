/*
 * Opens the matching editor for a tapped student profile row, either the sex dialog or a text
 * dialog built for that row's position.
 */
package com.lanbetra.pigai.activity.student;

import android.view.View;
import android.widget.AdapterView;

// Row 1 is the sex, chosen from a list; the other rows are typed in.
class UserInfoItemClickListener implements AdapterView.OnItemClickListener {
	private final StudentArticleHomeViewPagerActivity activity;

	UserInfoItemClickListener(StudentArticleHomeViewPagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// For row 1, getUserSex's current value is handed to createSexDialog; every other row,
		// including row 0, gets a text dialog.
		if (position == 1)
			activity.createSexDialog(activity.getUserSex()).show();
		else
			activity.createEditDialog(position).show();
	}
}
