/*
 * Confirm button of the student profile edit dialog: hands the typed text, together with the row
 * the dialog was opened for, to the activity's saveEditedField.
 */
package com.lanbetra.pigai.activity.student;

import android.content.DialogInterface;
import android.widget.EditText;

class EditConfirmListener implements DialogInterface.OnClickListener {
	private final StudentArticleHomeViewPagerActivity activity;
	/**
	 * Row of the edited field, passed as saveEditedField's first argument; it differs from the
	 * button value that onClick receives.
	 */
	private final int which;
	private final EditText editText;

	EditConfirmListener(StudentArticleHomeViewPagerActivity activity, int which, EditText editText) {
		this.activity = activity;
		this.which = which;
		this.editText = editText;
	}

	@Override
	public void onClick(DialogInterface dialog, int button) {
		activity.saveEditedField(which, editText.getText().toString());
	}
}
