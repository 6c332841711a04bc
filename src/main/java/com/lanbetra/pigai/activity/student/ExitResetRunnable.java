/*
 * When run, it sets the student home activity's exitPending flag back to false.
 */
package com.lanbetra.pigai.activity.student;

class ExitResetRunnable implements Runnable {
	private final StudentArticleHomeViewPagerActivity activity;

	ExitResetRunnable(StudentArticleHomeViewPagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.exitPending = false;
	}
}
