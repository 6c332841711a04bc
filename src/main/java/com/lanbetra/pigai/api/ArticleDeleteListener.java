/*
 * Receives the integer result field of a delete answer, on the main thread.
 */
package com.lanbetra.pigai.api;

public interface ArticleDeleteListener {
	void onArticleDeleteResult(int result);
}
