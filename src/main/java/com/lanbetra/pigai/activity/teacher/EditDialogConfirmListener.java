/*
 * Confirm button of the teacher's profile edit dialog: sends the text in et, together with the row
 * index the dialog was built for, to submitUserInfoChange.
 */
package com.lanbetra.pigai.activity.teacher;

import android.content.DialogInterface;
import android.widget.EditText;

class EditDialogConfirmListener implements DialogInterface.OnClickListener {
    private final TeacherArticleHomeActivity activity;
    /**
     * Row of the edited field; it is not the dialog button value that onClick receives.
     */
    private final int index;
    private final EditText et;

    EditDialogConfirmListener(TeacherArticleHomeActivity activity, int index, EditText et) {
        this.activity = activity;
        this.index = index;
        this.et = et;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.submitUserInfoChange(index, et.getText().toString());
    }
}
