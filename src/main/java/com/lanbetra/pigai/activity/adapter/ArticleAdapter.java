/*
 * Feeds a ListView with articles in the platform's two-line row layout, one row per article, with
 * the title in the first line and the content in the second.
 */
package com.lanbetra.pigai.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lanbetra.pigai.data.Article;

import java.util.List;

/**
 * Article rows: the title over the content. The list is the caller's, shown as it changes.
 */
public class ArticleAdapter extends ArrayAdapter<Article> {
	public ArticleAdapter(Context context, List articles) {
		// Passing text1 as the field id lets ArrayAdapter inflate or reuse the row itself; getView
		// then overwrites that line with the title.
		super(context, android.R.layout.simple_list_item_2, android.R.id.text1, articles);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The base call returns a recycled row when convertView is given, so both lines are set on
		// every call and no earlier article's text survives.
		View row = super.getView(position, convertView, parent);
		Article article = getItem(position);
		((TextView) row.findViewById(android.R.id.text1)).setText(article.title);
		((TextView) row.findViewById(android.R.id.text2)).setText(article.content);
		return row;
	}
}
