/*
 * Loads the megjb native library when the application process starts, before any activity.
 */
package com.tellabex.project1011.ydjd;

import android.app.Application;

public class CmgameApplication extends Application {
	@Override
	public void onCreate()
	{
		System.loadLibrary("megjb");
	}
}
