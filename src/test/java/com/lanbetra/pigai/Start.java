/*
 * Prints one home screen's tabs, article rows and profile rows to standard output after AppHarness
 * has started the server, signed in the seeded user and waited for the first page; the After hook
 * stops the server so the port is freed.
 */
package com.lanbetra.pigai;

import android.app.Activity;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lanbetra.pigai.activity.adapter.UserInfoItem;
import com.lanbetra.pigai.activity.student.StudentArticleHomeViewPagerActivity;
import com.lanbetra.pigai.activity.teacher.TeacherArticleHomeActivity;
import com.lanbetra.pigai.data.Article;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start under Robolectric, its host here: the server, the seeded user, then one home
 * screen, printed as it shows once the first page has come. Not part of the plain test run:
 * mvn -q test -Dtest=Start#student (or Start#teacher).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void student() throws Exception {
		show(StudentArticleHomeViewPagerActivity.class, 1, R.id.listview_myArticles);
	}

	@Test
	public void teacher() throws Exception {
		show(TeacherArticleHomeActivity.class, 2, R.id.teacherarticlelist);
	}

	@After
	public void stop() {
		// Frees the port for the next method.
		AppHarness.stopServer();
	}

	private void show(Class<? extends Activity> screen, int uid, int listId) throws Exception {
		Activity activity = AppHarness.open(screen, uid, listId);
		ListView list = activity.findViewById(listId);
		// text1 and text4 are the two tab labels, read as the screen shows them.
		StringBuilder out = new StringBuilder(screen.getSimpleName()).append("\ntabs: ")
				.append(((TextView) activity.findViewById(R.id.text1)).getText()).append(" | ")
				.append(((TextView) activity.findViewById(R.id.text4)).getText()).append("\narticles:\n");
		ListAdapter articles = list.getAdapter();
		for (int i = 0; i < articles.getCount(); i++) {
			// The footer row's item is null, so it prints as a placeholder.
			Article article = (Article) articles.getItem(i);
			out.append(article == null ? "  [更多...]\n" : "  " + article.title + ": " + article.content + "\n");
		}
		out.append("profile:\n");
		// The profile list sits on the same screen, so its rows are read from its adapter too.
		ListAdapter profile = ((ListView) activity.findViewById(R.id.user_info)).getAdapter();
		for (int i = 0; i < profile.getCount(); i++) {
			UserInfoItem item = (UserInfoItem) profile.getItem(i);
			out.append("  ").append(item.title).append(": ").append(item.value).append("\n");
		}
		System.out.println(out);
	}
}
