/*
 * Receives a parsed list of Article objects, or a failure, on the main thread.
 */
package com.lanbetra.pigai.api;

import java.util.List;

public interface ArticleListCallback2 {
	void onArticlesLoaded(List articles);

	void onRequestError();
}
