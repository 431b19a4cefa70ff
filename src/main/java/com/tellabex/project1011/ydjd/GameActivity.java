/*
 * Loads the game library when the class loads, then publishes the activity in a static field
 * before sdk_init, which reads that field.
 */
package com.tellabex.project1011.ydjd;

import android.os.Bundle;

import com.tellabex.aiwan.sdk.SdkManager;

import org.cocos2dx.lib.Cocos2dxActivity;

public class GameActivity extends Cocos2dxActivity {

	public static GameActivity activity = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		activity = this;

		SdkManager.sdk_init();
	}

	static {
		System.loadLibrary("game");
	}
}
