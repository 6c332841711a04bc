/*
 * Sends the teacher's feedback through the activity's feedbackApi, using the uid from the session
 * profile and buildDeviceInfo's description.
 */
package com.lanbetra.pigai.activity.teacher;

import android.view.View;

class FeedbackSubmitClickListener implements View.OnClickListener {
    private final TeacherBackInfoActivity activity;

    FeedbackSubmitClickListener(TeacherBackInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The fields are read at click time, so whatever they hold when the button is pressed is
        // what gets sent.
        activity.feedbackApi.submitFeedback(activity.sessionManager.getProfile().uid,
                activity.contentEdit.getText().toString(), activity.phoneEdit.getText().toString(),
                activity.buildDeviceInfo());
    }
}
