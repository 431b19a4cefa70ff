/*
 * Runs once, off the UI thread, and passes the Date header of any response from timeServerUrl to
 * SdkManager in seconds. A missing header (date 0) or any failure sets nothing.
 */
package com.tellabex.aiwan.sdk;

import java.net.URL;

/**
 * Reads Beijing time from a time server's HTTP Date header rather than the device's clock.
 */
public class TimeThread extends Thread {

	public static String timeServerUrl = "http://www.ntsc.ac.cn";

	@Override
	public void run() {
		try {
			long date = new URL(timeServerUrl).openConnection().getDate();
			if (date > 0) {
				SdkManager.SetCurBjTime((int) (date / 1000));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
