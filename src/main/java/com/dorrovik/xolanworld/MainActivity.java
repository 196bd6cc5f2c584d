/*
 * Hosts the Unity game and gates three levels behind one-time purchases. Unity calls
 * purchaseUnlockLevel with a level name, and if that level's flag is still 0 the matching product
 * key is remembered and PayActivity opens. PayActivity and UCPay then write the static mPayResult.
 * When this activity resumes, onResume reads mPayResult: 0 sends exitLevel back to Unity, and 1
 * marks the remembered product as unlocked both in memory and in the "HeroWorld" preference file.
 * The flags are loaded from that file in onCreate, and s_instance lets the static helpers reach
 * the live activity.
 */
package com.dorrovik.xolanworld;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TalkingDataGA;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

public class MainActivity extends UnityPlayerActivity {
	private static String TAG = "crazyMainActivity";

	/**
	 * Set in onCreate; exitLevel and savePayResult dereference it, so they may only run after
	 * onCreate.
	 */
	private static MainActivity s_instance = null;

	/**
	 * Each key is used both as the product id sent to PayActivity and UCPay and as the preference
	 * key for that level's flag.
	 */
	private static String IS_LEVEL_UNLOCKED1 = "isLevelUnlocked1";
	private static String IS_LEVEL_UNLOCKED2 = "isLevelUnlocked2";
	private static String IS_LEVEL_UNLOCKED3 = "isLevelUnlocked3";
	/**
	 * Last product requested. It starts empty, so savePayResult matches no branch before the first
	 * purchase request.
	 */
	private static String m_productId = "";
	private SharedPreferencesHelper mSph;

	/**
	 * 0 means locked and 1 means unlocked, mirroring the stored preference values.
	 */
	private int isLevelUnlocked1 = 0;
	private int isLevelUnlocked2 = 0;
	private int isLevelUnlocked3 = 0;


	/**
	 * -1 means no result yet, 0 means skipped or failed, and 1 means paid. PayActivity and UCPay
	 * write it, and onResume reads it.
	 */
	public static int mPayResult = -1;
	

	private static void exitLevel() {
		// Posts the Unity message to the UI thread, because the static caller may be on another
		// thread.
		s_instance.runOnUiThread(new ExitLevelTask());
	}

	private void requirePurchase(String productId) {
		// Stored before PayActivity starts, so that savePayResult knows which flag to set when the
		// result arrives.
		m_productId = productId;
		Intent intent = new Intent(this, PayActivity.class);
		intent.putExtra("UnlockLevel", productId);
		startActivity(intent);
	}

	/**
	 * Compares m_productId with the three keys, then sets the field and persists it. putInt
	 * commits at once, so the unlock survives a restart. Any other value, such as the initial
	 * empty string, changes nothing.
	 */
	public static void savePayResult() {
		if (m_productId.equals(IS_LEVEL_UNLOCKED1)) {
			s_instance.isLevelUnlocked1 = 1;
			s_instance.mSph.putInt(IS_LEVEL_UNLOCKED1, 1);
		} else if (m_productId.equals(IS_LEVEL_UNLOCKED2)) {
			s_instance.isLevelUnlocked2 = 1;
			s_instance.mSph.putInt(IS_LEVEL_UNLOCKED2, 1);
		} else if (m_productId.equals(IS_LEVEL_UNLOCKED3)) {
			s_instance.isLevelUnlocked3 = 1;
			s_instance.mSph.putInt(IS_LEVEL_UNLOCKED3, 1);
		}
	}

	private void setTGUserData() {
		// The analytics device id doubles as the account id.
		String strDeviceId = TalkingDataGA.getDeviceId(this);

		TDGAAccount account = TDGAAccount.setAccount(strDeviceId);


		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		String simOperator = telephonyManager.getSimOperator(); // MCC+MNC of the SIM operator
		// A null operator makes the account anonymous. Otherwise the first matching prefix picks
		// the type, so "46002…" gives TYPE1, and anything unmatched falls back to ANONYMOUS.
		if (simOperator == null) {
			account.setAccountType(TDGAAccount.AccountType.ANONYMOUS);
		} else if (simOperator.startsWith("46000") || simOperator.startsWith("46002")) {
			account.setAccountType(TDGAAccount.AccountType.TYPE1);
		} else if (simOperator.startsWith("46001")) {
			account.setAccountType(TDGAAccount.AccountType.TYPE2);
		} else if (simOperator.startsWith("46003")) {
			account.setAccountType(TDGAAccount.AccountType.TYPE3);
		} else {
			account.setAccountType(TDGAAccount.AccountType.ANONYMOUS);
		}
	}

	/**
	 * Sends an event with no parameters. UCPay uses it for the "pay_touch_" and "pay_success_"
	 * events.
	 */
	public static void startEventByStr(String str_for_event_name) {
        Log.d(TAG, "TCAgent: onEvent , _event :" + str_for_event_name);
        TalkingDataGA.onEvent(str_for_event_name, null);
	}
	
	public void exitGame(){
		UnityPlayer.currentActivity.runOnUiThread(new ExitDialogTask());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		s_instance = this;
		
		// The analytics account is set first, then the payment SDK is initialised with this
		// activity, and the preferences are opened last.
		setTGUserData();
		
		UCPay.initUCPay(this);
		mSph = new SharedPreferencesHelper(this, "HeroWorld");

		isLevelUnlocked1 = mSph.getInt(IS_LEVEL_UNLOCKED1, 0);
		isLevelUnlocked2 = mSph.getInt(IS_LEVEL_UNLOCKED2, 0);
		isLevelUnlocked3 = mSph.getInt(IS_LEVEL_UNLOCKED3, 0);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public void onDestroy() {
		UCPay.onDestroy(this);
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		super.onPause();
		TalkingDataGA.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		TalkingDataGA.onResume(this);

		Log.d(TAG, "onResume, mPayResult = " + mPayResult + ", m_productId = " + m_productId);

		// Only 0 and 1 trigger an action; -1 leaves the level alone.
		if (mPayResult == 0) {
			exitLevel();
		} else if (mPayResult == 1) {
			savePayResult();
		}
	}

	public void purchaseUnlockLevel(String levelName) {
		Log.d(TAG, "purchaseUnlockLevel, " + levelName);

		// Each level name maps to one flag. An already unlocked level, or any other name, opens no
		// purchase screen.
		if (levelName.equals("World1_2") && isLevelUnlocked1 == 0) {
			requirePurchase(IS_LEVEL_UNLOCKED1);
		} else if (levelName.equals("World2_3") && isLevelUnlocked2 == 0) {
			requirePurchase(IS_LEVEL_UNLOCKED2);
		} else if (levelName.equals("World3_1") && isLevelUnlocked3 == 0) {
			requirePurchase(IS_LEVEL_UNLOCKED3);
		}
	}


	private static class ExitLevelTask implements Runnable {
		@Override
		public void run()
		{
			// Calls the "exitLevel" method on the Unity object "GoogleIABManager" with an empty
			// argument.
			UnityPlayer.UnitySendMessage("GoogleIABManager", "exitLevel", "");
		}

	}

	private static class ExitDialogTask implements Runnable {
		public void run()
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(UnityPlayer.currentActivity);
			builder.setTitle("Exit");
			builder.setMessage("Do you want to exit the game?");
			builder.setIcon(android.R.drawable.ic_dialog_info);
			builder.setPositiveButton("YES", new ExitListener());
			// show() is called on the builder returned by the last setter, so the dialog appears
			// with both buttons.
			builder.setNegativeButton("NO", new DismissListener()).show();
		}

	}

	private static class ExitListener implements DialogInterface.OnClickListener {
		public void onClick(DialogInterface dialog, int which)
		{
			// Ends the whole process at once, without finishing activities through their
			// lifecycle.
			System.exit(0);
		}

	}

	private static class DismissListener implements DialogInterface.OnClickListener {
		public void onClick(DialogInterface dialog, int which)
		{
			dialog.dismiss();
		}

	}
}
