/*
 * Wraps the app's default SharedPreferences in static read and write methods. getInstance must run
 * once before any other call, because every method uses the static preferences field, and only the
 * first context passed in is kept.
 */
package ck.gz.shopnc.java.utlis;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SPUtils {
	
	private static SharedPreferences preferences = null;
	private static SharedPreferences.Editor edit = null;

	public static void getInstance(Context context) {
		if (preferences == null) {
			preferences = PreferenceManager.getDefaultSharedPreferences(context);
		}
		
	}
	
	public static void removeKey(String key) {
		// Each write takes a fresh editor and commits synchronously, so the change is on disk when
		// the method returns.
		edit = preferences.edit();
		edit.remove(key);
		edit.commit();
	}
	
	public static void removeAll() {
		edit = preferences.edit();
		edit.clear();
		edit.commit();
	}

	public static void commitString(String key, String value) {
		edit = preferences.edit();
		edit.putString(key, value);
		edit.commit();
	}

	public static String getString(String key) {
		// A key that is absent reads as an empty string rather than null.
		return preferences.getString(key, "");
	}
	
	public static void commitInt(String key, int value) {
		edit = preferences.edit();
		edit.putInt(key, value);
		edit.commit();
	}

	public static void uplateString(String key) {
	}

	public static int getInt(String key, int i) {
		return preferences.getInt(key, i);
	}
	
	public static void commitBoolean(String key, boolean value) {
		edit = preferences.edit();
		edit.putBoolean(key, value);
		edit.commit();
	}
	
	public static Boolean isBoolean(String key, boolean value) {
		return preferences.getBoolean(key, value);
	}

	public static int getInt1(String isFirstOpen, int i) {
		return preferences.getInt(isFirstOpen, i);
	}
}
