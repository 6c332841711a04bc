/*
 * Stores the tapped gender item in the teacher activity's selectedIndex so the confirm button can
 * read it; nothing is submitted at this point.
 */
package com.lanbetra.pigai.activity.teacher;

import android.content.DialogInterface;

class GenderChoiceListener implements DialogInterface.OnClickListener {
    private final TeacherArticleHomeActivity activity;

    GenderChoiceListener(TeacherArticleHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.selectedIndex = which;
    }
}
