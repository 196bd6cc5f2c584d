/*
 * Wraps a private preference file. The getters return the given default when a key is missing.
 * Each setter opens a fresh editor and commits synchronously, so the value is written before the
 * call returns.
 */
package com.dorrovik.xolanworld;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesHelper {
	SharedPreferences mSp;
	SharedPreferences.Editor mEditor;
	Context mContext;
	public SharedPreferencesHelper(Context context, String preferenceName)
	{
		mContext = context;
		mSp = mContext.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
		// This first editor is replaced by every put call.
		mEditor = mSp.edit();
	}
	
	public int getInt(String key, int def){
		return mSp.getInt(key, def);
	}
	
	public long getLong(String key, long def){
		return mSp.getLong(key, def);
	}
	
	public String getValue(String key, String def){
		return mSp.getString(key, def);
	}
	
	public void putInt(String key, int value){
		mEditor = mSp.edit();
		mEditor.putInt(key, value);
		mEditor.commit();
	}
	
	public void putLong(String key, long value){
		mEditor = mSp.edit();
		mEditor.putLong(key, value);
		mEditor.commit();
	}
	
	public void putValue(String key, String value){
		mEditor = mSp.edit();
		mEditor.putString(key, value);
		mEditor.commit();
	}
}
