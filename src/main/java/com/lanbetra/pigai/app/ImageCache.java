/*
 * Loads images by URL from three tiers: the memory map, then a file cache, then the network. A
 * memory hit answers at once on the caller's thread. Otherwise a new thread reads or downloads the
 * file and decodes it, then posts the Bitmap to the main thread, where it is stored in memory
 * before the listener receives it.
 */
package com.lanbetra.pigai.app;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lanbetra.pigai.api.HttpHelper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * Images by URL: first from memory, then from a file in the disk cache, else fetched and kept in
 * both. The listener gets the Bitmap on the main thread.
 */
public class ImageCache {
	public interface ImageListener {
		void onImageLoaded(Bitmap bitmap);
	}

	/**
	 * Written only on the main thread, inside the posted callback.
	 */
	private final Map<String, Bitmap> memoryCache = new HashMap<String, Bitmap>();
	private final DiskCache diskCache;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public ImageCache(File dir) {
		diskCache = new DiskCache(dir);
	}

	public Map<String, Bitmap> getMemoryCache() {
		return memoryCache;
	}

	public DiskCache getDiskCache() {
		return diskCache;
	}

	public void loadImage(final String url, final ImageListener listener) {
		Bitmap cached = memoryCache.get(url);
		if (cached != null) {
			listener.onImageLoaded(cached);
			return;
		}
		new Thread(() -> {
			File file = diskCache.file(url);
			Bitmap bitmap = null;
			try {
				// Downloaded bytes go to the file first and are then decoded from it, so a later
				// memory miss finds them on disk.
				if (!file.exists())
					Files.write(file.toPath(), HttpHelper.request(url, null, null));
				bitmap = BitmapFactory.decodeFile(file.getPath());
			} catch (IOException e) {
				Log.e("ImageCache", "cannot load " + url, e);
			}
			final Bitmap loaded = bitmap;
			mainHandler.post(() -> {
				// On any failure the listener is never called.
				if (loaded != null) {
					memoryCache.put(url, loaded);
					listener.onImageLoaded(loaded);
				}
			});
		}).start();
	}

	public static class DiskCache {
		private final File dir;

		DiskCache(File dir) {
			this.dir = dir;
		}

		File file(String url) {
			dir.mkdirs();
			// The file name is the URL's hashCode in hex; for example, a hash of 255 gives ff.
			return new File(dir, Integer.toHexString(url.hashCode()));
		}

		public void clear() {
			File[] files = dir.listFiles();
			// listFiles returns null when the folder is missing, which is treated as already
			// empty.
			if (files != null)
				for (File file : files)
					file.delete();
		}
	}
}
