/*
 * Cancel button of the teacher's profile edit dialog; it only dismisses the dialog, so the typed
 * text is dropped.
 */
package com.lanbetra.pigai.activity.teacher;

import android.content.DialogInterface;

class EditDialogCancelListener implements DialogInterface.OnClickListener {
    EditDialogCancelListener(TeacherArticleHomeActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
