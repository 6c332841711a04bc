/*
 * Lets a teacher type a title and content and publish them as a new article. The activity is both
 * the publish button's click handler and the BackInfoCallback, so the server's answer arrives here
 * on the main thread. Success shows the server's message, raises the home screen's static
 * isRefreshNeeded flag and closes the screen; a server error shows a toast and keeps the typed
 * text.
 */
package com.lanbetra.pigai.activity.teacher;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.lanbetra.pigai.R;
import com.lanbetra.pigai.api.ArticleApi;
import com.lanbetra.pigai.api.BackInfoCallback;
import com.lanbetra.pigai.data.StudentDataStore;

/**
 * Publishes a new article. On the server's answer the home list is marked for a reload and the
 * screen closes.
 */
public class TeacherPublishNewArticleActivity extends Activity implements BackInfoCallback,
        View.OnClickListener {
    EditText titleEdit, contentEdit;
    ArticleApi articleApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_publish_new_article);
        articleApi = new ArticleApi();
        articleApi.backInfoCallback = this;
        titleEdit = (EditText) findViewById(R.id.title);
        contentEdit = (EditText) findViewById(R.id.content);
        findViewById(R.id.publish).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The uid comes from StudentDataStore's profile; both fields are sent as typed, empty ones
        // included.
        articleApi.publishArticle(StudentDataStore.getInstance().getProfile().uid,
                titleEdit.getText().toString(), contentEdit.getText().toString());
    }

    @Override
    public void onSubmitSuccess(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        // The flag is static, so it keeps its value after this screen finishes.
        TeacherArticleHomeActivity.isRefreshNeeded = true;
        finish();
    }

    @Override
    public void onServerError() {
        Toast.makeText(this, "\u670d\u52a1\u5668\u5f02\u5e38", Toast.LENGTH_SHORT).show();
    }
}
