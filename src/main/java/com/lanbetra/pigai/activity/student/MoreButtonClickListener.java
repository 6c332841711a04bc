/*
 * Asks for more of the user's articles from the activity's current pageOffset; unlike the reload
 * paths, it neither resets the offset nor clears fetchedArticles.
 */
package com.lanbetra.pigai.activity.student;

import android.view.View;

class MoreButtonClickListener implements View.OnClickListener {
	private final StudentArticleHomeViewPagerActivity activity;

	MoreButtonClickListener(StudentArticleHomeViewPagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.articlePresenter.loadArticles(activity.dataStore.profile.uid, activity.pageOffset);
	}
}
