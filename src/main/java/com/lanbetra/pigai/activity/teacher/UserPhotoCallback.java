/*
 * Puts the teacher's photo from ImageCache into the home activity's userPhotoView; ImageCache
 * calls it on the main thread and only with a loaded bitmap.
 */
package com.lanbetra.pigai.activity.teacher;

import android.graphics.Bitmap;

import com.lanbetra.pigai.app.ImageCache;

class UserPhotoCallback implements ImageCache.ImageListener {
    private final TeacherArticleHomeActivity activity;

    UserPhotoCallback(TeacherArticleHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImageLoaded(Bitmap bitmap) {
        activity.userPhotoView.setImageBitmap(bitmap);
    }
}
