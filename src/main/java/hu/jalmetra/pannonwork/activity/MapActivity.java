/*
 * Shows a list of places on a map in a portrait screen with no title bar. The items arrive as a
 * JSON string in the "items" extra and are decoded with Utils.getItems. Each item becomes one
 * marker, labelled with its name and drawn with its drawable. The camera then moves to the first
 * item's position and zooms to 15.
 */
package hu.jalmetra.pannonwork.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import hu.jalmetra.pannonwork.R;
import hu.jalmetra.pannonwork.bean.MapItem;
import hu.jalmetra.pannonwork.util.Utils;

import java.util.ArrayList;

/**
 * Shows the MapItems of the "items" JSON extra as markers, the way MapPage does: the camera on the
 * first item, zoom 15.
 */
public class MapActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.page_map);

		ArrayList<MapItem> items = Utils.getItems(getIntent().getStringExtra("items"));
		GoogleMap googleMap = ((MapFragment) getFragmentManager().findFragmentById(R.id.map)).getMap();
		// With no GoogleMap the screen keeps its bare layout: no markers are added and the camera
		// is not moved.
		if (googleMap == null) {
			return;
		}
		for (MapItem item : items) {
			googleMap.addMarker(new MarkerOptions().position(new LatLng(item.getLatitude(), item.getLongitude()))
					.title(item.getName()).icon(BitmapDescriptorFactory.fromResource(item.getDrawable())));
		}
		// An empty list leaves the camera target where it is, but the zoom below still runs.
		if (!items.isEmpty()) {
			googleMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(items.get(0).getLatitude(), items.get(0).getLongitude())));
		}
		// zoomTo keeps the current target, so after the move above the first item ends up centred
		// at zoom 15.
		googleMap.animateCamera(CameraUpdateFactory.zoomTo(15));
	}
}
