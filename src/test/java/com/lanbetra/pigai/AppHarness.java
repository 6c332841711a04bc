/*
 * Sets up what a screen test needs and drives flows the two home screens share. start launches the
 * local essay server and puts a seeded user into the session singleton; show builds a screen and
 * waits for its first page; await pumps the main looper so server answers reach the screen. server
 * and controller are static and shared by every helper, so each test must stop the server when
 * done.
 */
package com.lanbetra.pigai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.lanbetra.pigai.activity.adapter.UserInfoItem;
import com.lanbetra.pigai.activity.student.StudentArticleHomeViewPagerActivity;
import com.lanbetra.pigai.activity.teacher.TeacherArticleHomeActivity;
import com.lanbetra.pigai.app.AppController;
import com.lanbetra.pigai.data.Article;
import com.lanbetra.pigai.data.StudentDataStore;
import com.lanbetra.pigai.user.UserProfile;

import essay.EssayServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * What the app's start does before a home screen opens: the server from stubs/ on the port of
 * the server_url setting, and the seeded user signed in, as the login screen would have.
 */
public class AppHarness {
	/**
	 * Tests read and change the server's seeded maps through this field.
	 */
	public static EssayServer server;
	public static ActivityController<? extends Activity> controller;

	public static void start(int uid) throws Exception {
		// Stops any earlier server first so its port is free.
		stopServer();
		server = new EssayServer(URI.create(AppController.getInstance().getString(R.string.server_url)).getPort());
		Map<String, String> user = server.users.get(uid);
		UserProfile profile = new UserProfile();
		profile.uid = uid;
		profile.name = user.get("name");
		profile.sex = user.get("sex");
		profile.school = user.get("school");
		profile.studentNumber = user.get("studentNumber");
		profile.className = user.get("className");
		profile.tel = user.get("tel");
		profile.smallHeadUrl = user.get("shead");
		profile.bigHeadUrl = user.get("bhead");
		// Set directly rather than through saveProfile, so nothing is written to preferences here.
		StudentDataStore.getInstance().profile = profile;
		// Each session starts with no local articles; tests add theirs after start.
		StudentDataStore.getInstance().getArticles().clear();
		// Both self-reloads are off; tests that need one turn it on after start.
		StudentArticleHomeViewPagerActivity.countdownEnabled = false;
		TeacherArticleHomeActivity.isRefreshNeeded = false;
	}

	/** The app's start: server, user, then the screen, once its list holds more than the footer. */
	public static <T extends Activity> T open(Class<T> screen, int uid, int listId) throws Exception {
		start(uid);
		return show(screen, listId);
	}

	/** Opens the screen for the user already signed in. */
	public static <T extends Activity> T show(Class<T> screen, int listId) throws Exception {
		controller = Robolectric.buildActivity(screen).setup();
		T activity = screen.cast(controller.get());
		ListView list = activity.findViewById(listId);
		// More than one row means an article arrived, since the footer alone is one row.
		await(() -> list.getCount() > 1);
		return activity;
	}

	/** The list's "更多..." footer. */
	public static View more(ListView list) {
		return list.getAdapter().getView(list.getCount() - 1, null, list);
	}

	public static void stopServer() {
		if (server != null)
			server.stop();
		server = null;
	}

	/** Runs the main thread's posted work until done holds, as answers from the server arrive. */
	public static void await(BooleanSupplier done) throws InterruptedException {
		// Polls every 20 ms for up to 10 seconds of wall time, giving server threads real time to
		// answer.
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
			// Runs tasks posted to the paused main looper; without it the server's callbacks would
			// never reach the screen.
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean())
				return;
		}
		fail("timed out waiting for the server's answer");
	}

	public static void awaitToast(String text) throws InterruptedException {
		// Only the latest toast counts; if it already shows this text from an earlier step, the
		// wait returns at once.
		await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	public static Article article(ListView list, int position) {
		// The footer's item is null, so the last position gives null.
		return (Article) list.getItemAtPosition(position);
	}

	public static String info(ListView rows, int position) {
		return ((UserInfoItem) rows.getItemAtPosition(position)).value;
	}

	public static AlertDialog clickRow(ListView rows, int position) {
		// No view is passed; if the click opens no dialog, an older dialog comes back.
		rows.performItemClick(null, position, 0);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/**
	 * Taps the photo, picks 相册 and answers the pick and the 162×162 crop; then checks that the
	 * temp file in dir went to the server and the new head loaded from its URL and was saved.
	 */
	public static void replacePhoto(Activity home, String dir) throws Exception {
		home.findViewById(R.id.userPhoto).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("图片来源", shadowOf(dialog).getTitle().toString());
		// Item 1, the album, should start a pick with request code 2.
		shadowOf(dialog).clickOnItem(1);
		ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		assertEquals(2, pick.requestCode);
		shadowOf(home).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
		assertNull(shadowOf(home).getNextStartedActivityForResult());
		// A picked URI should start the crop with request code 3 and a 162 pixel output width.
		shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
		ShadowActivity.IntentForResult crop = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(3, crop.requestCode);
		assertEquals(162, crop.intent.getIntExtra("outputX", 0));
		Bitmap cropped = Bitmap.createBitmap(162, 162, Bitmap.Config.ARGB_8888);
		shadowOf(home).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
		UserProfile profile = StudentDataStore.getInstance().profile;
		// The new head URL ends with '?' and counts as loaded once the image cache's memory holds
		// it.
		await(() -> profile.smallHeadUrl.endsWith("?")
				&& AppController.getInstance().getImageCache().getMemoryCache().containsKey(profile.smallHeadUrl));
		byte[] sent = Files.readAllBytes(new File(dir, "PiGai_temp.jpg").toPath());
		String url = profile.smallHeadUrl;
		// Cuts the URL from /heads/ to just before the '?': .../heads/7.jpg? gives /heads/7.jpg,
		// the key the server stored the upload under.
		assertTrue(Arrays.equals(sent, server.heads.get(url.substring(url.indexOf("/heads/"), url.length() - 1))));
		assertEquals(url, home.getSharedPreferences("student_description", 0).getString("SHEAD", null));
		// The crop may also answer with neither bitmap nor URI; the flow carries on past it.
		shadowOf(home).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("outputX", 162));
		Uri content = Uri.parse("content://media/2");
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		cropped.compress(Bitmap.CompressFormat.JPEG, 85, jpeg);
		// The crop may instead return a content URI; the JPEG bytes registered under it let the
		// screen read the image back.
		shadowOf(home.getContentResolver()).registerInputStream(content, new ByteArrayInputStream(jpeg.toByteArray()));
		shadowOf(home).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().setData(content));
		// url is the first upload's address, so a changed URL shows the second upload went
		// through.
		await(() -> !url.equals(profile.smallHeadUrl));
	}

	/** Recreates the screen after the session lost its profile: it must come back from preferences. */
	public static void assertRecreateRefillsProfile(Activity home) {
		UserProfile saved = StudentDataStore.getInstance().profile;
		// Saved first, because after the blank profile set next, preferences are the only source
		// recreate can restore from.
		StudentDataStore.getInstance().saveProfile(home, saved);
		StudentDataStore.getInstance().profile = new UserProfile();
		controller.recreate();
		UserProfile restored = StudentDataStore.getInstance().profile;
		assertEquals(saved.uid, restored.uid);
		assertEquals(saved.name, restored.name);
		assertEquals(saved.smallHeadUrl, restored.smallHeadUrl);
		assertEquals(saved.bigHeadUrl, restored.bigHeadUrl);
	}
}
