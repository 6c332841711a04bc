/*
 * Receives the shead and bhead strings from a photo upload answer, on the main thread.
 */
package com.lanbetra.pigai.api;

public interface UploadCallback {
	void onUploadSuccess(String shead, String bhead);
}
