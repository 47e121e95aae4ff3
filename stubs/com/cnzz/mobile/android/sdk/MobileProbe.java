/*
 * Stand-in for the outside analytics SDK's MobileProbe, which no registry serves. It holds only
 * the two members the screens call and sends nothing anywhere: it notes which screen is in front.
 */
package com.cnzz.mobile.android.sdk;

import android.content.Context;
import android.util.Log;

public class MobileProbe {

	public static void onResume(Context context, String pageName) {
		Log.d("MobileProbe", "resume " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context, String pageName) {
		Log.d("MobileProbe", "pause " + context.getClass().getSimpleName());
	}
}
