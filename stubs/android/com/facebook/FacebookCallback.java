/* Stand-in for the Facebook Android SDK (its dependencies are not served here): only what the app calls. */
package com.facebook;

public interface FacebookCallback<RESULT> {
	void onSuccess(RESULT result);

	void onCancel();

	void onError(FacebookException error);
}
