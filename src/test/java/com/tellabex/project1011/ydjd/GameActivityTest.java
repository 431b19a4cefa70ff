/*
 * Starts whatever activity the manifest names as the launcher, under the application class the
 * manifest declares, and checks that this start is what wires SdkManager up. The activity must
 * become GameActivity.activity and SdkManager.context, leave a handler in place and report music
 * as enabled.
 */
package com.tellabex.project1011.ydjd;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.tellabex.aiwan.sdk.SdkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: the launcher that the manifest names comes up with the SDK set up. */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

	@Test
	public void launcherStartsGameWithSdk() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof CmgameApplication);
		// The launcher is resolved from the manifest rather than by naming GameActivity, so a
		// manifest pointing elsewhere fails the assertSame checks below.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(type, launch).setup().get();

		assertSame(activity, GameActivity.activity);
		assertSame(activity, SdkManager.context);
		assertNotNull(SdkManager.handler);
		// GameInterface.isMusicEnabled always returns true here, which SdkManager reports as 1.
		assertEquals(1, SdkManager.GetMusicEnabled());
	}
}
