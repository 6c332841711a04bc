/*
 * Builds server requests from a base URL in the string resources plus a path, sends them through
 * HttpHelper on a new thread, and parses the JSON answer on the main thread. Each public method
 * chooses a path, a body and an Answer, and that Answer hands the parsed result to one of the
 * public callback fields. Reads are GETs through requestList, changes are UTF-8 form POSTs through
 * post, and the photo is sent as raw JPEG bytes.
 */
package com.lanbetra.pigai.api;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lanbetra.pigai.R;
import com.lanbetra.pigai.app.AppController;
import com.lanbetra.pigai.data.Article;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The server's requests. Each runs on its own thread, and its answer reaches the callback on the
 * main thread. A failed request (no answer, not 200, bad JSON) calls articleListCallback's
 * onRequestError, or backInfoCallback's onServerError for feedback and publishing.
 */
public class ArticleApi {
	/**
	 * Each field must be set before the request that answers to it, because the answer handlers
	 * call these fields without a null check.
	 */
	public ArticleListCallback2 articleListCallback;
	public InfoUpdateCallback infoUpdateCallback;
	public UploadCallback uploadCallback;
	public BackInfoCallback backInfoCallback;
	public ArticleDeleteListener deleteListener;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * Parses one answer body; any JSONException it throws sends the request to fail.
	 */
	private interface Answer {
		void handle(String body) throws JSONException;
	}

	public void loadArticles(int uid, int offset) {
		// The student list is a GET with uid and offset in the query, parsed by requestList.
		requestList("essays?uid=" + uid + "&offset=" + offset);
	}

	public void getTeacherArticles(int uid, int offset) {
		requestList("articles?uid=" + uid + "&offset=" + offset);
	}

	public void searchArticle(String number) {
		// The number is URL-encoded, so spaces or & characters in it cannot break the query.
		requestList("articles/search?number=" + encode(number));
	}

	public void deleteArticle(long id) {
		// The server's integer result is passed on unchanged; a failure is reported to
		// articleListCallback, not to deleteListener.
		post("essays/delete", form("id", String.valueOf(id)), false,
				body -> deleteListener.onArticleDeleteResult(new JSONObject(body).getInt("result")));
	}

	public void updateUserInfo(int uid, String name, String sex, String school, String studentNumber,
			String className, String tel) {
		post("user/update", form("uid", String.valueOf(uid), "name", name, "sex", sex, "school", school,
				"studentNumber", studentNumber, "className", className, "tel", tel), false,
				body -> infoUpdateCallback.onInfoUpdateResult(new JSONObject(body).getInt("result")));
	}

	public void uploadPhoto(int uid, File image) {
		try {
			// The whole file is read into memory before the thread starts; the answer's shead and
			// bhead strings go to uploadCallback.
			start("user/head?uid=" + uid, Files.readAllBytes(image.toPath()), "image/jpeg", false, body -> {
				JSONObject heads = new JSONObject(body);
				uploadCallback.onUploadSuccess(heads.getString("shead"), heads.getString("bhead"));
			});
		} catch (IOException e) {
			Log.e("ArticleApi", "cannot read " + image, e);
			// A read error fails at once, on the calling thread, and no request is made.
			fail(false);
		}
	}

	public void submitFeedback(int uid, String content, String phone, String device) {
		// true routes any failure to backInfoCallback.onServerError.
		post("feedback", form("uid", String.valueOf(uid), "content", content, "phone", phone, "device", device),
				true, this::message);
	}

	public void publishArticle(int uid, String title, String content) {
		post("articles/publish", form("uid", String.valueOf(uid), "title", title, "content", content), true,
				this::message);
	}

	private void message(String body) throws JSONException {
		backInfoCallback.onSubmitSuccess(new JSONObject(body).getString("message"));
	}

	private void requestList(String path) {
		start(path, null, null, false, body -> {
			// Every element needs an id, a title and content; one missing or mistyped field fails
			// the whole list rather than skipping that item.
			JSONArray array = new JSONArray(body);
			List<Article> articles = new ArrayList<Article>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.getJSONObject(i);
				Article article = new Article();
				article.id = item.getLong("id");
				article.title = item.getString("title");
				article.content = item.getString("content");
				articles.add(article);
			}
			articleListCallback.onArticlesLoaded(articles);
		});
	}

	private void post(String path, String form, boolean backInfo, Answer answer) {
		// The body is the form encoded as UTF-8 bytes, matching the charset named in the
		// Content-Type header.
		start(path, form.getBytes(StandardCharsets.UTF_8), "application/x-www-form-urlencoded; charset=UTF-8",
				backInfo, answer);
	}

	// The request runs on its own thread; the answer or the failure is handed to the main thread.
	private void start(String path, byte[] body, String contentType, boolean backInfo, Answer answer) {
		// The URL is built on the calling thread, so AppController must already have been created.
		final String url = AppController.getInstance().getString(R.string.server_url) + path;
		new Thread(() -> {
			String text = null;
			try {
				text = new String(HttpHelper.request(url, body, contentType), StandardCharsets.UTF_8);
			} catch (IOException e) {
				Log.e("ArticleApi", "request failed: " + path, e);
			}
			// A final copy for the lambda; null means the request failed.
			final String answerText = text;
			mainHandler.post(() -> {
				try {
					// A missing answer becomes a JSONException, so a single catch sends both
					// failure cases to fail.
					if (answerText == null)
						throw new JSONException("no answer to " + path);
					answer.handle(answerText);
				} catch (JSONException e) {
					Log.e("ArticleApi", "bad answer to " + path, e);
					fail(backInfo);
				}
			});
		}).start();
	}

	private void fail(boolean backInfo) {
		// backInfo picks which callback to tell; if that callback is null, nothing is reported.
		if (backInfo && backInfoCallback != null)
			backInfoCallback.onServerError();
		else if (!backInfo && articleListCallback != null)
			articleListCallback.onRequestError();
	}

	private static String form(String... pairs) {
		StringBuilder form = new StringBuilder();
		// Pairs alternate name and value, so their count must be even; only values are encoded.
		// Example: form("a", "x y", "b", null) gives a=x+y&b=.
		for (int i = 0; i < pairs.length; i += 2)
			form.append(i == 0 ? "" : "&").append(pairs[i]).append('=').append(encode(pairs[i + 1]));
		return form.toString();
	}

	private static String encode(String value) {
		// null becomes the empty string, and URLEncoder turns a space into +.
		return URLEncoder.encode(value == null ? "" : value, StandardCharsets.UTF_8);
	}
}
