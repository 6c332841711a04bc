/*
 * Clicking the empty-list view clears the home activity's paging state and asks the presenter
 * again for the current user's articles.
 */
package com.lanbetra.pigai.activity.student;

import android.view.View;

// Reloads the list from the first page.
class EmptyViewClickListener implements View.OnClickListener {
	private final StudentArticleHomeViewPagerActivity activity;

	EmptyViewClickListener(StudentArticleHomeViewPagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.pageOffset = 0;
		// Both resets happen before the request starts, so nothing from earlier pages is still
		// held when the answer arrives.
		activity.fetchedArticles.clear();
		activity.articlePresenter.loadArticles(activity.dataStore.profile.uid, 0);
	}
}
