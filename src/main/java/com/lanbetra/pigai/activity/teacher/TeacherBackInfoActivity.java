/*
 * Sends user feedback: the screen collects text and a phone number, and
 * FeedbackSubmitClickListener is wired to the submit button, with feedbackApi as the sender.
 * ArticleApi answers through BackInfoCallback. onSubmitSuccess shows the server's text, and
 * onServerError shows a fixed message. Both results close the screen.
 */
package com.lanbetra.pigai.activity.teacher;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.lanbetra.pigai.R;
import com.lanbetra.pigai.api.ArticleApi;
import com.lanbetra.pigai.api.BackInfoCallback;
import com.lanbetra.pigai.data.StudentDataStore;

public class TeacherBackInfoActivity extends Activity
implements BackInfoCallback
{
	ArticleApi feedbackApi;
	StudentDataStore sessionManager;
	EditText contentEdit, phoneEdit;
	private Button submitButton;

	/**
	 * 手机设备信息
	 * 
	 */
    final String buildDeviceInfo(){
    	// Builds one line from Build.BRAND, Build.MODEL, Build.VERSION.RELEASE and the string
    	// field Build.VERSION.SDK, each after a label.
    	String deviceInfo = "\u624b\u673a\u54c1\u724c\uff1a" + Build.BRAND + "  \u578b\u53f7\uff1a" + Build.MODEL
    			+ "  Android\u7248\u672c\uff1a" + Build.VERSION.RELEASE + "  SDK\u7248\u672c:" + Build.VERSION.SDK;
    	return deviceInfo;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_back_info);
        ActionBar ab = getActionBar();
        ab.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_color)));
        ab.setDisplayShowHomeEnabled(true);
        ab.setHomeButtonEnabled(true);
        ab.setDisplayHomeAsUpEnabled(true);

        feedbackApi = new ArticleApi();
        // The callback is set during onCreate, before the submit button can be pressed, so the
        // answer reaches this activity.
        feedbackApi.backInfoCallback = this;
        sessionManager = StudentDataStore.getInstance();

        contentEdit = (EditText)findViewById(R.id.content);
        phoneEdit = (EditText)findViewById(R.id.phone);
        submitButton = (Button)findViewById(R.id.submit);
        submitButton.setOnClickListener(new FeedbackSubmitClickListener(this));
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_teacher_back_info, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home/Up button closes this page
        int id = item.getItemId();
        // The action-bar Up button, enabled in onCreate, closes the page.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


	@Override
	public void onServerError() {
        Toast.makeText(this, "\u670d\u52a1\u5668\u5f02\u5e38", Toast.LENGTH_SHORT).show();
        // The page closes on a server error too, so the typed feedback is dropped.
        finish();
	}


	@Override
	public void onSubmitSuccess(String result) {
        Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
        finish();
	}
	
	@Override  
	public void onPause() {       
		super.onPause();
		com.b.a.b_2.a(this);  
	 }
	 @Override  
	 public void onResume() {       
		 super.onResume();
		 com.b.a.b_2.b(this);
	  }
}
