/*
 * Starts the activity that supplies a new picture for the student home screen, either the camera
 * or the gallery picker, depending on which dialog item was tapped.
 */
package com.lanbetra.pigai.activity.student;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * 0 拍照: the camera writes to the temp file in cameraDir; 1 相册: a picked image. Both answer as
 * request 2, the camera with no data.
 */
class ImageSourceClickListener implements DialogInterface.OnClickListener {
	private final StudentArticleHomeViewPagerActivity activity;

	ImageSourceClickListener(StudentArticleHomeViewPagerActivity activity, boolean uploadPos) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent;
		// Any item other than 0 opens the picker.
		if (which == 0) {
			// The folder must exist before the camera app can write into it; mkdirs does nothing
			// when the folder is already there.
			new File(activity.cameraDir).mkdirs();
			intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// With EXTRA_OUTPUT set, the camera writes the full image to
			// cameraDir/tempCameraFileName, so the result has to be read from that file.
			intent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(new File(activity.cameraDir, activity.tempCameraFileName)));
		} else {
			intent = new Intent(Intent.ACTION_PICK);
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		}
		// The handler for request code 2 has to cope with both sources.
		activity.startActivityForResult(intent, 2);
	}
}
