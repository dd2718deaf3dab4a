/*
 * Singleton wrapper over the private SharedPreferences file "config_default". getInstance builds
 * the single instance from the first context it receives, and init fills preference and editor
 * only while either is null. Every write, remove and clean commits at once through the shared
 * editor. Reads fall back to 0, 0L, false or "" when a key is absent. If setup throws, the
 * exception is swallowed and the fields stay null, so later calls throw NullPointerException.
 */
package com.android.xinshike.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.xinshike.AppConstants;

/**
 *
 * SharedPreferences的辅助类
 */
public class PreferenceHelper {

	private static PreferenceHelper instance;
	private SharedPreferences preference;
	private SharedPreferences.Editor editor;

	/**
	 * 使用单例模式
	 */
	private PreferenceHelper(Context context) {
		init(context);
	}

	public void init(Context cxt) {
		if (preference == null || editor == null) {
			try {
				preference = cxt.getSharedPreferences("config_default",
						Context.MODE_PRIVATE);
				editor = preference.edit();
			} catch (Exception e) {

			}
		}
	}

	/**
	 * 获取PreferenceHelper单例，首次调用时初始化
	 */
	public static PreferenceHelper getInstance(Context context) {
		if (instance == null) {
			instance = new PreferenceHelper(context);
			// Calling init again here is a no-op after the constructor succeeded, because both
			// fields are already set.
			instance.init(context);
		}

		return instance;
	}

	/**
	 * 写入配置数据
	 */
	public void write(String field, int value) {
		editor.putInt(field, value);
		// commit writes to disk synchronously and returns whether it succeeded, but the result is
		// discarded here and in the other write methods.
		editor.commit();
	}

	/**
	 * write the number into the preference
	 */
	public void write(String field, long value) {
		editor.putLong(field, value);
		editor.commit();
	}

	public void write(String field, boolean value) {
		editor.putBoolean(field, value);
		editor.commit();

	}

	public void write(String field, String value) {
		editor.putString(field, value);
		editor.commit();
	}

	public int readInt(String field) {
		// A key stored under a different type makes SharedPreferences throw ClassCastException
		// rather than return the default.
		return preference.getInt(field, 0);
	}

	public int readInt(String field, int defaultValue) {
		return preference.getInt(field, defaultValue);
	}

	public long readLong(String field) {
		return preference.getLong(field, 0L);
	}

	public boolean readBoolean(String field) {
		return preference.getBoolean(field, false);
	}

	public boolean readBoolean(String field, boolean defaultValue) {
		return preference.getBoolean(field, defaultValue);
	}

	public String readString(String field) {
		return preference.getString(field, "");
	}

	public String readString(String field, String defaultValue) {
		return preference.getString(field, defaultValue);
	}

	/**
	 * 删除指定键的value
	 */
	public void remove(String field) {
		editor.remove(field);
		editor.commit();
	}

	/**
	 * 清除PreferenceHelper中的所有数据
	 */
	public void clean(Context context) {
		// Removes every key in "config_default". The context argument is not read.
		editor.clear();
		editor.commit();
	}


	/**
	 * 保存token
	 */
	public void saveToken(String token){
		// The token is stored as a String, so it is read back with
		// readString(AppConstants.KEY_TOKEN).
		write(AppConstants.KEY_TOKEN, token);
	}
}
