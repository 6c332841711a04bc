/*
 * Robolectric tests of the student screens against the local essay server: the home list with
 * local and server articles, tabs and menu, deleting, profile edits, the photo upload, back
 * handling, the reload countdown, feedback and search. Each test signs in uid 1 through
 * AppHarness, drives the screen by clicks, and waits with await for server answers before checking
 * the screen, the session store, preferences and the server's maps.
 */
package com.lanbetra.pigai.activity.student;

import static com.lanbetra.pigai.AppHarness.article;
import static com.lanbetra.pigai.AppHarness.await;
import static com.lanbetra.pigai.AppHarness.awaitToast;
import static com.lanbetra.pigai.AppHarness.clickRow;
import static com.lanbetra.pigai.AppHarness.info;
import static com.lanbetra.pigai.AppHarness.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.ContextMenu;
import android.view.Menu;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.lanbetra.pigai.AppHarness;
import com.lanbetra.pigai.R;
import com.lanbetra.pigai.data.Article;
import com.lanbetra.pigai.data.StudentDataStore;

import essay.EssayServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StudentScreensTest {
	StudentArticleHomeViewPagerActivity home;
	ListView list;
	ListView rows;

	/**
	 * Caches the list views once the screen has its first page; call start first, since show
	 * reuses the current session.
	 */
	void show() throws Exception {
		home = AppHarness.show(StudentArticleHomeViewPagerActivity.class, R.id.listview_myArticles);
		list = home.articleListView;
		rows = home.findViewById(R.id.user_info);
	}

	void open() throws Exception {
		AppHarness.start(1);
		show();
	}

	/**
	 * Builds a type 1 article with no content, titled so tests can spot it in the list.
	 */
	static Article local(long number) {
		Article article = new Article();
		article.type = 1;
		article.serverId = number;
		article.title = "本地" + number;
		return article;
	}

	/**
	 * Calls the context-menu handler directly, with a menu item whose info carries only the row
	 * position.
	 */
	void delete(final int position) {
		home.onContextItemSelected(new RoboMenuItem() {
			@Override
			public ContextMenu.ContextMenuInfo getMenuInfo() {
				return new AdapterView.AdapterContextMenuInfo(null, position, 0);
			}
		});
	}

	@After
	public void stop() {
		AppHarness.stopServer();
	}

	@Test
	public void listShowsLocalArticlesThenEssaysAndMoreAddsTheRest() throws Exception {
		AppHarness.start(1);
		StudentDataStore.getInstance().addArticle(local(99));
		show();
		assertEquals(12, list.getCount()); // the local one, 10 essays, the footer
		assertEquals("本地99", article(list, 0).title);
		// Server essays follow newest first: 12 down to 3 fill positions 1 to 10.
		assertEquals("作文12", article(list, 1).title);
		assertEquals("作文3", article(list, 10).title);
		AppHarness.more(list).performClick();
		await(() -> list.getCount() > 12);
		// The second page holds essays 2 and 1, so 12 rows become 14 with the footer still last.
		assertEquals(14, list.getCount());
		assertEquals("作文1", article(list, 12).title);
	}

	@Test
	public void tabsSwitchPagesRecolourTabsAndSetTheMenu() throws Exception {
		open();
		Menu menu = new RoboMenu(home);
		// The menu must be created before onPrepareOptionsMenu can find and hide its items.
		home.onCreateOptionsMenu(menu);
		home.findViewById(R.id.text4).performClick();
		assertEquals(1, home.viewPager.getCurrentItem());
		assertEquals(home.getColor(R.color.tab_selected),
				((ColorDrawable) home.findViewById(R.id.text4).getBackground()).getColor());
		home.onPrepareOptionsMenu(menu);
		assertFalse(menu.findItem(R.id.search_articlenumber).isVisible());
		assertFalse(menu.findItem(R.id.self_estimate).isVisible());
		home.findViewById(R.id.text1).performClick();
		assertEquals(0, home.viewPager.getCurrentItem());
		assertEquals(home.getColor(R.color.tab_plain),
				((ColorDrawable) home.findViewById(R.id.text4).getBackground()).getColor());
		home.onPrepareOptionsMenu(menu);
		assertTrue(menu.findItem(R.id.search_articlenumber).isVisible());
	}

	@Test
	public void menuOpensSearchAndSelfEstimateSaysNextVersion() throws Exception {
		open();
		shadowOf(home).clickMenuItem(R.id.search_articlenumber);
		assertEquals(StudentSearchActivity.class.getName(),
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		shadowOf(home).clickMenuItem(R.id.self_estimate);
		assertEquals("自测题目下个版本提供", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void tappingAnArticleShowsItsTitleAndContent() throws Exception {
		open();
		// With no local article, position 0 is essay 12 and position 1 is essay 11.
		list.performItemClick(null, 1, 0);
		ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("作文11", dialog.getTitle().toString());
		assertEquals("第11篇作文的内容。", dialog.getMessage().toString());
	}

	@Test
	public void deleteRemovesALocalArticleAtOnceAndAServerEssayThroughTheServer() throws Exception {
		open();
		StudentDataStore.getInstance().addArticle(local(99));
		// Pausing and resuming makes the screen rebuild its list from the store, so the local
		// article shows at position 0.
		AppHarness.controller.pause().resume();
		delete(0);
		assertTrue(StudentDataStore.getInstance().getArticles().isEmpty());
		assertEquals("作文12", article(list, 0).title);
		// The second delete hits a server essay, so the row changes only once the server answers.
		delete(0);
		await(() -> !"作文12".equals(article(list, 0).title));
		// The server started with 12 essays; one was deleted there.
		assertEquals(11, server.essays.size());
		AppHarness.more(list).performClick();
		await(() -> list.getCount() > 10);
		// No page may bring the deleted essay back; the footer at the end is skipped.
		for (int i = 0; i < list.getCount() - 1; i++)
			assertNotEquals("作文12", article(list, i).title);
	}

	@Test
	public void serverDownShowsTheErrorAndTheEmptyViewReloads() throws Exception {
		AppHarness.start(1);
		// Stopped before the screen is built, so the first load fails.
		AppHarness.stopServer();
		home = Robolectric.buildActivity(StudentArticleHomeViewPagerActivity.class).setup().get();
		awaitToast("网络或服务器错误！");
		assertFalse(home.progressDialog.isShowing());
		AppHarness.start(1);
		home.findViewById(R.id.empty).performClick();
		// The empty view retries; 11 rows are the first 10 essays plus the footer.
		await(() -> home.articleListView.getCount() == 11);
	}

	@Test
	public void editingARowUpdatesServerRowProfileAndPreferencesButAnEmptyNameFails() throws Exception {
		open();
		// Six profile rows for a student; row 3 holds the student number.
		assertEquals(6, rows.getCount());
		assertEquals("20150101", info(rows, 3));
		AlertDialog dialog = clickRow(rows, 0);
		assertEquals("姓名", shadowOf(dialog).getTitle().toString());
		((EditText) shadowOf(dialog).getView()).setText("李华");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		awaitToast("修改成功");
		assertEquals("李华", info(rows, 0));
		assertEquals("李华", StudentDataStore.getInstance().profile.name);
		assertEquals("李华", home.getSharedPreferences("student_description", 0).getString("NAME", null));
		assertEquals("李华", server.users.get(1).get("name"));
		// The untouched phone on the server shows the other fields went along with the new name.
		assertEquals("13800000001", server.users.get(1).get("tel"));
		// The same row submitted again without typing is expected to fail, leaving the row and the
		// server as they were.
		dialog = clickRow(rows, 0);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		awaitToast("修改失败");
		assertEquals("李华", info(rows, 0));
		assertEquals("李华", server.users.get(1).get("name"));
	}

	@Test
	public void sexDialogChecksTheSavedCodeAndChoosingWomanSavesCode2() throws Exception {
		open();
		AlertDialog dialog = clickRow(rows, 1);
		// The dialog checks the item matching the saved sex, the first one here.
		assertEquals(0, dialog.getListView().getCheckedItemPosition());
		shadowOf(dialog).clickOnItem(1);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		awaitToast("修改成功");
		assertEquals("女", info(rows, 1));
		assertEquals("女", server.users.get(1).get("sex"));
		// The choice is kept as a code in the user_name preferences: the second item is code 2.
		assertEquals("2", home.getSharedPreferences("user_name", 0).getString("UserSex", null));
		assertEquals(1, clickRow(rows, 1).getListView().getCheckedItemPosition());
	}

	@Test
	public void photoLoadsAndAPickedCroppedImageIsUploadedAndShown() throws Exception {
		open();
		ImageView photo = home.findViewById(R.id.userPhoto);
		// The current head loads first, so the replacement below is seen as a change.
		await(() -> photo.getDrawable() != null);
		// cameraDir is where this screen writes the temp file that replacePhoto reads.
		AppHarness.replacePhoto(home, home.cameraDir);
		assertEquals(162, home.photoBitmap.getWidth());
	}

	@Test
	public void backWarnsFirstAndExitsOnlyOnASecondPressWithinTwoSeconds() throws Exception {
		open();
		home.onBackPressed();
		assertEquals("再按一次退出批改网", ShadowToast.getTextOfLatestToast());
		// Two seconds of looper time end the window, so the next press warns again rather than
		// exiting.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		home.onBackPressed();
		assertFalse(home.isFinishing());
		home.onBackPressed();
		assertTrue(home.isFinishing());
	}

	@Test
	public void countdownReloadsTheListFromTheServerWhenItRunsOut() throws Exception {
		AppHarness.start(1);
		// Enabled before show so the countdown is running when the screen opens.
		StudentArticleHomeViewPagerActivity.countdownEnabled = true;
		show();
		server.essays.add(new EssayServer.Entry(100, 1, "新作文", ""));
		// Three seconds of looper time let the countdown run out and reload; the await then lets
		// the answer arrive.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		await(() -> "新作文".equals(article(list, 0).title));
		// Still 11 rows: the new essay leads and the page stays at 10 plus the footer.
		assertEquals(11, list.getCount());
	}

	@Test
	public void recreatingRefillsTheProfileFromPreferences() throws Exception {
		open();
		AppHarness.assertRecreateRefillsProfile(home);
	}

	@Test
	public void feedbackSendsContentPhoneAndDeviceThenCloses() throws Exception {
		AppHarness.start(1);
		StudentBackInfoActivity form = Robolectric.setupActivity(StudentBackInfoActivity.class);
		form.contentEdit.setText("很好用");
		form.phoneEdit.setText("138");
		form.findViewById(R.id.submit).performClick();
		// The form closes itself once the server answers, so finishing marks the send as done.
		await(form::isFinishing);
		assertEquals("感谢您的反馈！", ShadowToast.getTextOfLatestToast());
		assertEquals("很好用", server.feedback.get(0).get("content"));
		assertEquals("138", server.feedback.get(0).get("phone"));
		assertEquals(form.getDeviceInfo(), server.feedback.get(0).get("device"));
	}

	@Test
	public void feedbackWithoutContentOrServerClosesWithTheMessageAndUpCloses() throws Exception {
		AppHarness.start(1);
		StudentBackInfoActivity form = Robolectric.setupActivity(StudentBackInfoActivity.class);
		// With empty content the form still closes, with a message, and nothing reaches the
		// server.
		form.findViewById(R.id.submit).performClick();
		await(form::isFinishing);
		assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());
		assertTrue(server.feedback.isEmpty());
		// With no server the send fails and the form closes with a server error message.
		AppHarness.stopServer();
		form = Robolectric.setupActivity(StudentBackInfoActivity.class);
		form.contentEdit.setText("很好用");
		form.findViewById(R.id.submit).performClick();
		await(form::isFinishing);
		assertEquals("服务器异常", ShadowToast.getTextOfLatestToast());
		form = Robolectric.setupActivity(StudentBackInfoActivity.class);
		shadowOf(form).clickMenuItem(android.R.id.home);
		assertTrue(form.isFinishing());
	}

	@Test
	public void searchKeepsAFoundArticleLocallyAndTheHomeListShowsItFirst() throws Exception {
		open();
		shadowOf(home).clickMenuItem(R.id.search_articlenumber);
		StudentSearchActivity search = Robolectric
				.buildActivity(StudentSearchActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		// An unknown number leaves the search open with a not-found message.
		search.numberEdit.setText("999");
		search.findViewById(R.id.search).performClick();
		awaitToast("没有找到该文章");
		assertFalse(search.isFinishing());
		search.numberEdit.setText("13");
		search.findViewById(R.id.search).performClick();
		await(search::isFinishing);
		// A found article is kept at the front of the store as type 1 with the number searched
		// for.
		Article found = StudentDataStore.getInstance().getArticles().get(0);
		assertEquals(1, found.type);
		assertEquals(13, found.serverId);
		AppHarness.controller.pause().resume();
		assertEquals("范文1", article(list, 0).title);
		assertEquals("作文12", article(list, 1).title);
		// Deleting it empties the store again and leaves essay 12 first.
		delete(0);
		assertTrue(StudentDataStore.getInstance().getArticles().isEmpty());
		assertEquals("作文12", article(list, 0).title);
	}
}
