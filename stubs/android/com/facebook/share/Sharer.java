/* Stand-in for the Facebook Android SDK (its dependencies are not served here): only what the app calls. */
package com.facebook.share;

public interface Sharer {

	/**
	 * Unlike the SDK's Sharer.Result, this one carries no post id.
	 */
	final class Result {
	}
}
