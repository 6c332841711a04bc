/*
 * Load-more button of the teacher's article list, paging through getTeacherArticles in steps of
 * pageSize.
 */
package com.lanbetra.pigai.activity.teacher;

import android.view.View;

// Asks for the next page; offset then points past it.
class LoadMoreClickListener implements View.OnClickListener {
    private final TeacherArticleHomeActivity activity;

    LoadMoreClickListener(TeacherArticleHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.articleApi.getTeacherArticles(activity.sessionManager.getProfile().uid, activity.offset);
        // The offset moves on as soon as the request starts, not when the answer arrives: with a
        // pageSize of 10, a click sends offset 0 and leaves 10 for the next click.
        activity.offset += activity.pageSize;
    }
}
