/*
 * Persists the signed-in worker and two string identifiers in one private SharedPreferences file
 * named "prefs". Each save opens the file, writes one key and commits, and each getter reads that
 * key back, returning null when nothing has been stored. The worker is kept as a Gson JSON string
 * and rebuilt from it on read.
 */
package hu.jalmetra.pannonwork.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import hu.jalmetra.pannonwork.bean.Worker;

public class Prefs {
	private static final String PREFS_NAME = "prefs";
	private static final String KEY_WORKER = "worker";
	private static final String KEY_PUSH_ID = "push_id";
	private static final String KEY_USER_ID = "user_id";

	public static void saveWorker(Context context, Worker worker) {
		SharedPreferences sp = context.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		Gson gson = new Gson();
		// Gson serializes the Worker's fields reflectively, so adding or renaming fields in Worker
		// changes the stored JSON that getWorker must later parse.
		String json = gson.toJson(worker);
		editor.putString(KEY_WORKER, json);
		// commit() writes synchronously and blocks until the data is persisted, so a read right
		// after this call sees the new value.
		editor.commit();
	}

	public static Worker getWorker(Context context) {
		Worker worker = null;
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
		Gson gson = new Gson();
		String json = prefs.getString(KEY_WORKER, null);
		// A missing key yields null here, so callers get a null Worker rather than an empty one
		// before the first save.
		if (json != null) {
			worker = gson.fromJson(json, Worker.class);
		}
		return worker;
	}

	/**
	 * The key string "push_id" stays as it is; renaming it would orphan values already stored.
	 */
	public static void savePushId(Context context, String pushId) {
		SharedPreferences sp = context.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(KEY_PUSH_ID, pushId);
		editor.commit();
	}

	/**
	 * Returns null until savePushId has been called at least once.
	 */
	public static String getPushId(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
		return prefs.getString(KEY_PUSH_ID, null);
	}
	
	public static void saveUserId(Context context, String userId) {
		SharedPreferences sp = context.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(KEY_USER_ID, userId);
		editor.commit();
	}
	
	/**
	 * Returns null until saveUserId has stored a value.
	 */
	public static String getUserId(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
		return prefs.getString(KEY_USER_ID, null);
	}
}
