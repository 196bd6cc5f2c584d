package com.dorrovik.xolanworld;

import android.util.Log;

import com.ninegame.payment.sdk.Response;
import com.ninegame.payment.sdk.SDKCallbackListener;
import com.ninegame.payment.sdk.SDKError;

class UCPay$1 implements SDKCallbackListener {
    public void onSuccessful(int listenerType, Response response) {
        Log.d(UCPay.TAG, "SDKCallbackListener,onSuccessful," + listenerType);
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


        if (UCPay.isPaying) {
            UCPay.onPayResult(false);
        }

    }

}
