/*
 * Static paths built once, when the class loads, under external storage: rootDir and its temp
 * subfolder.
 */
package com.lanbetra.pigai.activity.util;

import android.os.Environment;

/**
 * Folders for the camera and crop files.
 */
public class AppPaths {
	public static String rootDir = Environment.getExternalStorageDirectory().getPath() + "/PiGai";
	public static String tempDir = rootDir + "/temp";
}
