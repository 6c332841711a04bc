package com.lanbetra.pigai;

import static com.lanbetra.pigai.AppHarness.await;
import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.lanbetra.pigai.activity.student.StudentArticleHomeViewPagerActivity;
import com.lanbetra.pigai.data.Article;
import com.lanbetra.pigai.data.StudentDataStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StudentHomeTest {
	StudentArticleHomeViewPagerActivity home;
	ListView list;

	void open() throws Exception {
		home = AppHarness.open(StudentArticleHomeViewPagerActivity.class, 1, R.id.listview_myArticles);
		list = home.findViewById(R.id.listview_myArticles);
	}

	Article row(int position) {
		return (Article) list.getItemAtPosition(position);
	}

	@After
	public void stop() {
		AppHarness.stopServer();
	}

	@Test
	public void listShowsLocalArticlesThenEssaysAndMoreAddsTheRest() throws Exception {
		AppHarness.start(1);
		Article local = new Article();
		local.type = 1;
		local.title = "本地";
		StudentDataStore.getInstance().addArticle(local);
		home = org.robolectric.Robolectric.setupActivity(StudentArticleHomeViewPagerActivity.class);
		list = home.findViewById(R.id.listview_myArticles);
		await(() -> list.getCount() > 2);
		assertEquals(12, list.getCount()); // local, 10 essays, footer
		assertEquals(local, row(0));
		assertEquals("作文12", row(1).title);
		assertEquals("作文3", row(10).title);
		AppHarness.more(list).performClick();
		await(() -> list.getCount() > 12);
		assertEquals(14, list.getCount());
		assertEquals("作文1", row(12).title);
	}
}
