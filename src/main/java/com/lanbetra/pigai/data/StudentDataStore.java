/*
 * Process-wide session state: one lazily made instance holds the current profile and a list of
 * local articles, and can persist the profile to preferences.
 */
package com.lanbetra.pigai.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanbetra.pigai.user.UserProfile;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The session: the signed-in profile and the articles kept locally. saveProfile writes the
 * "student_description" keys that the home screens read back on restore.
 */
public class StudentDataStore {
	private static StudentDataStore instance;
	public UserProfile profile = new UserProfile();
	private final List<Article> articles = new ArrayList<Article>();

	/**
	 * Synchronized so concurrent first calls cannot build two instances.
	 */
	public static synchronized StudentDataStore getInstance() {
		if (instance == null)
			instance = new StudentDataStore();
		return instance;
	}

	public UserProfile getProfile() {
		return profile;
	}

	public List<Article> getArticles() {
		// Returns the live list, not a copy, so callers that clear or change it change the session
		// itself.
		return articles;
	}

	// The newest local article comes first.
	public void addArticle(Article article) {
		articles.add(0, article);
	}

	public void removeArticle(long serverId) {
		// Removes every article with that serverId, not just the first; removing through the
		// iterator avoids a ConcurrentModificationException.
		for (Iterator<Article> it = articles.iterator(); it.hasNext();) {
			if (it.next().serverId == serverId)
				it.remove();
		}
	}

	public void saveProfile(Context context, UserProfile p) {
		SharedPreferences.Editor editor = context.getSharedPreferences("student_description", 0).edit();
		editor.putInt("UID", p.uid);
		editor.putString("NAME", p.name);
		editor.putString("SEX", p.sex);
		editor.putString("SCHOOL", p.school);
		editor.putString("STUDENT_NUMBER", p.studentNumber);
		editor.putString("CLASS", p.className);
		editor.putString("TEL", p.tel);
		editor.putString("SHEAD", p.smallHeadUrl);
		editor.putString("BHEAD", p.bigHeadUrl);
		// apply updates the in-memory preferences at once and writes them to disk in the
		// background.
		editor.apply();
	}
}
