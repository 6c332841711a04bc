/*
 * Collects feedback: the user types content and a phone number, and SubmitClickListener handles
 * the submit button. ArticleApi reports the outcome through BackInfoCallback, and both the success
 * and the server-error path show a toast and then close the screen. getDeviceInfo builds a device
 * description string from the platform Build fields.
 */
package com.lanbetra.pigai.activity.student;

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

public class StudentBackInfoActivity extends Activity  implements BackInfoCallback {
	
	private Button submitButton;
	EditText contentEdit;
	EditText phoneEdit;
	ArticleApi articlePresenter;
	StudentDataStore dataStore;
	
	/**
	 * Produces brand and model separated by one space, then release and the SDK level string each
	 * preceded by two spaces, e.g. "Brand Model  5.1  22".
	 */
	final String getDeviceInfo() {
		String devicesInfo = Build.BRAND + " " + Build.MODEL + "  "	+ Build.VERSION.RELEASE 
				+ "  " + Build.VERSION.SDK;
		return devicesInfo;
	}

	// //////////////////////////////////////////////////////////////////////////////
 	// BackInfoCallback
	// //////////////////////////////////////////////////////////////////////////////
	@Override
	public void onSubmitSuccess(String message) {
		// Shows the message returned by the server, then closes the screen.
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
		finish();	
	}

	// //////////////////////////////////////////////////////////////////////////////
	@Override
	public void onServerError() {
		Toast.makeText(this, "服务器异常", Toast.LENGTH_SHORT).show();
		finish();
	}
	

	
	//////////////////////////////////////////////////////////////////////////////////
	//override
	//////////////////////////////////////////////////////////////////////////////////

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_student_back_info);
		
		getActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_color)));
	    getActionBar().setDisplayShowHomeEnabled(true);
	    getActionBar().setHomeButtonEnabled(true);
	    getActionBar().setDisplayHomeAsUpEnabled(true);

		articlePresenter = new ArticleApi();
		// Set before the submit listener is attached, so every submit result reaches this
		// activity.
		articlePresenter.backInfoCallback = this;

		dataStore = StudentDataStore.getInstance();
		contentEdit = (EditText) findViewById(R.id.content);
		phoneEdit = (EditText) findViewById(R.id.phone);
		submitButton = (Button) findViewById(R.id.submit);
		submitButton.setOnClickListener(new SubmitClickListener(this));
	}
	

	
	///////////////////////////////////////////////////////////////////////////////////
	//override
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_student_back_info, menu);
		return true;
	}
	
	///////////////////////////////////////////////////////////////////////////////////
	//override
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	   	int id=item.getItemId();
	   	// The Up button closes the screen, but the item is still passed to super, whose result is
	   	// returned.
	   	if( id==android.R.id.home)
	   		{
	   			finish();
	   		}
	   		return super.onOptionsItemSelected(item);
	  }     

	 
	@Override
	public void onResume() {
		super.onResume();
		com.b.a.b_2.b(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		com.b.a.b_2.a(this);
	}
	
	
}
