/*
 * Shows map markers for a list of items passed in at construction, each at its latitude and
 * longitude, with the item's name as title and its drawable as icon. initMap fetches the map from
 * the layout's fragment once and only draws when the map is available.
 */
package hu.jalmetra.pannonwork.page;

import android.widget.LinearLayout;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import hu.jalmetra.pannonwork.R;
import hu.jalmetra.pannonwork.activity.MainActivity;
import hu.jalmetra.pannonwork.bean.MapItem;

import java.util.ArrayList;

public class MapPage extends Page {
	private GoogleMap googleMap;
	private ArrayList<MapItem> items;

	public MapPage(MainActivity activity, ArrayList<MapItem> items) {
		super(activity);
		this.items = items;
		layout = new LinearLayout(activity);
		activity.getLayoutInflater().inflate(R.layout.page_map, layout);

		initUI();
		initMap();
	}

	private void initUI() {

	}

	private void initMap() {
		// getMap returns null when map services are unavailable; the page then shows no markers.
		if (googleMap == null) {
			googleMap = ((MapFragment) activity.getFragmentManager().findFragmentById(R.id.map)).getMap();

			if (googleMap != null)
				showItems();
		}
	}

	private void showItems() {
		// Items are drawn in list order; an empty list adds no markers and skips the camera move
		// below.
		for (int i = 0; i < items.size(); i++) {
			MapItem item = items.get(i);

			MarkerOptions marker = new MarkerOptions().position(new LatLng(item.getLatitude(), item.getLongitude()))
					.title(item.getName());

			marker.icon(BitmapDescriptorFactory.fromResource(item.getDrawable()));

			googleMap.addMarker(marker);
		}

		
		if (!items.isEmpty()) {
			googleMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(items.get(0).getLatitude(), items.get(0).getLongitude())));

		}
		
		// Applied whether or not the list was empty, so with no items it zooms to level 15
		// wherever the camera already is.
		googleMap.animateCamera(CameraUpdateFactory.zoomTo(15));

		googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {

			@Override
			public boolean onMarkerClick(Marker marker) {
				showDialog(marker);
				// Returning false keeps the map's default marker handling, so the info window
				// still opens and the camera still centers on the marker.
				return false;
			}
		});
	}

	private void showDialog(Marker marker) {

	}

	@Override
	public void refresh() {

	}
}
