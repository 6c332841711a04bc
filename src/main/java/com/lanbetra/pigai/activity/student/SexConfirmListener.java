/*
 * Confirm button of the sex dialog: turns the remembered selectedIndex into a value and saves it
 * as field 1, the row UserInfoItemClickListener opens this dialog for.
 */
package com.lanbetra.pigai.activity.student;

import android.content.DialogInterface;

// Choice 1 is 女, anything else 男.
class SexConfirmListener implements DialogInterface.OnClickListener {
	private final StudentArticleHomeViewPagerActivity activity;

	SexConfirmListener(StudentArticleHomeViewPagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.saveEditedField(1, activity.selectedIndex == 1 ? "女" : "男");
	}
}
