/*
 * Handles taps in an article list by reading the tapped Article back through the list's adapter
 * and showing it in an alert dialog owned by the given activity.
 */
package com.lanbetra.pigai.activity.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.lanbetra.pigai.data.Article;

/**
 * A tapped article opens in a dialog with its title and content.
 */
public class ArticleItemClickListener implements AdapterView.OnItemClickListener {
	private final Activity activity;

	public ArticleItemClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The cast holds only while the list's adapter holds Article items, as an ArticleAdapter
		// does.
		Article article = (Article) parent.getItemAtPosition(position);
		// The button is given no listener, so pressing it just closes the dialog.
		new AlertDialog.Builder(activity).setTitle(article.title).setMessage(article.content)
				.setPositiveButton("确定", null).show();
	}
}
