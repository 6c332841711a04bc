/*
 * Cancel button of the student profile edit dialog: it only dismisses the dialog, so nothing typed
 * is saved.
 */
package com.lanbetra.pigai.activity.student;

import android.content.DialogInterface;

class EditCancelListener implements DialogInterface.OnClickListener {
	EditCancelListener(StudentArticleHomeViewPagerActivity activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
