/*
 * Small helpers for image files: deleting one by folder and name, and saving a Bitmap as a JPEG.
 */
package com.lanbetra.pigai.activity.util;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {
	public static void deleteFile(String dir, String name) {
		// delete's boolean result is not checked, so a missing file goes unreported.
		new File(dir, name).delete();
	}

	// Writes the bitmap as a JPEG, making the folder first.
	public static void saveBitmap(Bitmap bitmap, String dir, String name) {
		File folder = new File(dir);
		// If the folder cannot be made, opening the stream fails and the IOException is logged.
		folder.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
			// Quality 85 out of 100; try-with-resources closes the stream even when compress
			// fails.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
		} catch (IOException e) {
			Log.e("FileUtils", "cannot save " + name, e);
		}
	}
}
