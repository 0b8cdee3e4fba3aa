package hu.jalmetra.pannonwork.bean;

/**
 * One marker on the map: a name, either an address or a position, and the marker's drawable.
 */
public class MapItem {
	private String name;
	private String address;
	private double latitude;
	private double longitude;
	private int drawable;

	/**
	 * Address-only item: latitude and longitude keep their default 0.0.
	 */
	public MapItem(String name, String address, int drawable) {
		this.name = name;
		this.address = address;
		this.drawable = drawable;
	}

	/**
	 * Position item: address stays null. drawable is a resource id, handed to
	 * BitmapDescriptorFactory.fromResource by MapActivity.
	 */
	public MapItem(String name, double latitude, double longitude, int drawable) {
		this.name = name;
		this.latitude = latitude;
		this.longitude = longitude;
		this.drawable = drawable;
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

	public int getDrawable() {
		return drawable;
	}
}
