/*
 * An office as Gson reads it from the server's offices list: a string id, a name and coordinates.
 */
package hu.jalmetra.pannonwork.bean;

public class Office {
	private String id;
	private String name;
	private double latitude;
	private double longitude;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
