/*
 * Receives the integer result of a profile update, on the main thread.
 */
package com.lanbetra.pigai.api;

public interface InfoUpdateCallback {
	void onInfoUpdateResult(int result);
}
