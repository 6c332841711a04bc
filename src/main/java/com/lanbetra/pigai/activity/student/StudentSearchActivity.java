/*
 * Takes an article number typed by the student and asks the server for matching articles. On a hit
 * it stores the first match locally and closes; a miss or a failed request shows a toast and
 * leaves the screen open for another try.
 */
package com.lanbetra.pigai.activity.student;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.lanbetra.pigai.R;
import com.lanbetra.pigai.api.ArticleApi;
import com.lanbetra.pigai.api.ArticleListCallback2;
import com.lanbetra.pigai.data.Article;
import com.lanbetra.pigai.data.StudentDataStore;

import java.util.List;

/**
 * Finds an article by its number and keeps it among the local articles (type 1), which the home
 * list shows first.
 */
public class StudentSearchActivity extends Activity implements ArticleListCallback2,
		View.OnClickListener {
	EditText numberEdit;
	ArticleApi articlePresenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_student_search);
		articlePresenter = new ArticleApi();
		// The activity is its own list callback, so the search answer arrives in onArticlesLoaded
		// on the main thread.
		articlePresenter.articleListCallback = this;
		numberEdit = (EditText) findViewById(R.id.number);
		findViewById(R.id.search).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		articlePresenter.searchArticle(numberEdit.getText().toString());
	}

	@Override
	public void onArticlesLoaded(List articles) {
		if (articles.isEmpty()) {
			Toast.makeText(this, "没有找到该文章", Toast.LENGTH_SHORT).show();
			return;
		}
		// Only the first match is kept; any further matches are ignored.
		Article found = (Article) articles.get(0);
		found.type = 1;
		// serverId takes the id the server returned, and is set before addArticle stores the
		// article.
		found.serverId = found.id;
		StudentDataStore.getInstance().addArticle(found);
		// The screen closes only after the article has been stored.
		finish();
	}

	@Override
	public void onRequestError() {
		Toast.makeText(this, "网络或服务器错误！", Toast.LENGTH_LONG).show();
	}
}
