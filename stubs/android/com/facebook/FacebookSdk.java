/* Stand-in for the Facebook Android SDK (its dependencies are not served here): only what the app calls. */
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

	/** Nothing to set up: the stand-in keeps no state. */
	public static void sdkInitialize(Context context) {
	}
}
