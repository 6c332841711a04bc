/*
 * Robolectric tests of the teacher screens against the local essay server, signed in as uid 2: the
 * article list and its paging, tabs, the publish menu with and without a network, refresh on
 * resume, profile edits, the photo upload, back handling, feedback and publishing. follow checks
 * that home started a given screen and builds that screen from the very intent, so each flow runs
 * as the app would chain it.
 */
package com.lanbetra.pigai.activity.teacher;

import static com.lanbetra.pigai.AppHarness.article;
import static com.lanbetra.pigai.AppHarness.await;
import static com.lanbetra.pigai.AppHarness.awaitToast;
import static com.lanbetra.pigai.AppHarness.clickRow;
import static com.lanbetra.pigai.AppHarness.info;
import static com.lanbetra.pigai.AppHarness.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.lanbetra.pigai.AppHarness;
import com.lanbetra.pigai.R;
import com.lanbetra.pigai.data.StudentDataStore;

import essay.EssayServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TeacherScreensTest {
    TeacherArticleHomeActivity home;
    ListView list;
    ListView rows;

    /**
     * Reads the lists from the screen after its first page has arrived.
     */
    void show() throws Exception {
        home = AppHarness.show(TeacherArticleHomeActivity.class, R.id.teacherarticlelist);
        list = home.articleListView;
        rows = home.findViewById(R.id.user_info);
    }

    void open() throws Exception {
        AppHarness.start(2);
        show();
    }

    <T extends Activity> T follow(Class<T> screen) {
        // Takes the next intent home started, fails if it targets another screen, and runs that
        // screen through setup with it.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    @After
    public void stop() {
        AppHarness.stopServer();
    }

    @Test
    public void listShowsTenArticlesTapShowsOneAndMoreAsksForOffset10Then20() throws Exception {
        open();
        // 11 rows: ten articles, newest first, plus the footer.
        assertEquals(11, list.getCount());
        assertEquals("范文11", article(list, 0).title);
        list.performItemClick(null, 0, 0);
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("范文11", dialog.getTitle().toString());
        assertEquals("第11篇范文的内容。", dialog.getMessage().toString());
        AppHarness.more(list).performClick();
        await(() -> list.getCount() > 11);
        assertEquals(12, list.getCount());
        // The second page holds only article 1, so the server started with 11.
        assertEquals("范文1", article(list, 10).title);
        for (int i = 0; i < 10; i++) {
            // Ten more entries take the server to 21 articles.
            server.articles.add(new EssayServer.Entry(200 + i, 2, "新" + i, ""));
        }
        AppHarness.more(list).performClick(); // offset 20 of 21 is the oldest again
        await(() -> list.getCount() > 12);
        // Only one row more, so that page returned a single article.
        assertEquals(13, list.getCount());
        assertEquals("范文1", article(list, 11).title);
    }

    @Test
    public void tabsSwitchPagesAndRecolourTabs() throws Exception {
        open();
        home.findViewById(R.id.text4).performClick();
        assertEquals(1, home.viewPager.getCurrentItem());
        assertEquals(home.getColor(R.color.tab_selected), ((ColorDrawable) home.findViewById(R.id.text4).getBackground()).getColor());
        home.findViewById(R.id.text1).performClick();
        assertEquals(0, home.viewPager.getCurrentItem());
        // The selected colour moves back to the first tab.
        assertEquals(home.getColor(R.color.tab_selected), ((ColorDrawable) home.findViewById(R.id.text1).getBackground()).getColor());
    }

    @Test
    public void publishMenuNeedsANetwork() throws Exception {
        open();
        shadowOf(home).clickMenuItem(R.id.publish_article);
        follow(TeacherPublishNewArticleActivity.class);
        // Clearing the mobile and wifi entries leaves the shadow with no network to report.
        ShadowConnectivityManager network = shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE));
        network.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        network.setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        shadowOf(home).clickMenuItem(R.id.publish_article);
        assertEquals("没有网络", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void refreshReloadsTheFirstPageAndMoreThenAsksForOffset10Again() throws Exception {
        open();
        AppHarness.more(list).performClick();
        await(() -> list.getCount() > 11);
        // Set as publishing would set it; resuming then makes the screen drop its rows and load
        // the first page again.
        TeacherArticleHomeActivity.isRefreshNeeded = true;
        AppHarness.controller.pause().resume();
        // Right after resume only the footer is left, and the progress dialog shows until the
        // answer comes.
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(home.progressDialog.isShowing());
        await(() -> list.getAdapter().getCount() > 1);
        assertFalse(home.progressDialog.isShowing());
        AppHarness.more(list).performClick();
        await(() -> list.getCount() > 11);
        // More after a refresh asks for offset 10 again, so article 1 lands at position 10.
        assertEquals("范文1", article(list, 10).title);
        AppHarness.stopServer();
        TeacherArticleHomeActivity.isRefreshNeeded = true;
        AppHarness.controller.pause().resume();
        // A refresh with the server down ends in the network message.
        awaitToast("请检查网络");
    }

    @Test
    public void editingARowSendsTheTeachersFieldsAndAnEmptyNameFails() throws Exception {
        open();
        // A teacher has four rows; row 3 is the phone.
        assertEquals(4, rows.getCount());
        assertEquals("13900000002", info(rows, 3));
        AlertDialog dialog = clickRow(rows, 3);
        assertEquals("手机", shadowOf(dialog).getTitle().toString());
        ((EditText) shadowOf(dialog).getView()).setText("13911112222");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        awaitToast("修改成功");
        assertEquals("13911112222", info(rows, 3));
        assertEquals("13911112222", StudentDataStore.getInstance().profile.tel);
        assertEquals("13911112222", server.users.get(2).get("tel"));
        // Name and school left as they were show that the whole set of teacher fields is sent, not
        // just the phone.
        assertEquals("王老师", server.users.get(2).get("name"));
        assertEquals("第一中学", server.users.get(2).get("school"));
        // Submitting the name row without typing is expected to fail and keep the row.
        dialog = clickRow(rows, 0);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        awaitToast("修改失败");
        assertEquals("王老师", info(rows, 0));
        AppHarness.stopServer();
        // Request 200 carries a school chosen on another screen in its RESULT extra; with no
        // server the row keeps the old school.
        home.onActivityResult(200, Activity.RESULT_OK, new Intent().putExtra("RESULT", "第二中学"));
        awaitToast("请检查网络");
        assertEquals("第一中学", info(rows, 2));
    }

    @Test
    public void genderDialogChecksTheSavedCodeAndChoosingWomanSavesCode2() throws Exception {
        open();
        AlertDialog dialog = clickRow(rows, 1);
        // The first item is checked for the seeded sex.
        assertEquals(0, dialog.getListView().getCheckedItemPosition());
        shadowOf(dialog).clickOnItem(1);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        awaitToast("修改成功");
        assertEquals("女", server.users.get(2).get("sex"));
        // The teacher's code goes under TeacherSex in the same user_name preferences the student
        // screen uses.
        assertEquals("2", home.getSharedPreferences("user_name", 0).getString("TeacherSex", null));
        assertEquals(1, clickRow(rows, 1).getListView().getCheckedItemPosition());
    }

    @Test
    public void photoLoadsAndAPickedCroppedImageIsUploadedAndShown() throws Exception {
        open();
        ImageView photo = home.findViewById(R.id.userPhoto);
        await(() -> photo.getDrawable() != null);
        // The teacher screen writes its temp file under cacheDir.
        AppHarness.replacePhoto(home, home.cacheDir);
        assertEquals(162, home.pendingBitmap.getWidth());
        // This screen also confirms the upload with a success message.
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backWarnsFirstAndASecondPressFinishes() throws Exception {
        open();
        home.onBackPressed();
        // Unlike the student screen, no timer is involved: a second press finishes straight away.
        assertEquals("再按一次退出程序！", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void recreatingRefillsTheProfileFromPreferences() throws Exception {
        open();
        AppHarness.assertRecreateRefillsProfile(home);
    }

    @Test
    public void feedbackSendsContentPhoneAndDeviceThenCloses() throws Exception {
        AppHarness.start(2);
        TeacherBackInfoActivity form = Robolectric.setupActivity(TeacherBackInfoActivity.class);
        form.contentEdit.setText("建议");
        form.phoneEdit.setText("139");
        form.findViewById(R.id.submit).performClick();
        // The form finishes after the server answers.
        await(form::isFinishing);
        assertEquals("感谢您的反馈！", ShadowToast.getTextOfLatestToast());
        assertEquals("139", server.feedback.get(0).get("phone"));
        // The device string must match the one the form builds.
        assertEquals(form.buildDeviceInfo(), server.feedback.get(0).get("device"));
    }

    @Test
    public void publishStoresTheArticleAndTheHomeListReloadsWithItFirst() throws Exception {
        open();
        shadowOf(home).clickMenuItem(R.id.publish_article);
        TeacherPublishNewArticleActivity publish = follow(TeacherPublishNewArticleActivity.class);
        publish.findViewById(R.id.publish).performClick();
        // An empty title is refused before anything reaches the server, which still has 11
        // articles.
        awaitToast("标题不能为空");
        assertEquals(11, server.articles.size());
        shadowOf(home).clickMenuItem(R.id.publish_article);
        publish = follow(TeacherPublishNewArticleActivity.class);
        publish.titleEdit.setText("新范文");
        publish.contentEdit.setText("内容");
        publish.findViewById(R.id.publish).performClick();
        await(publish::isFinishing);
        assertEquals(12, server.articles.size());
        // The success message ends with the id the server gave the new entry, its twelfth.
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(String.valueOf(server.articles.get(11).id)));
        // Publishing sets the refresh flag that home reads on resume.
        assertTrue(TeacherArticleHomeActivity.isRefreshNeeded);
        AppHarness.controller.pause().resume();
        await(() -> list.getAdapter().getCount() > 1);
        // After the reload the new article leads the list.
        assertEquals("新范文", article(list, 0).title);
    }
}
