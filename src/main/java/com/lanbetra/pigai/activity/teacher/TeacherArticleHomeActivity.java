/*
 * Runs the teacher's home screen as a two-page ViewPager: page 0 lists the teacher's published
 * articles, fetched in pages through ArticleApi, and page 1 shows and edits the teacher's profile.
 * One ArticleApi instance reports back through this activity's callbacks. onArticlesLoaded appends
 * articles, onInfoUpdateResult applies a pending profile edit, and onUploadSuccess switches the
 * head image. The head photo goes through showImageSourceDialog, request 2 in onActivityResult,
 * cropImage, request 3, a temp JPEG and uploadPhoto. onCreate must restore the shared profile
 * before initViewPager, which reads the uid and creates articleApi before initUserInfo registers
 * the other callbacks on it.
 */
package com.lanbetra.pigai.activity.teacher;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanbetra.pigai.R;
import com.lanbetra.pigai.activity.adapter.ArticleAdapter;
import com.lanbetra.pigai.activity.adapter.ArticleItemClickListener;
import com.lanbetra.pigai.activity.adapter.HomePagerAdapter;
import com.lanbetra.pigai.activity.adapter.TabClickListener;
import com.lanbetra.pigai.activity.adapter.UserInfoAdapter;
import com.lanbetra.pigai.activity.adapter.UserInfoItem;
import com.lanbetra.pigai.activity.util.AppPaths;
import com.lanbetra.pigai.activity.util.FileUtils;
import com.lanbetra.pigai.api.ArticleApi;
import com.lanbetra.pigai.api.ArticleListCallback2;
import com.lanbetra.pigai.api.InfoUpdateCallback;
import com.lanbetra.pigai.api.UploadCallback;
import com.lanbetra.pigai.app.AppController;
import com.lanbetra.pigai.app.ImageCache;
import com.lanbetra.pigai.data.StudentDataStore;
import com.lanbetra.pigai.user.UserProfile;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/*
老师的主页面：主要有两个tab：1、文章列表页；2、个人信息页。

 */
public class TeacherArticleHomeActivity extends Activity implements UploadCallback, ArticleListCallback2, InfoUpdateCallback
{
    private TextView tabArticles; //第一个tab（发布的文章列表）
    private TextView tabProfile;  //第二个tab（个人信息）
    ListView articleListView;   //文章列表
    /** Data */
    private List articles = new ArrayList();  //文章列表的数据
    /** Members */
    private List pageViews; //翻页内容
    ViewPager viewPager;
    ProgressDialog progressDialog;  //进度对话框，显示加载信息
    private ArticleAdapter articleAdapter;  //list适配器
    ArticleApi articleApi;
    StudentDataStore sessionManager;
    ActionBar actionBar;
    private ListView userInfoListView;  //个人信息列表
    /**
     * The edit waiting for the server's answer. submitUserInfoChange and request 200 in
     * onActivityResult write these, and onInfoUpdateResult reads them.
     */
    String pendingValue;
    int pendingIndex;
    UserInfoAdapter userInfoAdapter;
    ArrayList<UserInfoItem> userInfoItems;
    ImageView userPhotoView;
    LinearLayout userPhotoLine;
    ImageCache imageCacheManager;

    /**
     * offset:the current number of article.
     */
    int offset = 0;
    /**
     * offset moves up by pageSize after the first request in initViewPager and is reset to
     * pageSize after the reload in onResume, so after either one it is 10.
     */
    int pageSize = 10;
    private View articlePage;
    private View mePage;



    /**
     * Static, so it is shared by every instance; onResume checks it, clears it and reloads the
     * first page of articles.
     */
    public static boolean isRefreshNeeded = false;
    /**
     * One listener serves both the photo view and its whole row.
     */
    private View.OnClickListener photoClickListener = new PhotoClickListener(this);

    /** 
	 * @param index
	 *		:表示当前输入的是哪个属性(0:name,1:sex,2:school,3:phone)
	 * @return
	 */
	Dialog showEditDialog(final int index) {
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // This title is replaced below by the label chosen by index.
        builder.setTitle("Title");
        final EditText et = new EditText(this);
        et.setBackgroundResource(R.drawable.login_input_edittext);

        et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_NORMAL);
        builder.setView(et);
        // Same order as userInfoItems (0 name, 1 sex, 2 school, 3 phone); an index outside 0..3
        // throws ArrayIndexOutOfBoundsException here.
        final String[] tags = new String[] { "\u59d3\u540d", "\u6027\u522b", "\u5b66\u6821", "\u624b\u673a"};
        builder.setTitle(tags[index]);
        
        // The confirm listener gets the index and the EditText so it can read the typed value for
        // that field.
        builder.setPositiveButton("\u786e\u5b9a", new EditDialogConfirmListener(this, index, et));
        builder.setNegativeButton("\u53d6\u6d88", new EditDialogCancelListener(this));
        
        // The dialog is only built here; the caller shows it.
        return builder.create();
	}
    
    void setTabBackgrounds(int t1BgId, int t4BgId){
        tabArticles.setBackgroundResource(t1BgId);
        tabProfile.setBackgroundResource(t4BgId);
    }

    /**
     * 把第index项个人信息改为value，并提交到服务器
     */
    void submitUserInfoChange(int index, String value) {
        // pendingValue and pendingIndex stay set until onInfoUpdateResult, which writes the value into
        // the shown list only when the server reports success.
        pendingValue = value;
        // A copy is edited, so the shown list keeps the old value until the server confirms.
        // Replacing the element with set leaves the original item object untouched. For index 2
        // and value "X" the call sends name, sex, "X", two empty strings, then phone.
        ArrayList<UserInfoItem> itemsTemp = new ArrayList<>(userInfoItems);
        itemsTemp.set(index, new UserInfoItem(itemsTemp.get(index).title, pendingValue));
        pendingIndex = index;
        articleApi.updateUserInfo(sessionManager.getProfile().uid, itemsTemp.get(0).value, itemsTemp.get(1).value,
                itemsTemp.get(2).value, "", "", itemsTemp.get(3).value);
    }

    private void initTabs() {
        tabArticles = (TextView) findViewById(R.id.text1);
        tabProfile = (TextView) findViewById(R.id.text4);

        tabArticles.setOnClickListener(new TabClickListener(this, 0));
        tabProfile.setOnClickListener(new TabClickListener(this,3));

    }

    private void initViewPager(){
        viewPager = (ViewPager) findViewById(R.id.vPager);//v4.view.ViewPager;
        pageViews = new ArrayList();
        LayoutInflater inflater = getLayoutInflater();
        //初始化两页内容：文章列表和个人信息
        articlePage = inflater.inflate(R.layout.home_1_teacher_article, null);
        mePage = inflater.inflate(R.layout.home_4_me, null);

        pageViews.add(articlePage);
        pageViews.add(mePage);

        //绑定适配器
        viewPager.setAdapter(new HomePagerAdapter(this, pageViews));
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(new HomePageChangeListener(this));

        // Shown before the first request; onArticlesLoaded dismisses it when the list arrives.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("\u8f7d\u5165\u4e2d...");
        progressDialog.show();

        articleListView = (ListView) articlePage.findViewById(R.id.teacherarticlelist);

        Button btnMore = new Button(this); //更多button
        btnMore.setText("\u66f4\u591a...");
        btnMore.setBackgroundColor(Color.TRANSPARENT);
        // The footer is added before setAdapter, because older Android versions allow
        // addFooterView only before an adapter is set.
        articleListView.addFooterView(btnMore);
        btnMore.setOnClickListener(new LoadMoreClickListener(this));

        articleAdapter = new ArticleAdapter(this, articles);//文章列表适配器
        articleListView.setAdapter(articleAdapter);

        //去网上获取作文列表
        sessionManager = StudentDataStore.getInstance();
        UserProfile profile = sessionManager.getProfile();
        articleApi = new ArticleApi();
        articleApi.articleListCallback = this;
        articleApi.getTeacherArticles(profile.uid, 0);
        articleListView.setOnItemClickListener(new ArticleItemClickListener(this));

        // First page requested at offset 0, so offset becomes 10 here.
        this.offset += this.pageSize;
        //////////////////////////Page 2 -- 用户信息////////////////
        initUserInfo();
    }

    /**
     * The list is first filled from the cached profile. Positions 0..3 are name, sex, school,
     * phone, the same order that submitUserInfoChange and onInfoUpdateResult index into.
     */
    private void initUserInfo(){
        // The same ArticleApi instance also carries the profile-update and photo-upload callbacks.
        articleApi.infoUpdateCallback = this;
        articleApi.uploadCallback = this;
        userInfoItems = new ArrayList<>();

        //先在本地的模型里填充满数据;然后以后返回网络数据的时候重置上边的数值
        UserInfoItem name = new UserInfoItem("\u59d3\u540d", sessionManager.getProfile().name);
        UserInfoItem sex = new UserInfoItem("\u6027\u522b", sessionManager.getProfile().sex);
        UserInfoItem school = new UserInfoItem("\u5b66\u6821", sessionManager.getProfile().school);
        UserInfoItem phone = new UserInfoItem("\u624b\u673a",sessionManager.getProfile().tel);

        userInfoItems.add(name);
        userInfoItems.add(sex);
        userInfoItems.add(school);
        userInfoItems.add(phone);

        userInfoListView = (ListView) mePage.findViewById(R.id.user_info);
        userPhotoView = (ImageView) mePage.findViewById(R.id.userPhoto);
        userPhotoLine = (LinearLayout)mePage.findViewById(R.id.user_info_photo_line);

        userInfoAdapter = new UserInfoAdapter(this, userInfoItems);//个人信息头item的适配器
        userInfoListView.setAdapter(userInfoAdapter);
        userInfoListView.setOnItemClickListener(new UserInfoItemClickListener(this));
        // Both caches are emptied before loadImage, so the head image is fetched again rather than
        // taken from a stale copy.
        imageCacheManager = AppController.getInstance().getImageCache();
        imageCacheManager.getMemoryCache().clear();
        imageCacheManager.getDiskCache().clear();
        imageCacheManager.loadImage(sessionManager.profile.smallHeadUrl, new UserPhotoCallback(this));

        userPhotoView.setOnClickListener(photoClickListener);
        userPhotoLine.setOnClickListener(photoClickListener);
    }

    final String getTeacherSex(){

        // Returns "1" when nothing has been saved; saveTeacherSex writes the same file and key.
        SharedPreferences preferences = getSharedPreferences("user_name", Context.MODE_PRIVATE);
        return preferences.getString("TeacherSex", "1");
    }



    /**
     * Stop the progress dialog.
     *
     * @return void
     */
    private void dismissProgress() {
        // The field is set to null afterwards, so a second call does nothing.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }



    /**
     * 获取图片
     *
     * @param context
     */
    public void showImageSourceDialog(Context context, final boolean editable) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle("\u56fe\u7247\u6765\u6e90");
        dialog.setNegativeButton("\u53d6\u6d88", null);
        String[] items = new String[]{"\u62cd\u7167", "\u76f8\u518c"};
        dialog.setItems(items, new ImageSourceClickListener(this, editable));
        dialog.create().show();
    }

    /**
     * 裁剪图片
     *
     * @param uri
     * @param width
     * @param height
     * @param requestCode
     */
    public void cropImage(Uri uri, int width, int height, int requestCode) {
        // The crop is square (aspect 1:1) with the given output size. return-data asks the crop
        // screen to also put the bitmap in the "data" extra, which the request-3 branch of
        // onActivityResult uses when no URI comes back. requestCode decides which onActivityResult
        // case handles the result.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", height);
        intent.putExtra("outputFormat", "JPEG");
        intent.putExtra("noFaceDetection", true);//关闭人脸
        intent.putExtra("return-data", true);
        startActivityForResult(intent, requestCode);
    }


    @Override
    public void onUploadSuccess(String sHeadImageurl, String bHeadImageurl)
    {
        sessionManager.profile.smallHeadUrl = sHeadImageurl + "?";
        sessionManager.profile.bigHeadUrl = bHeadImageurl + "?";
        // Clearing the caches before loadImage makes the new head image load from the network,
        // not from the old cached picture.
        imageCacheManager.getMemoryCache().clear();
        imageCacheManager.getDiskCache().clear();
        imageCacheManager.loadImage(sessionManager.profile.smallHeadUrl, new UserPhotoCallback(this));
        Toast.makeText(TeacherArticleHomeActivity.this,"\u4fee\u6539\u6210\u529f",Toast.LENGTH_SHORT).show();
        // Persists the new head URLs so they survive a restart.
        sessionManager.saveProfile(this, sessionManager.profile);
    }

    /*
        获得文章列表后的回调函数
     */
	@Override
	public void onArticlesLoaded(List result)
	{
        // Dismissed but not set to null, so onResume can show the same dialog again during a
        // reload.
        if (progressDialog != null) progressDialog.dismiss();

        // Results are appended, not replaced. onResume clears the list before it reloads the first
        // page, so that page is not added twice.
        articles.addAll(result);
        articleAdapter.notifyDataSetChanged();
	}

    public Dialog showGenderDialog(String currentGender)
    {
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
        
    	final String[] tags = new String[] {"\u7537", "\u5973"};
        // The checked item is parseInt(currentGender)-1: "1" checks item 0, "2" checks item 1. A
        // non-numeric value throws NumberFormatException.
        builder.setTitle("\u9009\u62e9\u6027\u522b")
               .setSingleChoiceItems(tags,Integer.parseInt(currentGender)-1,new GenderChoiceListener(this))
			   .setPositiveButton("\u786e\u5b9a", new GenderConfirmListener(this))
               .setNegativeButton("\u53d6\u6d88", new EditDialogCancelListener(this));
        
        return builder.create();
    }

    @Override
    public void onInfoUpdateResult(int statusCode)
    {
        // A statusCode of 1 counts as success. Only then is the pending value written into the
        // shown list and copied into the profile.
        if (statusCode == 1)
        {
            userInfoItems.get(pendingIndex).value = pendingValue;
            sessionManager.profile.name = userInfoItems.get(0).value;
            sessionManager.profile.sex = userInfoItems.get(1).value;
            sessionManager.profile.school = userInfoItems.get(2).value;
            sessionManager.profile.tel = userInfoItems.get(3).value;

            userInfoAdapter.notifyDataSetChanged();
            // The saved code comes from tags: if sex equals the first gender label of
            // showGenderDialog, index 0 gives "1". If it equals the second label, index 2 gives
            // "2". Any other value takes index 1 and gives "1".
            final String[] tags = new String[] {"1", "1", "2"};
            saveTeacherSex(tags[userInfoItems.get(1).value.equals("\u7537") ? 0 : userInfoItems.get(1).value.equals("\u5973") ? 2 : 1]);
            Toast.makeText(this, "\u4fee\u6539\u6210\u529f", Toast.LENGTH_SHORT).show();
        }
        else {
            Toast.makeText(this, "\u4fee\u6539\u5931\u8d25", Toast.LENGTH_SHORT).show();
        }
        // Saved on both branches. After a failure the profile is unchanged, so the save rewrites
        // the old values.
        sessionManager.saveProfile(this, sessionManager.profile);
    }

    /**
     * Check this device have network or not.
     *
     * @return boolean
     */
    public boolean isNetworkAvailable() {
        // Mobile data is checked first and Wi-Fi only if mobile is not connected. Any exception
        // gives false.
        boolean netState = false;

        try {
            ConnectivityManager manager = (ConnectivityManager)
                    getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mobileNetwork = manager
                    .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (mobileNetwork != null && mobileNetwork.getState() == NetworkInfo.State.CONNECTED) {
                netState = true;
            } else {
                NetworkInfo wifiNetwork = manager
                        .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (wifiNetwork != null && wifiNetwork.getState() == NetworkInfo.State.CONNECTED) {
                    netState = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            netState = false;
        }

        return netState;
    }

    private void saveTeacherSex(String sex)
    {
        SharedPreferences.Editor spEdit = getSharedPreferences("user_name", Context.MODE_PRIVATE).edit();
        spEdit.putString("TeacherSex", sex);
        // apply writes to disk in the background; getTeacherSex still sees the new value at once.
        spEdit.apply();
    }

    /**
     * Show the network error tips.
     *
     */
    @Override
    public void onRequestError() {
        Toast.makeText(this, "\u8bf7\u68c0\u67e5\u7f51\u7edc", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK, including a cancel, are ignored.
        if (resultCode == RESULT_OK) {
            // Request codes handled here: 2 for a picture from the camera or the gallery, 3 for
            // the crop result, and 200 for a new school value.
            final int PHOTO_REQUEST_GALLERY = 2;
            final int PHOTO_REQUEST_CUT = 3;
            switch (requestCode) {
            case PHOTO_REQUEST_GALLERY://拍照或相册选取后，进行裁剪
            {
                Uri uri;
                // With no returned Intent, the picture is read from the file cameraFileName in
                // cacheDir.
                if (data == null) {
                    System.out.println("File");
                    uri = Uri.fromFile(new File(cacheDir, cameraFileName));
                } else {
                    uri = data.getData();
                    System.out.println(("Data"));
                    if (uri == null) return;
                }
                // The picture is cropped to 162x162, and the result comes back as request 3.
                cropImage(uri, 162, 162, PHOTO_REQUEST_CUT);//CUT
                break;
            }
            case PHOTO_REQUEST_CUT: //图片裁剪完毕：得到bitmap并保存成文件后上传
            {
                if (data != null) {
                    Uri imageUri = data.getData();
                    if (imageUri != null) {
                        // A URI, file or content, is preferred. Only when there is none is the bitmap
                        // taken from the "data" extra that return-data asked for.
                        try (InputStream in = getContentResolver().openInputStream(imageUri)) {
                            pendingBitmap = BitmapFactory.decodeStream(in);
                        } catch (IOException e) {
                            return;
                        }
                    }
                    if (imageUri == null) {
                        Bundle bundle = data.getExtras();
                        if (bundle != null && bundle.get("data") != null) {
                            pendingBitmap = (Bitmap) bundle.get("data");
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            pendingBitmap.compress(Bitmap.CompressFormat.JPEG, 85, baos);
                        } else return;
                    }

                    // The camera file is deleted and the cropped bitmap is saved as PiGai_temp.jpg
                    // in cacheDir. That file is uploaded, and onUploadSuccess handles the answer.
                    FileUtils.deleteFile(cacheDir, cameraFileName);
                    //把裁剪后的图片保存为PiGai_temp.jpg
                    FileUtils.saveBitmap(pendingBitmap, cacheDir, "PiGai_temp.jpg");
                    // The path is built from cacheDir plus "/PiGai_temp.jpg", the same name given
                    // to saveBitmap above.
                    File imgFile = new File(cacheDir + "/PiGai_temp.jpg");
                    int uid = sessionManager.profile.uid;
                    articleApi.uploadPhoto(uid, imgFile);
                }
                break;
            }
            // Request 200 returns a new school (index 2) in the "RESULT" extra. It goes through
            // the same pending fields, so onInfoUpdateResult applies it on success.
            case 200:
                pendingValue = data.getStringExtra("RESULT");
                pendingIndex = 2;

                ArrayList<UserInfoItem> itemsTemp = new ArrayList<>(userInfoItems);
                itemsTemp.set(pendingIndex, new UserInfoItem(itemsTemp.get(pendingIndex).title, pendingValue));
                articleApi.updateUserInfo(sessionManager.getProfile().uid,itemsTemp.get(0).value,itemsTemp.get(1).value,itemsTemp.get(2).value, "", "", itemsTemp.get(3).value);
            }
        }
    }

//////////////////

    String cameraFileName = "PiGai_Temp_Camera.jpg";
    /**
     * Read from AppPaths.tempDir when the activity object is created.
     */
    String cacheDir = AppPaths.tempDir;
    Bitmap pendingBitmap = null;
    int selectedIndex = -1;
    boolean backPressedOnce = false;  //退出标志，double click要用

    @Override
    public void onBackPressed()
    {
        // The first press sets the flag and shows a toast, and ResetBackPressRunnable is posted to
        // run 2000 ms later. A second press before then reaches super.onBackPressed and leaves the
        // screen.
        if (!backPressedOnce)
        {
            backPressedOnce = true;
            Toast.makeText(this, "\u518d\u6309\u4e00\u6b21\u9000\u51fa\u7a0b\u5e8f\uff01", Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new ResetBackPressRunnable(this), 2000);
        }
        else  super.onBackPressed();
    }

    SharedPreferences prefs;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_teacher_article_home);
        // When the activity is recreated, the shared profile is refilled from the
        // "student_description" preferences before initViewPager reads the uid. Missing keys give
        // 0 or "".
        if (savedInstanceState != null)
        {
            sessionManager = StudentDataStore.getInstance();
            prefs = getSharedPreferences("student_description", Context.MODE_PRIVATE);
            sessionManager.profile.uid = prefs.getInt("UID", 0);
            sessionManager.profile.name = prefs.getString("NAME","");
            sessionManager.profile.sex = prefs.getString("SEX","");
            sessionManager.profile.school = prefs.getString("SCHOOL", "");
            sessionManager.profile.studentNumber = prefs.getString("STUDENT_NUMBER", "");
            sessionManager.profile.className = prefs.getString("CLASS", "");
            sessionManager.profile.tel = prefs.getString("TEL", "");
            sessionManager.profile.smallHeadUrl = prefs.getString("SHEAD", "");
            sessionManager.profile.bigHeadUrl = prefs.getString("BHEAD", "");
        }

        actionBar = getActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_color)));
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowHomeEnabled(true);

        // Tabs are wired first, then initViewPager builds both pages and sends the first article
        // request.
        initTabs();

        initViewPager();

    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_teacher_article_home, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the progress dialog if it is still open when the activity goes away.
        dismissProgress();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.publish_article) {
            // Without mobile or Wi-Fi a toast is shown; otherwise the publish screen opens.
            boolean networkAvailable = isNetworkAvailable();
            if (!networkAvailable) {
                Toast.makeText (getApplicationContext(),"\u6ca1\u6709\u7f51\u7edc", Toast.LENGTH_LONG).show();
            } else {
                Intent intent = new Intent(this,TeacherPublishNewArticleActivity.class);
                startActivity(intent);
            }

            return true;
        }

        return super.onOptionsItemSelected(item);
    }
    /////////////////重载方法


    @Override
    public void onPause() {
        super.onPause();
        com.b.a.b_2.a(this);

    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Reloads from the start: the list is cleared, offset 0 is requested and offset is reset
        // to pageSize. The progress dialog is shown again until onArticlesLoaded dismisses it.
        if (isRefreshNeeded) {
            isRefreshNeeded = false;
            articles.clear();
            articleApi.getTeacherArticles(sessionManager.getProfile().uid, 0);
            offset = pageSize;
            progressDialog.show();
        }
        com.b.a.b_2.b(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Nothing extra is put in outState; the restore branch of onCreate reads the preferences
        // instead.
        super.onSaveInstanceState(outState);
    }

}
