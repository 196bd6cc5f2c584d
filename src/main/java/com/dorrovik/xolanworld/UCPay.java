/*
 * A static bridge to the payment SDK. initUCPay registers one shared callback listener.
 * purchaseProduct maps the product key to a pay code, sets isPaying, reports an analytics event
 * and starts the SDK payment. Every callback ends in onPayResult, which clears isPaying and writes
 * MainActivity.mPayResult. A success also finishes the pay activity, so MainActivity resumes and
 * applies the result. Callbacks that arrive while isPaying is false are ignored.
 */
package com.dorrovik.xolanworld;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ninegame.payment.sdk.Response;
import com.ninegame.payment.sdk.SDKCallbackListener;
import com.ninegame.payment.sdk.SDKCore;
import com.ninegame.payment.sdk.SDKError;

public class UCPay {
    static String TAG = "crazyUCPay";

    static String m_skuName = null;
    private static String m_payCode = null;
    public static boolean isPaying = false;
    final private static String appId = "YOUR_APP_ID";
    final private static String appName = "Hero World";
    /**
     * The activity that started the current purchase; it is finished when the payment succeeds.
     */
    private static Context mContext = null;

    private static SDKCallbackListener mSDKCallbackListener = new CallbackListener();

    public static void initUCPay(Context context) {
        Intent intent = new Intent();
        intent.putExtra("app_id", appId);

        try {
            SDKCore.initSDK((Activity) context, intent, mSDKCallbackListener);
        } catch (SDKError err) {
            Log.d(TAG, "initUCPay error");
            err.printStackTrace();
        }
    }

    public static void onDestroy(Context context) {
        SDKCore.exitSDK((Activity) context);
    }

    /**
     * On failure the pay activity stays open, so the user can retry or close it, which also leaves
     * mPayResult at 0.
     */
    static void onPayResult(boolean result) {
        Log.d(TAG, "onPayRestlt," + result);
        isPaying = false;
        if (result) {
            MainActivity.mPayResult = 1;
            if (mContext != null)
                ((Activity) mContext).finish();
        } else {
            MainActivity.mPayResult = 0;
        }
    }

    public static void purchaseProduct(Context context, String skuName) {
        mContext = context;
        m_skuName = skuName;
        // A key matching none of the three leaves m_payCode at its previous value, or null before
        // any match.
        setPayData(m_skuName);
        Log.d(TAG, "m_skuName = " + m_skuName + ", m_payCode = " + m_payCode);

        Intent intent = new Intent();
        intent.putExtra("app_name", appName);
        intent.putExtra("product_id", m_payCode);

        try {
            // Set before the SDK call, so that a callback fired during pay is accepted.
            isPaying = true;
            MainActivity.startEventByStr("pay_touch_" + m_skuName);
            SDKCore.pay((Activity) mContext, intent, mSDKCallbackListener);
        } catch (Exception err) {
            // Any exception from starting the payment counts as a failure and sets mPayResult to
            // 0.
            onPayResult(false);
            err.printStackTrace();
        }
    }


    private static void setPayData(String skuName) {
        if (skuName.equals("isLevelUnlocked1")) {
            m_payCode = "f196eeb2b1bf469fab9e666d9dcc859a";
        } else if (skuName.equals("isLevelUnlocked2")) {
            m_payCode = "f4da2b65ccee45b9bf57a0c1037bfe79";
        } else if (skuName.equals("isLevelUnlocked3")) {
            m_payCode = "aae46ae8d89f4a0e902edad3afd3aead";
        }
    }

    static class CallbackListener implements SDKCallbackListener {
        public void onSuccessful(int listenerType, Response response) {
            Log.d(UCPay.TAG, "SDKCallbackListener,onSuccessful," + listenerType);
            // A response counts as a purchase only when its type is 101 and a payment is in
            // progress; type 100 is only logged.
            if (response.getType() == 100) {
                Log.d(UCPay.TAG, "LISTENER_TYPE_INIT");
            } else if (response.getType() == 101) {
                Log.d(UCPay.TAG, "LISTENER_TYPE_PAY00");

                if (UCPay.isPaying) {
                    response.setMessage("00");
                    UCPay.onPayResult(true);
                    MainActivity.startEventByStr("pay_success_" + UCPay.m_skuName);
                }
            }
        }

        public void onErrorResponse(SDKError errCode) {
            String errData = errCode.getMessage();
            int errNo = errCode.getCode();
            Log.d(UCPay.TAG, "onErrorResponse, " + errData + "," + errNo);


            // Errors outside a purchase, for example during SDK initialisation, are only logged.
            if (UCPay.isPaying) {
                UCPay.onPayResult(false);
            }

        }

    }
}
