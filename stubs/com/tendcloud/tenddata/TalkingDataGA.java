// Replacement for the TalkingData analytics SDK's TalkingDataGA (the SDK can't be had here):
// no network, each call is logged.
package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import java.util.Map;

/**
 * Init, event and session calls only write to the log under one tag; getDeviceId returns the
 * system's secure Android ID.
 */
public class TalkingDataGA {
    static final String TAG = "TalkingDataGA";

    public static void init(Context context, String appId, String channel) {
        Log.d(TAG, "init, appId = " + appId + ", channel = " + channel);
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static void onEvent(String eventId, Map<String, Object> eventData) {
        Log.d(TAG, "onEvent, " + eventId + ", " + eventData);
    }

    public static void onResume(Activity activity) {
        Log.d(TAG, "onResume, session resumed in " + activity.getClass().getSimpleName());
    }

    public static void onPause(Activity activity) {
        Log.d(TAG, "onPause, session paused in " + activity.getClass().getSimpleName());
    }
}
