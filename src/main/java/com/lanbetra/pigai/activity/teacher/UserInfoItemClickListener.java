/*
 * Sends a tap on a teacher profile row to the matching dialog, either the gender dialog built from
 * getTeacherSex's value or the text edit dialog for that row position.
 */
package com.lanbetra.pigai.activity.teacher;

import android.view.View;
import android.widget.AdapterView;

// Row 1 is the sex, chosen from a list; the other rows are typed in.
class UserInfoItemClickListener implements AdapterView.OnItemClickListener {
    private final TeacherArticleHomeActivity activity;

    UserInfoItemClickListener(TeacherArticleHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 1) {
            activity.showGenderDialog(activity.getTeacherSex()).show();
        } else {
            // Every row except 1, including row 0, gets the text editor.
            activity.showEditDialog(position).show();
        }
    }
}
