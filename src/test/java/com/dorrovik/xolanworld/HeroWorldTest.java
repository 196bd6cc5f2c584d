/*
 * Robolectric tests for the game's Android side: MainActivity start-up, the PayActivity unlock
 * screen, payment answers, the exit dialog and SharedPreferencesHelper. Most effects show up in
 * ShadowLog, because TalkingDataGA, SDKCore and UnityPlayer log each call, or in the next intent
 * the game started. To reach the pay screen, a test calls purchaseUnlockLevel on a started game
 * and then builds PayActivity from that intent itself. The steps share the static
 * MainActivity.mPayResult, UnityPlayer.currentActivity and the HeroWorld preferences that hold the
 * isLevelUnlocked flags.
 */
package com.dorrovik.xolanworld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.Button;

import com.ninegame.payment.sdk.Response;
import com.unity3d.player.UnityPlayer;

import java.security.Permission;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class HeroWorldTest {
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		// mPayResult is static, so it can outlive a test. -1 is neither 0 (unpaid or skipped) nor
		// 1 (paid), so the later checks pass only if the flow under test set it.
		MainActivity.mPayResult = -1;
	}

	/**
	 * Matches a substring of any logged message under any tag, so a hit only proves that some call
	 * printed the text.
	 */
	private static boolean logged(String text) {
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			if (item.msg.contains(text)) {
				return true;
			}
		}
		return false;
	}

	private static ActivityController<MainActivity> startGame() {
		return Robolectric.buildActivity(MainActivity.class).setup();
	}

	/**
	 * Under Robolectric, startActivity only records the intent, so it is taken back here and
	 * PayActivity is built from it. The world must still be locked, or no intent was started.
	 */
	private static PayActivity openPayScreen(MainActivity game, String levelName) {
		game.purchaseUnlockLevel(levelName);
		return Robolectric.buildActivity(PayActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
	}

	/** 0: ok, 1: close */
	private static Button button(PayActivity pay, int index) {
		// Assumes the content root's first child is a ViewGroup with the buttons as direct
		// children. Any other layout gives a ClassCastException or the wrong button.
		ViewGroup content = pay.findViewById(android.R.id.content);
		return (Button) ((ViewGroup) content.getChildAt(0)).getChildAt(index);
	}

	@Test
	public void appStartInitsTalkingDataFromManifest() {
		// No activity is started in this test, so the init line must come from application
		// start-up.
		assertTrue(logged("init, appId = YOUR_TD_ID, channel = YOUR_TD_CHANNEL"));
	}

	@Test
	public void gameStartSetsUpUnityAccountPaySdkAndUnlockFlags() {
		// Written before start-up, so the null intent at the end shows that the game reads this
		// flag on start and treats 1 as unlocked.
		new SharedPreferencesHelper(app, "HeroWorld").putInt("isLevelUnlocked2", 1);
		// TalkingDataGA.getDeviceId reads ANDROID_ID, which becomes the account id in the
		// setAccountType line.
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
		MainActivity game = startGame().get();

		assertSame(game, UnityPlayer.currentActivity);
		assertTrue(logged("setAccountType, device-1, ANONYMOUS"));
		assertTrue(logged("LISTENER_TYPE_INIT"));
		game.purchaseUnlockLevel("World2_3");
		assertNull(shadowOf(game).getNextStartedActivity());
	}

	@Test
	public void simOperatorPicksAccountType() {
		// The last case expects any operator outside the first four to give ANONYMOUS.
		String[][] cases = {{"46000", "TYPE1"}, {"46002", "TYPE1"}, {"46001", "TYPE2"}, {"46003", "TYPE3"}, {"31026", "ANONYMOUS"}};
		for (String[] c : cases) {
			shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator(c[0]);
			// Cleared for each case so that an earlier game's line cannot satisfy the check.
			// ANDROID_ID is unset in this test, hence null as the account id.
			ShadowLog.clear();
			startGame();
			assertTrue(c[0], logged("setAccountType, null, " + c[1]));
		}
	}

	@Test
	public void sessionReportsResumeAndPause() {
		ActivityController<MainActivity> game = startGame();
		assertTrue(logged("session resumed in MainActivity"));
		game.pause();
		assertTrue(logged("session paused in MainActivity"));
	}

	@Test
	public void buyRequestOpensPayScreenForLockedWorldsOnly() {
		MainActivity game = startGame().get();
		// The number after World picks the isLevelUnlocked key sent as the UnlockLevel extra, so
		// World2_3 gives isLevelUnlocked2. Each pass takes the next intent, which consumes it, so
		// a pass sees only its own.
		String[][] cases = {{"World1_2", "isLevelUnlocked1"}, {"World2_3", "isLevelUnlocked2"}, {"World3_1", "isLevelUnlocked3"}};
		for (String[] c : cases) {
			game.purchaseUnlockLevel(c[0]);
			Intent intent = shadowOf(game).getNextStartedActivity();
			assertEquals(PayActivity.class.getName(), intent.getComponent().getClassName());
			assertEquals(c[1], intent.getStringExtra("UnlockLevel"));
		}
		game.purchaseUnlockLevel("World4_1");
		assertNull(shadowOf(game).getNextStartedActivity());
	}

	@Test
	public void payScreenShowsTheProductsLayout() {
		MainActivity game = startGame().get();
		for (String world : new String[] {"World1_2", "World2_3", "World3_1"}) {
			// Each pass builds a fresh PayActivity, and its OK button must read Unlock plus the
			// world name.
			assertEquals("Unlock " + world, button(openPayScreen(game, world), 0).getText().toString());
		}
	}

	@Test
	public void okPaysThroughSdkAndStaysOpenWhenUnpaid() {
		PayActivity pay = openPayScreen(startGame().get(), "World2_3");
		// SDKCore.pay always answers through onErrorResponse, so the game records 0 and the screen
		// must stay open for another try.
		button(pay, 0).performClick();

		assertTrue(logged("pay_touch_isLevelUnlocked2"));
		assertTrue(logged("pay, app_name = Hero World, product_id = f4da2b65ccee45b9bf57a0c1037bfe79"));
		assertEquals(0, MainActivity.mPayResult);
		assertFalse(pay.isFinishing());
	}

	@Test
	public void paidAnswerClosesPayScreenAndUnlocksWorldForGood() {
		ActivityController<MainActivity> game = startGame();
		PayActivity pay = openPayScreen(game.get(), "World1_2");
		button(pay, 0).performClick();
		// the SDK's paid answer to the payment under way, which the stand-in never gives
		final String[] message = new String[1];
		UCPay.isPaying = true;
		// 101 is the paid-purchase type. The anonymous subclass keeps setMessage's text because
		// Response has no getter for it.
		new UCPay.CallbackListener().onSuccessful(101, new Response(101) {
			@Override
			public void setMessage(String text) {
				message[0] = text;
			}
		});

		assertEquals("00", message[0]);
		assertEquals(1, MainActivity.mPayResult);
		assertTrue(logged("pay_success_isLevelUnlocked1"));
		assertTrue(pay.isFinishing());
		game.pause().resume();
		// A second MainActivity reads the flags again, so a null intent shows the unlock was
		// stored and not just held by the first instance.
		MainActivity restarted = startGame().get();
		restarted.purchaseUnlockLevel("World1_2");
		assertNull(shadowOf(restarted).getNextStartedActivity());
	}

	@Test
	public void closeSkipsAndTheGameExitsTheLevel() {
		ActivityController<MainActivity> game = startGame();
		PayActivity pay = openPayScreen(game.get(), "World3_1");
		button(pay, 1).performClick();

		assertEquals(0, MainActivity.mPayResult);
		assertTrue(pay.isFinishing());
		// After a skip, the game is expected to leave the level when it resumes, through
		// UnitySendMessage to GoogleIABManager.
		game.pause().resume();
		assertTrue(logged("UnitySendMessage GoogleIABManager.exitLevel()"));
	}

	@Test
	public void backKeySkipsOnlyWhenNotRepeated() {
		PayActivity pay = openPayScreen(startGame().get(), "World1_2");
		// The last argument is the repeat count. 1 marks a held key, which must not close the
		// screen; the two-argument KeyEvent below has repeat 0.
		pay.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 1));
		assertFalse(pay.isFinishing());
		pay.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(pay.isFinishing());
		assertEquals(0, MainActivity.mPayResult);
	}

	@Test
	public void exitDialogNoDismissesYesEndsTheProcess() {
		MainActivity game = startGame().get();
		game.exitGame();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Exit", shadowOf(dialog).getTitle().toString());
		assertEquals("Do you want to exit the game?", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// The dialog's dismissal is posted to the main looper, so the looper must be idled before
		// isShowing is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());

		game.exitGame();
		final int[] exitStatus = {-1};
		// System.exit from Yes would end the test JVM, so this manager records the status and
		// throws instead. The empty checkPermission lets every other action through, including
		// removing the manager in finally.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkExit(int status) {
				exitStatus[0] = status;
				throw new SecurityException("keeps the test run alive");
			}
		});
		try {
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
		} catch (SecurityException expected) {
		} finally {
			System.setSecurityManager(null);
		}
		// 0 shows that Yes asked for a normal exit; -1 would mean System.exit was never reached.
		assertEquals(0, exitStatus[0]);
	}

	@Test
	public void gameEventsGoToTalkingData() {
		MainActivity.startEventByStr("level_start");
		assertTrue(logged("onEvent, level_start"));
	}

	@Test
	public void shutdownExitsThePaySdk() {
		// destroy() runs onDestroy, where the game is expected to call SDKCore.exitSDK.
		startGame().destroy();
		assertTrue(logged("exitSDK"));
	}

	@Test
	public void preferencesReadBackWithDefaultsForMissingKeys() {
		SharedPreferencesHelper sph = new SharedPreferencesHelper(app, "test");
		sph.putInt("int", 7);
		// 1L << 40 is 1099511627776, beyond int range, so it reads back intact only if stored as a
		// long.
		sph.putLong("long", 1L << 40);
		sph.putValue("string", "text");

		// A second helper on the same name must see the values, so the writes reach the
		// preferences file and are not held by the first helper.
		SharedPreferencesHelper again = new SharedPreferencesHelper(app, "test");
		assertEquals(7, again.getInt("int", 0));
		assertEquals(1L << 40, again.getLong("long", 0));
		assertEquals("text", again.getValue("string", null));
		assertEquals(-1, again.getInt("missing", -1));
	}
}
