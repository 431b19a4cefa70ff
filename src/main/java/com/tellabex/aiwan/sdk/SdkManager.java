/*
 * Bridges game code to the mobile billing SDK. Calls to sendSms, openUrl and exitGame store their
 * argument in a static field, then post a message to PayHandler, which runs the dialog, billing or
 * exit on the thread that ran sdk_init. Billing outcomes go back through GetSmsResult: 1 for
 * success, -1 for failure or cancel. sdk_init must run first, because handler and context stay
 * null until then. Only one pending charge id is kept, so a second sendSms before the first
 * message is handled replaces it.
 */
package com.tellabex.aiwan.sdk;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

import com.tellabex.project1011.ydjd.GameActivity;
import com.tellabex.project1011.ydjd.R;

import java.lang.ref.WeakReference;

public class SdkManager {

	public static final int MSG_TYPE_SEND_SMS = 0;
	public static final int MSG_TYPE_OPEN_URL = 1;
	public static final int MSG_TYPE_EXIT_GAME = 2;

	public static Context context;

	public static void sdk_init(){
		context = GameActivity.activity;
		handler = new PayHandler((GameActivity)context);
		GameInterface.initializeApp((GameActivity)context);
	}

	/**
	 * Code 1 is success and 2 is failure. Any other code is shown as a cancel but reported as
	 * failure. The toast appears after the result has been reported.
	 */
	static final GameInterface.IPayCallback payCallback = new GameInterface.IPayCallback() {
		@Override
		public void onResult(int resultCode, String billingIndex, Object arg2) {
			String result = null;
			switch (resultCode) {
			case 1:
				result = "购买道具：[" + billingIndex + "] 成功！";
				onPaySuccess();
				break;
			case 2:
				result = "购买道具：[" + billingIndex + "] 失败！";
				onPayFailure();
				break;
			default:
				result = "购买道具：[" + billingIndex + "] 取消！";
				onPayFailure();
				break;
			}
			Toast.makeText(context, result, Toast.LENGTH_SHORT).show();
		}
	};

	public static int chargeSMSId = -1;
	public static int smsRet = -1;
	public static int curTime = 0;
	
	/**
	 * If the item is flagged in SmsTIPS and already activated, success is reported without
	 * billing. Otherwise doBilling runs with payCallback. Any exception, such as a chargeSMSId
	 * still at -1, is only printed, and nothing reaches GetSmsResult.
	 */
	public static void checkFees() {
		try {
			String billingIndex = getBillingIndex(chargeSMSId);
			// 判断代码计费是否激活,如果激活就不需要再进行短信请求后台计费
			if (SmsInfo.SmsTIPS[chargeSMSId] && GameInterface.getActivateFlag(billingIndex)) {
				onPaySuccess();
			} else {
				GameInterface.doBilling(context, true, SmsInfo.SmsTIPS[chargeSMSId], billingIndex, null, payCallback);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Turns a zero-based id into a one-based code, padded to three digits for ids below 99: 0
	 * gives "001", 9 gives "010", and 99 gives "0100".
	 */
	public static String getBillingIndex(int index) {
		return (index < 9) ? "00" + (index + 1) : "0" + (index + 1);
	}

	public static int GetMusicEnabled() {
		return GameInterface.isMusicEnabled() ? 1 : 0;
	}

	/** 支付结果 1:支付成功 -1：支付失败或取消 */
	public static void onPaySuccess() {
		/* 回调给coco支付成功 */
		GetSmsResult(chargeSMSId,1);
	}

	public static void onPayFailure() {
		/* 回调给coco支付失败 */
		GetSmsResult(chargeSMSId,-1);
	}
	
	/**
	 * Shows the item's name and description from SmsInfo. OK runs checkFees and close reports
	 * failure; both then cancel the dialog.
	 */
	public static void showMySMSDialog() {
		final Dialog dialog = new Dialog(context,R.style.CustomDialog);
		dialog.setContentView(R.layout.aw_dialog);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(true);

		String title = SmsInfo.SmsName[chargeSMSId];
		TextView titleTextView = (TextView) dialog.findViewById(R.id.title);
		titleTextView.setText(title);

		String content = SmsInfo.SmsDISC[chargeSMSId];
		TextView contentTextView = (TextView) dialog.findViewById(R.id.content);
		contentTextView.setText(content);

		View root = dialog.findViewById(R.id.root);
		int bgs[] = { R.drawable.aw_sms_bg_01, R.drawable.aw_sms_bg_01, R.drawable.aw_sms_bg_01, R.drawable.aw_sms_bg_01,
		R.drawable.aw_sms_bg_01, R.drawable.aw_sms_bg_01, R.drawable.aw_sms_bg_01,R.drawable.aw_sms_bg_01,
		R.drawable.aw_sms_bg_01, R.drawable.aw_sms_bg_01, R.drawable.aw_sms_bg_01, R.drawable.aw_sms_bg_01,
		R.drawable.aw_sms_bg_01, R.drawable.aw_sms_bg_01, R.drawable.aw_sms_bg_01, R.drawable.aw_sms_bg_01,
		R.drawable.aw_sms_bg_01, R.drawable.aw_sms_bg_01 };
		// bgs has 18 entries, so chargeSMSId must be 0 to 17 here or an
		// ArrayIndexOutOfBoundsException escapes.
		root.setBackgroundResource(bgs[chargeSMSId]);

		View okBtn = dialog.findViewById(R.id.ok);
		okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				checkFees();
				dialog.cancel();
			}
		});

		View cancelBtn = dialog.findViewById(R.id.close);
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				onPayFailure();
				dialog.cancel();
			}
		});
		dialog.show();
	}

	/**
	 * SmsInfo.isShowMyDialog decides whether the player confirms in the custom dialog first or
	 * billing starts at once.
	 */
	static void checkFeesDialog() {
		if (SmsInfo.isShowMyDialog[chargeSMSId]) {
			showMySMSDialog();
		} else {
			checkFees();
		}

	}

	public static void exitGameDialog() {
		GameInterface.exit(context, new GameInterface.GameExitCallback() {
			@Override
			public void onConfirmExit() {
				// Errors from exitGameCallBack are ignored so the process still exits.
				try {
					exitGameCallBack();
				} catch (Exception e) {
				}
				System.exit(0);
			}
			@Override
			public void onCancelExit() {}
		});
	}
	

	public static void openUrl() {
		// url_open_type, set by openUrl(int), indexes the aw_urls string array.
		String url = context.getResources().getStringArray(R.array.aw_urls)[url_open_type];
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	public static int url_open_type = 0;
	public static void openUrl(int url_type) {
		Message msg = new Message();
		url_open_type = url_type;
		msg.what = MSG_TYPE_OPEN_URL;
		handler.sendMessage(msg);
	}

	/**
	 * Assigned in sdk_init; posting through it before then throws NullPointerException.
	 */
	public static Handler handler = null;


	/**
	 * Built with the no-argument Handler constructor, so messages run on the Looper of the thread
	 * that called sdk_init. Codes without a case are ignored.
	 */
	public static class PayHandler extends Handler {
		WeakReference<GameActivity> mActivity;
		PayHandler(GameActivity activity) {
			mActivity = new WeakReference<GameActivity>(activity);
		}
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_TYPE_SEND_SMS: // 短信
				checkFeesDialog();
				break;
			case MSG_TYPE_OPEN_URL:
				openUrl();
				break;
			case MSG_TYPE_EXIT_GAME:
				exitGameDialog();
				break;
			}
		}
	}



	/**
	 * Returns 1 as soon as the message is queued; the payment result arrives later through
	 * GetSmsResult.
	 */
	public static int sendSms(int chargeId) {
		Message msg = new Message();
		chargeSMSId = chargeId;
		msg.what = MSG_TYPE_SEND_SMS;
		handler.sendMessage(msg);
		return 1;
	}

	
	public static void exitGame() {
		Message msg = new Message();
		msg.what = MSG_TYPE_EXIT_GAME;
		handler.sendMessage(msg);
	}
	
	/**
	 * Only starts TimeThread; the stored time is read later through CocosGetCurBjTime.
	 */
	public static void GetCurBjTime() {
		new TimeThread().start();

	}
	
	public static void SetCurBjTime(int curBjTime) {
		curTime = curBjTime;
	}
	
	/**
	 * Returns 0 until SetCurBjTime stores a value.
	 */
	public static int CocosGetCurBjTime() {
		return curTime;
	}
	

	/**
	 * These must be bound by a loaded native library, or calling them throws UnsatisfiedLinkError.
	 */
	public static native void GetSmsResult(int chargeId, int isSuccess);
	public static native void exitGameCallBack();

}
