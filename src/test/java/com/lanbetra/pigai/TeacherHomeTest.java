package com.lanbetra.pigai;

import static com.lanbetra.pigai.AppHarness.await;
import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.lanbetra.pigai.activity.teacher.TeacherArticleHomeActivity;
import com.lanbetra.pigai.data.Article;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TeacherHomeTest {
	TeacherArticleHomeActivity home;
	ListView list;

	@Before
	public void open() throws Exception {
		home = AppHarness.open(TeacherArticleHomeActivity.class, 2, R.id.teacherarticlelist);
		list = home.findViewById(R.id.teacherarticlelist);
	}

	Article row(int position) {
		return (Article) list.getItemAtPosition(position);
	}

	@After
	public void stop() {
		AppHarness.stopServer();
	}

	@Test
	public void listShowsTenArticlesAndMoreAddsTheLast() throws Exception {
		assertEquals(11, list.getCount());
		assertEquals("范文11", row(0).title);
		AppHarness.more(list).performClick();
		await(() -> list.getCount() > 11);
		assertEquals(12, list.getCount());
		assertEquals("范文1", row(10).title);
	}
}
