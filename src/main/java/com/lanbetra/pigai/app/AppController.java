/*
 * Publishes itself through a static instance that is set in onCreate, so getInstance returns null
 * until the application has been created.
 */
package com.lanbetra.pigai.app;

import android.app.Application;
import java.io.File;

/**
 * The application: it holds the one ImageCache, with its files under the cache folder.
 */
public class AppController extends Application {
	private static AppController instance;
	private ImageCache imageCache;

	public static AppController getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// The image folder lies under the app's private cache directory; DiskCache creates it on
		// the first lookup.
		imageCache = new ImageCache(new File(getCacheDir(), "images"));
	}

	public ImageCache getImageCache() {
		return imageCache;
	}
}
