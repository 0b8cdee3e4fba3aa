/* Stand-in for the Google Maps Android API (not served here): only what the app calls. */
package com.google.android.gms.maps.model;

/**
 * A marker on the map, made from its MarkerOptions.
 */
public final class Marker {
	private final MarkerOptions options;

	public Marker(MarkerOptions options) {
		this.options = options;
	}

	public String getTitle() {
		return options.title;
	}

	public LatLng getPosition() {
		return options.position;
	}
}
