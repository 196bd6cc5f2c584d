// Stand-in for the UC (ninegame) payment SDK (billing is not rebuilt here):
// init is answered as done, every payment is answered unpaid.
package com.ninegame.payment.sdk;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

public class SDKCore {
    private static final String TAG = "SDKCore";

    public static void initSDK(Activity activity, Intent intent, SDKCallbackListener listener) throws SDKError {
        Log.d(TAG, "initSDK, app_id = " + intent.getStringExtra("app_id"));
        listener.onSuccessful(100, new Response(100));
    }

    public static void pay(Activity activity, Intent intent, SDKCallbackListener listener) {
        Log.d(TAG, "pay, app_name = " + intent.getStringExtra("app_name")
                + ", product_id = " + intent.getStringExtra("product_id"));
        listener.onErrorResponse(new SDKError("no billing here: unpaid", -1));
    }

    public static void exitSDK(Activity activity) {
        Log.d(TAG, "exitSDK");
    }
}
