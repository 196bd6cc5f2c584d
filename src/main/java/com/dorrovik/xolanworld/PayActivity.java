/*
 * Shows the purchase screen for the product key passed in the "UnlockLevel" extra, with one layout
 * for each key. The ok button starts payment through UCPay. The close button or the back key sets
 * mPayResult to 0 and finishes the activity, so MainActivity's onResume sends exitLevel. On a
 * successful payment, UCPay finishes this activity itself.
 */
package com.dorrovik.xolanworld;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.dorrovik.HeroWorld.R;

public class PayActivity extends Activity {
    private static String TAG = "crazyPayActivity";

    /**
     * Static, so it keeps the previous value when an intent lacks the extra. A value matching none
     * of the three keys sets no layout.
     */
    private static String unlockLevel = "";

    private void exit() {
        Log.d(TAG, "exit");
        pay(true, unlockLevel);
        finish();
    }

    private void pay(boolean skip, String skuName) {
        Log.d(TAG, "pay, " + skip + ", " + skuName);

        if (skip) {
            MainActivity.mPayResult = 0;
            finish();
        } else {
            UCPay.purchaseProduct(this, skuName);
        }
    }

    public void close(View view) {
        exit();
    }

    public void ok(View view) {
        pay(false, unlockLevel);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent().hasExtra("UnlockLevel")) {
            unlockLevel = getIntent().getStringExtra("UnlockLevel");
        }

        if (unlockLevel.equals("isLevelUnlocked1")) {
            setContentView(R.layout.activity_pay1);
        } else if (unlockLevel.equals("isLevelUnlocked2")) {
            setContentView(R.layout.activity_pay2);
        } else if (unlockLevel.equals("isLevelUnlocked3")) {
            setContentView(R.layout.activity_pay3);
        }
    }

    public void onDestroy() {
        super.onDestroy();
    }

    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        boolean keypressed = true;
        // Only the first back press is handled; repeated key events and other keys go to the
        // default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            exit();
        } else {
            keypressed = super.onKeyDown(keyCode, event);
        }

        return keypressed;
    }

}
