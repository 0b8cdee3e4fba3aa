/* Stand-in for the Google Maps Android API (not served here): only what the app calls. */
package com.google.android.gms.maps.model;

/**
 * A marker image, here the drawable resource it comes from.
 */
public final class BitmapDescriptor {
	final int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}
}
