/*
 * Runs the student home screen: a ViewPager with an article list page and a profile ("me") page.
 * onCreate points ArticleApi's callbacks at this activity and shows a progress dialog, then
 * initViewPager builds both pages, starts the first article load and fills the profile list.
 * Server answers come back through the callback methods. onArticlesLoaded appends a batch and
 * rebuilds the shown list, onInfoUpdateResult commits a profile edit, onUploadSuccess refreshes
 * the avatar and onArticleDeleteResult removes an article. Two pairs of fields carry state from a
 * request to its answer: editedValue/editIndex from saveEditedField, and selectedPosition from
 * onContextItemSelected. Avatar changes go through onActivityResult: a request-2 result is cropped
 * as request 3, whose bitmap is saved to a file and uploaded.
 */
package com.lanbetra.pigai.activity.student;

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
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.InputType;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.widget.AdapterView;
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
import com.lanbetra.pigai.api.ArticleDeleteListener;
import com.lanbetra.pigai.api.ArticleListCallback2;
import com.lanbetra.pigai.api.InfoUpdateCallback;
import com.lanbetra.pigai.api.UploadCallback;
import com.lanbetra.pigai.app.AppController;
import com.lanbetra.pigai.app.ImageCache;
import com.lanbetra.pigai.data.Article;
import com.lanbetra.pigai.data.StudentDataStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class StudentArticleHomeViewPagerActivity extends Activity  implements
		ArticleDeleteListener, UploadCallback,ArticleListCallback2
		, InfoUpdateCallback {
	
	ActionBar actionBar;
	ListView articleListView;
	ArticleApi articlePresenter;
	StudentDataStore dataStore;
	ProgressDialog progressDialog;
	ImageView userPhotoView;
	ViewPager viewPager;
	private LinearLayout userPhotoLine;
	private ListView userInfoListView;
    /**
     * Pending profile edit, written by saveEditedField and read back in onInfoUpdateResult; a
     * second edit sent before the first answer overwrites both values.
     */
    String editedValue;
    int editIndex;
	private TextView firstTab;
	private TextView secondTab;
	private List pageViews;
	private View articlePage;
	private View mePage;
	public ArticleAdapter articleAdapter;
	/**
	 * List position chosen from the context menu; onArticleDeleteResult reads it to find which
	 * article the server deleted.
	 */
	private int selectedPosition;
	private CountDownTimer countDownTimer;
	UserInfoAdapter userInfoAdapter;
	ArrayList userInfoItems; 
	List displayedArticles = new ArrayList<Article>();	// local articles followed by fetchedArticles
	List fetchedArticles = new ArrayList<Article>();	// articles loaded from the server
	/**
	 * Offset passed to loadArticles; starts at 0 and grows by 10 in onArticlesLoaded for every
	 * batch received.
	 */
	int pageOffset;
	/**
	 * Static, so one flag is shared by every instance; when true, onResume starts a
	 * RefreshCountDownTimer.
	 */
	public static boolean countdownEnabled=false;
	SharedPreferences prefs;
	

	private View.OnClickListener photoClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			showImageSourceDialog(StudentArticleHomeViewPagerActivity.this, false);
		}
	};
	/**
	 * When the picture-source result has no data intent, onActivityResult reads the camera image
	 * from this name inside cameraDir.
	 */
	String tempCameraFileName = "PiGai_Temp_Camera.jpg";
	String cameraDir = AppPaths.rootDir;
	Bitmap photoBitmap = null;
	int selectedIndex = -1;
	ImageCache imageCache;
	
	
	
	
	
	/**
	 * Takes two drawable resource ids, the first for the article tab and the second for the me
	 * tab.
	 */
	void setTabBackgrounds(int one, int two) {
		firstTab.setBackgroundResource(one);
		secondTab.setBackgroundResource(two);
	}
	
	
    
	/**
	 * Sends all six profile values with one of them replaced; userInfoItems itself stays unchanged
	 * until onInfoUpdateResult sees success. which must be 0..5, in the order built by
	 * initUserInfo (name, sex, school, studentNumber, className, tel). Example: which=2 and "X"
	 * sends the current name and sex, "X", then the current studentNumber, className and tel.
	 */
	void saveEditedField(int which, String editText) {
		editedValue = editText;
		editIndex = which;
		// Copy, so a failed update leaves the shown list as it was.
		ArrayList info = new ArrayList(userInfoItems);
		info.set(editIndex, new UserInfoItem(((UserInfoItem) info.get(editIndex)).title, editedValue));
		articlePresenter.updateUserInfo(dataStore.getProfile().uid, ((UserInfoItem) info.get(0)).value, 
				((UserInfoItem) info.get(1)).value, ((UserInfoItem) info.get(2)).value,
				((UserInfoItem) info.get(3)).value, ((UserInfoItem) info.get(4)).value,
				((UserInfoItem) info.get(5)).value);
	}
	
	/**
	 * which picks both the dialog title and the field index; EditConfirmListener receives which
	 * and the EditText to read the typed value.
	 */
	Dialog createEditDialog(int which) {
	    	AlertDialog.Builder dialog = new AlertDialog.Builder(this);
	    	dialog.setTitle("Title");
	    	final EditText editText = new EditText(this);
	    	editText.setInputType(InputType.TYPE_CLASS_TEXT);
	    	dialog.setView(editText);
	    	String[] strTitleArray = { "姓名", "性别","学校","学号","班级","手机" };
	    	// Replaces the placeholder title set above; which outside 0..5 throws
	    	// ArrayIndexOutOfBoundsException.
	    	dialog.setTitle(strTitleArray[which]);
	    	dialog.setPositiveButton("确定", new EditConfirmListener(this, which, editText));
	    	dialog.setNegativeButton("取消", new EditCancelListener(this));	    	
	    	return dialog.create();
	    }

	/**
	 * Stores the sex code in the "user_name" preferences under "UserSex", where getUserSex reads
	 * it; apply writes in the background.
	 */
	private void saveUserSex (String usersex)
	{
		SharedPreferences.Editor userSex = this.getSharedPreferences(
				"user_name", Context.MODE_PRIVATE).edit();
		userSex.putString("UserSex", usersex);
		userSex.apply();
	}
	
	/**
	 * The first tab passes index 0 to TabClickListener and the second passes 3.
	 */
	private void bindTabs() {
		int position = 0;
		firstTab = (TextView) findViewById(R.id.text1);
		secondTab = (TextView) findViewById(R.id.text4);
		firstTab.setOnClickListener(new TabClickListener(this, position));
		secondTab.setOnClickListener(new TabClickListener(this, 3));
	}
	/**
	 * Both pages must be inflated before initArticleList and initUserInfo, which look up their
	 * views inside articlePage and mePage.
	 */
	private void initViewPager() {
		viewPager = (ViewPager) findViewById(R.id.vPager);
		pageViews = new ArrayList();
		LayoutInflater layoutInflater = getLayoutInflater();
		articlePage = layoutInflater.inflate(R.layout.student_home_1_article_list, null);
		mePage = layoutInflater.inflate(R.layout.student_home_4_me, null);
		pageViews.add(articlePage);
		pageViews.add(mePage);
		viewPager.setAdapter(new HomePagerAdapter(this, pageViews));
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new HomePageChangeListener(this));
		initArticleList();
		initUserInfo();
	}
	
	private void initArticleList() {
		articleListView = (ListView) articlePage.findViewById(R.id.listview_myArticles);	
		articleListView.setEmptyView(articlePage.findViewById(R.id.empty));
		TextView emptyText = (TextView)articlePage.findViewById(R.id.empty);		
		emptyText.setOnClickListener(new EmptyViewClickListener(this));		
		// First request uses pageOffset, which is 0 here; the answer arrives in onArticlesLoaded
		// or onRequestError.
		articlePresenter.loadArticles(StudentDataStore.getInstance().profile.uid,
				pageOffset);
		Button moreButton = new Button(this);
		moreButton.setText("更多...");
		moreButton.setBackgroundColor(Color.TRANSPARENT);
		// The footer is added before setAdapter; older Android versions allow addFooterView only
		// before an adapter is set.
		articleListView.addFooterView(moreButton);
		moreButton.setOnClickListener(new MoreButtonClickListener(this));
		articleAdapter = new ArticleAdapter(this, displayedArticles);
		articleListView.setAdapter(articleAdapter);
		articleListView.setOnItemClickListener(new ArticleItemClickListener(this));
		// Enables the long-press menu built in onCreateContextMenu.
		registerForContextMenu(articleListView);
	}
	
	/**
	 * Builds the six profile rows in the fixed order that saveEditedField and onInfoUpdateResult
	 * index by number, then loads the avatar.
	 */
	private void initUserInfo() {
		// Delete results from the API come back to onArticleDeleteResult through this listener.
		articlePresenter.deleteListener=this;
		String[] nameArray = { "姓名", "性别","学校","学号","班级","手机" };
		userInfoItems = new ArrayList<UserInfoItem>();
		UserInfoItem nameItem = new UserInfoItem(nameArray[0], dataStore.getProfile().name);
		UserInfoItem sexItem = new UserInfoItem(nameArray[1], dataStore.getProfile().sex);
		UserInfoItem schoolItem = new UserInfoItem(nameArray[2], dataStore.getProfile().school);
		UserInfoItem studentNumberItem = new UserInfoItem(nameArray[3], dataStore.getProfile().studentNumber);
		UserInfoItem classNameItem = new UserInfoItem(nameArray[4], dataStore.getProfile().className);
		UserInfoItem telItem = new UserInfoItem(nameArray[5], dataStore.getProfile().tel);
		userInfoItems.add(nameItem);
		userInfoItems.add(sexItem);
		userInfoItems.add(schoolItem);
		userInfoItems.add(studentNumberItem);
		userInfoItems.add(classNameItem);
		userInfoItems.add(telItem);
		userInfoListView = (ListView) mePage.findViewById(R.id.user_info);
		userInfoAdapter = new UserInfoAdapter(this, userInfoItems);
		userInfoListView.setAdapter(userInfoAdapter);
		userInfoListView.setOnItemClickListener(new UserInfoItemClickListener(this));
		userPhotoView = (ImageView) mePage.findViewById(R.id.userPhoto);
		userPhotoLine = (LinearLayout) mePage.findViewById(R.id.user_info_photo_line);
		imageCache = AppController.getInstance().getImageCache();
		// Both caches are emptied before the load, so the avatar is fetched afresh instead of
		// served from cache.
		imageCache.getMemoryCache().clear();
		imageCache.getDiskCache().clear();
		imageCache.loadImage(dataStore.profile.smallHeadUrl, new AvatarLoadListener(this));		
		userPhotoView.setOnClickListener(photoClickListener);
		userPhotoLine.setOnClickListener(photoClickListener);
	}

	/**
	 * Nulling the field makes a second call do nothing.
	 */
	private void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}

	}

	// clears sHasPermanentMenuKey so the overflow menu is shown in the action bar
	private void disablePermanentMenuKey() {
		// Any reflection failure is printed and ignored, and the device keeps its default menu-key
		// behavior.
		try {
			ViewConfiguration config = ViewConfiguration.get(this);
			Field menuKeyField = ViewConfiguration.class
					.getDeclaredField("sHasPermanentMenuKey");
			menuKeyField.setAccessible(true);
			menuKeyField.setBoolean(config, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns "1" when nothing was saved; createSexDialog turns "1" into choice 0 and "2" into
	 * choice 1.
	 */
	final String getUserSex() {
		SharedPreferences sex = this.getSharedPreferences("user_name",
				Context.MODE_PRIVATE);		
		return sex.getString("UserSex", "1");
	}


	// ////////////////////////////////////////////////////////////////////
	// ArticleDeleteListener
	// //////////////////////////////////////////////////////////////////
	@Override
	public void onArticleDeleteResult(int result) {
		// Only result 1 removes anything. The article is taken from the adapter at
		// selectedPosition and removed from both lists, so a later refresh or page load does not
		// bring it back.
		if (result == 1) {

			Article deleted = (Article) articleListView.getAdapter().getItem(selectedPosition);
			//刷新更新列表，用更新的fetchedArticles
			fetchedArticles.remove(deleted);
			displayedArticles.remove(deleted);
			articleAdapter.notifyDataSetChanged();
		}
		
	}

	// ////////////////////////////////////////////////////////////////////
	// UploadCallback
	// /////////////////////////////////////////////////////////////////////
	public void showImageSourceDialog(Context context, final boolean uploadPos) {
		// The chosen row index and uploadPos go to ImageSourceClickListener.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("图片来源");
		builder.setNegativeButton("取消", null);
		builder.setItems(new String[] { "拍照", "相册" },
				new ImageSourceClickListener(this, uploadPos));
		builder.create().show();
	}

	/**
	 * Requests a square crop (aspect 1:1) of outputX by outputY pixels. return-data lets the
	 * result carry the bitmap in the "data" extra, which onActivityResult case 3 falls back to
	 * when no URI comes back.
	 */
	public void cropImage(Uri uri, int outputX, int outputY, int requestCode) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", outputX);
		intent.putExtra("outputY", outputY);
		intent.putExtra("outputFormat", "JPEG");
		intent.putExtra("noFaceDetection", true); // no face detection
		intent.putExtra("return-data", true);
		startActivityForResult(intent, requestCode);
	}


	@Override
	public void onUploadSuccess(String shead, String bhead) {
		Toast.makeText(this, "success", Toast.LENGTH_SHORT).show();
		dataStore.profile.smallHeadUrl = shead+"?";
		dataStore.profile.bigHeadUrl = bhead+"?";
		imageCache.getMemoryCache().clear();
		imageCache.getDiskCache().clear();
		imageCache.loadImage(dataStore.profile.smallHeadUrl, new AvatarLoadListener(this));	
		dataStore.saveProfile(this, dataStore.profile);
		
	}

	// //////////////////////////////////////////////////////////////////////
	// ArticleListCallback2
	// /////////////////////////////////////////////////////////////////////
	@Override
	public void onArticlesLoaded(List articleList) {
		if (progressDialog != null)
			progressDialog.dismiss();
		pageOffset+=10;
		List localArticles =  StudentDataStore.getInstance().getArticles();
		fetchedArticles.addAll(articleList);
		displayedArticles.clear();
		displayedArticles.addAll(localArticles);
		displayedArticles.addAll(fetchedArticles);
		articleAdapter.notifyDataSetChanged();
	}

	// ////////////////////////////////////////////////////////////////////////
	// createSexDialog
	// //////////////////////////////////////////////////////////////////////////
	public Dialog createSexDialog(String sexInfo) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		final CharSequence[] allSex = { "男", "女" };
		builder.setTitle("选择性别")
				.setSingleChoiceItems(allSex, Integer.parseInt(sexInfo) - 1, new SexChoiceListener(this))
				.setPositiveButton("确定", new SexConfirmListener(this))
				.setNegativeButton("取消", new EditCancelListener(this));
		return builder.create();
	}
	
	// //////////////////////////////////////////////////////////////////////////
	// InfoUpdateCallback
    // //////////////////////////////////////////////////////////////////////////
	@Override
	public void onInfoUpdateResult(int result) {
		if (result == 1) {
			Toast.makeText(StudentArticleHomeViewPagerActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
			((UserInfoItem)userInfoItems.get(editIndex)).value = editedValue;
			dataStore.profile.name=((UserInfoItem)userInfoItems.get(0)).value;
			dataStore.profile.sex=((UserInfoItem)userInfoItems.get(1)).value;
			dataStore.profile.school=((UserInfoItem)userInfoItems.get(2)).value;
			dataStore.profile.studentNumber=((UserInfoItem)userInfoItems.get(3)).value;
			dataStore.profile.className=((UserInfoItem)userInfoItems.get(4)).value;
			dataStore.profile.tel=((UserInfoItem)userInfoItems.get(5)).value;
			userInfoAdapter.notifyDataSetChanged();
		    saveUserSex(((UserInfoItem)userInfoItems.get(1)).value
					.equals("男") ? "1" : (((UserInfoItem)userInfoItems.get(1)).value
							.equals("女") ? "2" : "1"));
		}
		else
		{
			Toast.makeText(StudentArticleHomeViewPagerActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
		}
		dataStore.saveProfile(StudentArticleHomeViewPagerActivity.this, dataStore.profile);

	}

	// //////////////////////////////////////////////////////////////////////////
	// Refresh Article List
    // //////////////////////////////////////////////////////////////////////////
	public void refreshArticleList() {
		List localArticles = StudentDataStore.getInstance().getArticles();
		displayedArticles.clear();
		displayedArticles.addAll(localArticles);
		displayedArticles.addAll(fetchedArticles);
		articleAdapter.notifyDataSetChanged();
	}
	

	
	////////////////////////////////////////////////////////////////////////
	// Override
	////////////////////////////////////////////////////////////////////////

	// onRequestError
	// ////////////////////////////////////////////////////////////////////////
	@Override
	public void onRequestError() {

		if (progressDialog != null)
			progressDialog.dismiss();
		Toast.makeText(getApplicationContext(), "网络或服务器错误！",
				Toast.LENGTH_LONG).show();

	}

	// onActivityResult
	// //////////////////////////////////////////////////////////////////////////
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		Uri uri;
		switch (requestCode) {
		// A text result for request 100 is saved as field index 2 (school) through
		// saveEditedField.
		case 100:
			if (resultCode == RESULT_OK) {
				saveEditedField(2, data.getStringExtra("RESULT"));
			}
			break;
		// A gallery pick returns a data URI; with no data intent, the camera image file in
		// cameraDir is used instead.
		case 2:
			if (resultCode != RESULT_OK)
				break;
			if (data != null) {
				uri = data.getData();
				System.out.println("Data");
			} else {
				System.out.println("File");
				uri = Uri.fromFile(new File(cameraDir, tempCameraFileName));
			}
			if (uri == null)
				return;
			// The crop result comes back here as request 3 at 162 by 162 pixels.
			cropImage(uri, 162, 162, 3);
			break;
		case 3:
			// A null data intent ends handling without an upload.
			if (data != null) {
				uri = data.getData();
				if (uri != null) {
					// A cropped URI, file or content, is read through the content resolver. With no
					// URI, the bitmap comes from the "data" extra instead. If there is no bitmap
					// there either, nothing is uploaded.
					try (InputStream in = getContentResolver().openInputStream(uri)) {
						photoBitmap = BitmapFactory.decodeStream(in);
					} catch (IOException e) {
						return;
					}
				}
				if (uri == null) {
					Bundle bundle = data.getExtras();
					if (bundle == null || bundle.get("data") == null)
						return;
					photoBitmap = (Bitmap) bundle.get("data");
					ByteArrayOutputStream stream = new ByteArrayOutputStream();
					photoBitmap.compress(Bitmap.CompressFormat.JPEG, 85, stream);
				}
				// keep a local temp image 

				FileUtils.deleteFile(cameraDir, tempCameraFileName);
				FileUtils
						.saveBitmap(photoBitmap, cameraDir, "PiGai_temp.jpg");

				File toUploadImage = new File(cameraDir + "/PiGai_temp.jpg");
				int uid = dataStore.profile.uid;
				articlePresenter.uploadPhoto(uid, toUploadImage);
			}
			break;
		}
	}
	
	//////////////////////////////////////////////////////////////////////////////////
	
	//override
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_student_article_home_view_pager);
		disablePermanentMenuKey();
		// When restoring state, the singleton's profile is refilled from the "student_description"
		// preferences before any view reads it.
		if (savedInstanceState != null)
		{
			dataStore = StudentDataStore.getInstance();
			prefs = this.getSharedPreferences("student_description", Context.MODE_PRIVATE);
			
				dataStore.profile.uid = prefs.getInt("UID", 0);
				dataStore.profile.name = prefs.getString("NAME", "");
				dataStore.profile.sex = prefs.getString("SEX", "");
				dataStore.profile.school = prefs.getString("SCHOOL", "");
				dataStore.profile.studentNumber = prefs.getString("STUDENT_NUMBER", "");
				dataStore.profile.className = prefs.getString("CLASS", "");
				dataStore.profile.tel = prefs.getString("TEL", "");
				dataStore.profile.smallHeadUrl = prefs.getString("SHEAD", "");
				dataStore.profile.bigHeadUrl = prefs.getString("BHEAD", "");
		}
		this.dataStore = StudentDataStore.getInstance();
		articlePresenter = new ArticleApi();
		articlePresenter.uploadCallback = this;
		articlePresenter.articleListCallback = this;
		articlePresenter.infoUpdateCallback = this;
		actionBar = getActionBar();
		actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_color)));
		actionBar.setDisplayShowHomeEnabled(false);
	    actionBar.setDisplayShowHomeEnabled(true);
	
		// Stays visible until onArticlesLoaded or onRequestError dismisses it.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("刷新列表...");
		progressDialog.show();
		bindTabs();
		
		
		initViewPager();
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		// Only the article list gets the single delete item.
		if (v.getId() == R.id.listview_myArticles) {
            menu.add(Menu.NONE, Menu.FIRST, 0, "删除");
			
		}	
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		selectedPosition = info.position;
		Article selected = 
				(Article)articleListView.getAdapter().getItem(selectedPosition);
		int type = selected.type;
		
			// type 0: delete through the API, the list is updated in onArticleDeleteResult
			if (type==0) {
				long id = selected.id;
				articlePresenter.deleteArticle(id);
			}
			// type 1: remove from the list and the local store
			if (type==1) {
				long id = selected.serverId;
				displayedArticles.remove(selected);
				dataStore.removeArticle(id);
				articleAdapter.notifyDataSetChanged();
			}
			
		return true;
	}

	// onCreateOptionsMenu
	// //////////////////////////////////////////////////////////////////////////////
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_student_article_home_view_pager,	menu);
		return true;
	}

	
	///////////////////////////////////////////////////////////////////////////
	@Override
	public void onResume() {	
		super.onResume();
		refreshArticleList();
		if (countdownEnabled)
		{
			// Cancelling any earlier timer keeps only one running; the new one lasts 3000 ms and
			// ticks every 1000 ms.
			if (countDownTimer!=null)
			{
				countDownTimer.cancel();
				countDownTimer=null;
			}
				
			countDownTimer = new RefreshCountDownTimer(this, 3000, 1000).start();
		}
	}
	
	
	//onDestroy
	//////////////////////////////////////////////////////////////////////////
	@Override
	public void onDestroy() {
		super.onDestroy();
		dismissProgress();
	}
	
	///////////////////////////////////////////////////////////////////////////
	@Override  
    public boolean onKeyDown(int keyCode, KeyEvent event)    
	  {    
	      // The hardware menu key is consumed and does nothing.
	      if(keyCode==KeyEvent.KEYCODE_MENU){    
	          
	          return true;    
	      }else{    
	          return super.onKeyDown(keyCode, event);    
	      }    
	  }     
	
	//OnPrepareOptionsMenu
	///////////////////////////////////////////////////////////////////////////
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Search and self-estimate items are shown only on page 0, the article list.
		if (viewPager.getCurrentItem()==0) {
			menu.findItem(R.id.search_articlenumber).setVisible(true);
			menu.findItem(R.id.self_estimate).setVisible(true);
		} else {
			menu.findItem(R.id.search_articlenumber).setVisible(false);
			menu.findItem(R.id.self_estimate).setVisible(false);
		}		
		return true;
	}
	
	////////////////////////////////////////////////////////////////////////////
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		int id = item.getItemId();
		// Search opens StudentSearchActivity; self-estimate only shows a toast. Any other item
		// goes to the default handling.
		if (id==R.id.search_articlenumber)
		{
			Intent i = new Intent (this,StudentSearchActivity.class);
			startActivity(i);
		}else if (id==R.id.self_estimate)
		{
			Toast.makeText(getApplicationContext(),
			"自测题目下个版本提供", Toast.LENGTH_LONG).show();
		}
		else result = super.onOptionsItemSelected(item);
		return result;
	}
	
	@Override  
	public boolean onMenuOpened(int featureId, Menu menu) {  
		    // Calls MenuBuilder's setOptionalIconsVisible through reflection so the action bar
		    // overflow shows item icons; any exception is ignored.
		    if(featureId ==  Window.FEATURE_ACTION_BAR && menu !=  null){  
		         if(menu.getClass().getSimpleName().equals("MenuBuilder")){  
		             try{  
		                 Method m = menu.getClass().getDeclaredMethod(  
		                     "setOptionalIconsVisible",  boolean.class);  
		                 m.setAccessible(true);  
		                 m.invoke(menu,  true);  
		            }  
		            catch(Exception e){  
		           }  
		         }  
		    }  

		   return super.onMenuOpened(featureId, menu);  

		}
	/**
	 * The first back press sets exitPending, shows a toast and posts ExitResetRunnable 2000 ms
	 * later. A press while exitPending is true goes to the default back handling.
	 */
	boolean exitPending = false;
	@Override
	public void onBackPressed() {
		if (exitPending)
			super.onBackPressed();
		else {
			exitPending = true;
			Toast.makeText(this, "再按一次退出批改网",
					Toast.LENGTH_SHORT).show();
			Handler exitProtectionHandler = new Handler();
			exitProtectionHandler.postDelayed(new ExitResetRunnable(this), 2000);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	
}
