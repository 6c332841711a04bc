/*
 * Confirm button of the gender dialog: maps selectedIndex to one of two strings and submits it as
 * user info field 1, the row that opens this dialog.
 */
package com.lanbetra.pigai.activity.teacher;

import android.content.DialogInterface;

// Choice 1 is 女, anything else 男.
class GenderConfirmListener implements DialogInterface.OnClickListener {
    private final TeacherArticleHomeActivity activity;

    GenderConfirmListener(TeacherArticleHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.submitUserInfoChange(1, activity.selectedIndex == 1 ? "\u5973" : "\u7537");
    }
}
