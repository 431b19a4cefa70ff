/*
 * Drives SdkManager's static entry points under Robolectric, with a fresh GameActivity for each
 * test supplying the context and the main-thread handler. Calls that post to the handler take
 * effect only after idleMainLooper. The NativeGame shadow records what the game would receive as
 * "chargeId:code". Billing runs through GameInterface, which answers unpaid at once, so success
 * and cancel are driven by calling payCallback directly.
 */
package com.tellabex.aiwan.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.tellabex.project1011.ydjd.GameActivity;
import com.tellabex.project1011.ydjd.R;

import java.net.InetSocketAddress;
import java.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

/** The game's calls into SdkManager, with NativeGame standing in for the native game. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SdkManagerTest.NativeGame.class)
public class SdkManagerTest {

	/** Records what reaches the native game. */
	@Implements(SdkManager.class)
	public static class NativeGame {
		/**
		 * Static, so it outlives each test; startGame clears it first.
		 */
		static final List<String> calls = new ArrayList<>();

		/**
		 * Replaces SdkManager's native call, so results reach this list instead of the game
		 * library; -1 means failed, cancelled or closed.
		 */
		@Implementation
		protected static void GetSmsResult(int chargeId, int isSuccess) {
			calls.add(chargeId + ":" + isSuccess);
		}

		@Implementation
		protected static void exitGameCallBack() {
			calls.add("exit");
		}
	}

	GameActivity activity;

	@Before
	public void startGame() {
		NativeGame.calls.clear();
		// setup() runs GameActivity's creation, which gives SdkManager the context and handler
		// that every test below posts through.
		activity = Robolectric.buildActivity(GameActivity.class).setup().get();
	}

	static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	@Test
	public void itemDialogShowsItemAndReportsOkAndClose() {
		// showMySMSDialog reads chargeSMSId directly, so each index must give its own name as the
		// dialog title.
		for (int id = 0; id < 18; id++) {
			SdkManager.chargeSMSId = id;
			SdkManager.showMySMSDialog();
			assertEquals(SmsInfo.SmsName[id], text(ShadowDialog.getLatestDialog(), R.id.title));
		}
		// sendSms posts to the handler, so nothing shows until the main looper runs.
		SdkManager.sendSms(1);
		ShadowLooper.idleMainLooper();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("小金币包", text(dialog, R.id.title));
		assertEquals("获得1000金币。", text(dialog, R.id.content));
		// OK closes the dialog and bills item 1, which is billing index "002". GameInterface
		// answers 2 (unpaid), so the game gets -1 and one failure toast appears.
		dialog.findViewById(R.id.ok).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(Arrays.asList("1:-1"), NativeGame.calls);
		assertEquals("购买道具：[002] 失败！", ShadowToast.getTextOfLatestToast());

		SdkManager.sendSms(2);
		ShadowLooper.idleMainLooper();
		// Close reports -1 without billing, which is why the toast count stays at 1.
		ShadowDialog.getLatestDialog().findViewById(R.id.close).performClick();
		assertEquals(Arrays.asList("1:-1", "2:-1"), NativeGame.calls);
		assertEquals(1, ShadowToast.shownToastCount());
	}

	@Test
	public void itemWithoutDialogGoesToBillingAndResultCodesReachGame() {
		// isShowMyDialog[6] is false, so billing starts with no dialog, and the unpaid answer
		// gives "6:-1".
		SdkManager.sendSms(6);
		ShadowLooper.idleMainLooper();
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals(Arrays.asList("6:-1"), NativeGame.calls);

		// Code 1 maps to success (1 for the game), and code 3 maps to cancel (-1); the toast
		// echoes the billing index it was given.
		SdkManager.payCallback.onResult(1, "007", null);
		assertEquals("6:1", NativeGame.calls.get(1));
		assertEquals("购买道具：[007] 成功！", ShadowToast.getTextOfLatestToast());
		SdkManager.payCallback.onResult(3, "007", null);
		assertEquals("6:-1", NativeGame.calls.get(2));
		assertEquals("购买道具：[007] 取消！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void billingIndexIsOneBasedAndPadded() {
		// The index is 1-based and zero-padded to three digits: 9 becomes 9 + 1 = 10, giving
		// "010".
		assertEquals("001", SdkManager.getBillingIndex(0));
		assertEquals("010", SdkManager.getBillingIndex(9));
		assertEquals("018", SdkManager.getBillingIndex(17));
	}

	@Test
	public void unknownMessageIsIgnored() {
		// No case handles 7, so neither a dialog nor a result appears.
		SdkManager.handler.sendEmptyMessage(7);
		ShadowLooper.idleMainLooper();
		assertNull(ShadowDialog.getLatestDialog());
		assertTrue(NativeGame.calls.isEmpty());
	}

	@Test
	public void openUrlViewsTheLinkOfItsType() {
		SdkManager.openUrl(0);
		ShadowLooper.idleMainLooper();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(activity.getResources().getStringArray(R.array.aw_urls)[0], intent.getDataString());
	}

	@Test
	public void exitAsksAndCancelKeepsPlaying() {
		// Goes through GameInterface.exit's dialog; its negative button calls onCancelExit, which
		// must not tell the game to exit.
		SdkManager.exitGame();
		ShadowLooper.idleMainLooper();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(dialog.isShowing());
		assertTrue(NativeGame.calls.isEmpty());
	}

	@Test
	public void beijingTimeComesFromTimeServer() throws Exception {
		// Port 0 lets the OS pick a free port. The JDK server adds a Date header to the bodiless
		// 204 reply.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			exchange.sendResponseHeaders(204, -1);
			exchange.close();
		});
		server.start();
		TimeThread.timeServerUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		SdkManager.curTime = 0;
		SdkManager.GetCurBjTime();
		// The time is fetched in the background, so the loop polls up to 100 × 50 ms = 5 s.
		for (int i = 0; i < 100 && SdkManager.CocosGetCurBjTime() == 0; i++) {
			Thread.sleep(50);
		}
		server.stop(0);
		// A 5-second delta covers the one-second resolution of the Date header and the time taken
		// by the request.
		assertEquals(System.currentTimeMillis() / 1000, SdkManager.CocosGetCurBjTime(), 5);

		SdkManager.curTime = 0;
		// Run on this thread after the server has stopped, the connection fails and curTime stays
		// 0.
		new TimeThread().run();
		assertEquals(0, SdkManager.CocosGetCurBjTime());
	}
}
