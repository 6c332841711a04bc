/*
 * Receives the avatar from ImageCache on the main thread and puts it into the student home
 * activity's userPhotoView; ImageCache calls it only with a loaded bitmap.
 */
package com.lanbetra.pigai.activity.student;

import android.graphics.Bitmap;

import com.lanbetra.pigai.app.ImageCache;

class AvatarLoadListener implements ImageCache.ImageListener {
	private final StudentArticleHomeViewPagerActivity activity;

	AvatarLoadListener(StudentArticleHomeViewPagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onImageLoaded(Bitmap bitmap) {
		activity.userPhotoView.setImageBitmap(bitmap);
	}
}
