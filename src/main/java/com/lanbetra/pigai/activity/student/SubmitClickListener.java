/*
 * Sends the student's feedback in one request: the uid from the data store, the typed content and
 * phone number, and the activity's device description.
 */
package com.lanbetra.pigai.activity.student;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
	private final StudentBackInfoActivity activity;

	SubmitClickListener(StudentBackInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.articlePresenter.submitFeedback(activity.dataStore.getProfile().uid,
				activity.contentEdit.getText().toString(), activity.phoneEdit.getText().toString(),
				activity.getDeviceInfo());
	}
}
