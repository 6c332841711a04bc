/*
 * Tapping the teacher's photo opens the camera-or-gallery dialog, passing the activity itself and
 * false.
 */
package com.lanbetra.pigai.activity.teacher;

import android.view.View;

class PhotoClickListener implements View.OnClickListener {
    private final TeacherArticleHomeActivity activity;

    PhotoClickListener(TeacherArticleHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showImageSourceDialog(activity, false);
    }
}
