/*
 * Receives the server's message after feedback or publishing, or a failure, on the main thread.
 */
package com.lanbetra.pigai.api;

public interface BackInfoCallback {
	void onSubmitSuccess(String message);

	void onServerError();
}
