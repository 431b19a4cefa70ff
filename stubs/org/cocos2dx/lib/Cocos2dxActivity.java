/*
 * Stand-in for the Cocos2d-x engine's activity: its GL view and the native game are not rebuilt
 * here. A plain Activity, so that GameActivity can run.
 */
package org.cocos2dx.lib;

import android.app.Activity;

/**
 * Empty here, whereas the engine's activity creates its GL view.
 */
public class Cocos2dxActivity extends Activity {
}
