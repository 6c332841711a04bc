/*
 * When run, it sets the teacher home activity's backPressedOnce flag back to false.
 */
package com.lanbetra.pigai.activity.teacher;

class ResetBackPressRunnable implements Runnable {
    private final TeacherArticleHomeActivity activity;

    ResetBackPressRunnable(TeacherArticleHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.backPressedOnce = false;
    }
}
