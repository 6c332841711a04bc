package com.lanbetra.pigai;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.lanbetra.pigai.activity.student.StudentArticleHomeViewPagerActivity;
import com.lanbetra.pigai.activity.teacher.TeacherArticleHomeActivity;
import com.lanbetra.pigai.app.AppController;
import com.lanbetra.pigai.data.StudentDataStore;
import com.lanbetra.pigai.user.UserProfile;

import essay.EssayServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * What the app's start does before a home screen opens: the server from stubs/ on the port of
 * the server_url setting, and the seeded user signed in, as the login screen would have.
 */
public class AppHarness {
	public static EssayServer server;
	public static ActivityController<? extends Activity> controller;

	public static EssayServer start(int uid) throws Exception {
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
		StudentDataStore.getInstance().profile = profile;
		StudentDataStore.getInstance().getArticles().clear();
		StudentArticleHomeViewPagerActivity.countdownEnabled = false;
		TeacherArticleHomeActivity.isRefreshNeeded = false;
		return server;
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
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean())
				return;
		}
		fail("timed out waiting for the server's answer");
	}

	public static void awaitToast(String text) throws InterruptedException {
		await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}
}
