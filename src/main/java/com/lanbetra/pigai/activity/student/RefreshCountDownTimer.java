/*
 * A countdown whose ticks do nothing; at its end it resets the student home activity's paging
 * state and requests the current user's articles from offset 0.
 */
package com.lanbetra.pigai.activity.student;

import android.os.CountDownTimer;

// When it runs out, the list is reloaded from the first page.
class RefreshCountDownTimer extends CountDownTimer {
	private final StudentArticleHomeViewPagerActivity activity;

	/**
	 * millisInFuture sets when onFinish fires; interval only paces the empty onTick calls.
	 */
	RefreshCountDownTimer(StudentArticleHomeViewPagerActivity activity, long millisInFuture, long interval) {
		super(millisInFuture, interval);
		this.activity = activity;
	}

	@Override
	public void onTick(long millisUntilFinished) {
	}

	@Override
	public void onFinish() {
		activity.pageOffset = 0;
		activity.fetchedArticles.clear();
		activity.articlePresenter.loadArticles(activity.dataStore.profile.uid, 0);
	}
}
