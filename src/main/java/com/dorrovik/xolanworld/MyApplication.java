/*
 * Initialises analytics once per process, before any activity starts. The app id and channel come
 * from the manifest meta-data keys TD_ID and TD_Channel.
 */
package com.dorrovik.xolanworld;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.tendcloud.tenddata.TalkingDataGA;

public class MyApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();

		ApplicationInfo appInfo = null;
		try {
			appInfo = this.getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		String appId = appInfo.metaData.getString("TD_ID");

		String channel = appInfo.metaData.getString("TD_Channel");

		TalkingDataGA.init(this, appId, channel);
	}

}
