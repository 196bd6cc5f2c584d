/*
 * Finds the launcher activity from the package's launch intent instead of naming a class, so it
 * follows whatever the manifest declares.
 */
package com.dorrovik.xolanworld;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The app's start, with Robolectric standing for Android: MyApplication from the manifest,
 * then the LAUNCHER activity through create, start and resume; prints the app's log.
 * Not part of the test run: the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// Null when no activity is declared MAIN/LAUNCHER, and the next line then fails with a
		// NullPointerException.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// asSubclass throws ClassCastException when the named class is not an Activity.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Robolectric.buildActivity(launcher, launch).setup();

		// Runs after setup, so the output covers application start-up and the activity's create,
		// start and resume.
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			System.out.println(item.tag + ": " + item.msg);
		}
	}
}
