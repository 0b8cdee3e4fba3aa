/*
 * Runs the info tab against the in-process AgencyServer. Its about, contact and offices rows each
 * push a page onto the tab's stack. The offices list loads three offices and passes them to
 * MapActivity as a JSON extra. MapActivity and MapPage are checked to place markers and the camera
 * the same way. The contact form puts the three fields into a mail text, and the phone number
 * starts a dial intent.
 */
package hu.jalmetra.pannonwork;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;

import hu.jalmetra.pannonwork.activity.MainActivity;
import hu.jalmetra.pannonwork.activity.MapActivity;
import hu.jalmetra.pannonwork.app.App;
import hu.jalmetra.pannonwork.bean.MapItem;
import hu.jalmetra.pannonwork.page.AboutPage;
import hu.jalmetra.pannonwork.page.ContactPage;
import hu.jalmetra.pannonwork.page.MapPage;
import hu.jalmetra.pannonwork.page.OfficesPage;
import hu.jalmetra.pannonwork.util.Utils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class InfoTest extends AppTest {

	/**
	 * Clicks a view in the page shown now, then drains the main looper so the click's effects are
	 * in place before the next assertion.
	 */
	private static void click(MainActivity a, int id) {
		page(a).findViewById(id).performClick();
		idle();
	}

	@Test
	public void infoRowsOpenTheirPagesAndTheUrlOpensTheBrowser() {
		MainActivity a = start();
		// Kept so that later rows can be clicked on the info page itself while another page is on
		// screen.
		View info = page(a);
		click(a, R.id.rl_about_us);
		assertTrue(App.pageStacks[App.PAGE_INFO].peek() instanceof AboutPage);
		// The about page loads a bundled HTML asset into its WebView.
		assertEquals("file:///android_asset/about.html",
				shadowOf((WebView) page(a).findViewById(R.id.web_view)).getLastLoadedUrl());
		// No looper run follows these clicks, so the assertions rely on the page being pushed
		// inside performClick itself.
		info.findViewById(R.id.rl_contact).performClick();
		assertTrue(App.pageStacks[App.PAGE_INFO].peek() instanceof ContactPage);
		info.findViewById(R.id.rl_offices).performClick();
		assertTrue(App.pageStacks[App.PAGE_INFO].peek() instanceof OfficesPage);
		// The page on top of the stack is also the view shown in the root container.
		assertSame(App.pageStacks[App.PAGE_INFO].peek().getLayout(), page(a));
		info.findViewById(R.id.tv_url).performClick();
		Intent i = nextStarted();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals(a.getString(R.string.url_action), i.getDataString());
	}

	@Test
	public void officesListFromTheServerAndTheMapRowShowsThemAll() {
		MainActivity a = start();
		click(a, R.id.rl_offices);
		ListView lv = (ListView) page(a).findViewById(R.id.lv_offices);
		// The offices arrive from the server on a background task, so the looper runs until the
		// adapter holds the server's three offices.
		waitFor(() -> lv.getAdapter().getCount() == 3);
		click(a, R.id.ll_map_view);
		Intent i = nextStarted();
		assertEquals(MapActivity.class.getName(), i.getComponent().getClassName());
		// The extra decodes with Utils.getItems, as MapActivity reads it, and the items keep the
		// server's order.
		ArrayList<MapItem> items = Utils.getItems(i.getStringExtra("items"));
		String[] names = new String[items.size()];
		for (int k = 0; k < names.length; k++) {
			names[k] = items.get(k).getName();
		}
		assertArrayEquals(new String[] { "Budapesti iroda", "Győri iroda", "Debreceni iroda" }, names);
		// These first-item coordinates are the ones MapActivity centres on.
		assertEquals(47.4979, items.get(0).getLatitude(), 1e-9);
		assertEquals(19.0402, items.get(0).getLongitude(), 1e-9);
	}

	/**
	 * Works for either screen because it needs only an activity holding a MapFragment with id map.
	 * The zoom can be compared exactly because both paths zoom to the whole number 15.
	 */
	private static void assertMap(Activity a) {
		GoogleMap map = ((MapFragment) a.getFragmentManager().findFragmentById(R.id.map)).getMap();
		assertEquals(2, map.getMarkers().size());
		assertEquals("Győri iroda", map.getMarkers().get(1).getTitle());
		assertEquals(47.6875, map.getMarkers().get(1).getPosition().latitude, 1e-9);
		// The target equals the first item even though both items got markers, since only
		// items.get(0) moves the camera.
		assertEquals(47.4979, map.getCameraPosition().target.latitude, 1e-9);
		assertEquals(19.0402, map.getCameraPosition().target.longitude, 1e-9);
		assertEquals(15f, map.getCameraPosition().zoom, 0);
	}

	@Test
	public void mapActivityAndMapPageMarkEveryItemAndCentreOnTheFirst() {
		ArrayList<MapItem> items = new ArrayList<>(Arrays.asList(
				new MapItem("Budapesti iroda", 47.4979, 19.0402, R.drawable.marker),
				new MapItem("Győri iroda", 47.6875, 17.6504, R.drawable.marker)));
		// The items go to MapActivity as JSON text, in the same format the offices page's map row
		// was shown to send above.
		Intent intent = new Intent(app(), MapActivity.class).putExtra("items", Utils.toJson(items));
		assertMap(Robolectric.buildActivity(MapActivity.class, intent).setup().get());
		MainActivity a = start();
		// MapPage is put on MainActivity directly, with no tab click, and must then give the same
		// markers and camera as MapActivity.
		MapPage p = new MapPage(a, items);
		a.setPage(p, true);
		assertSame(p.getLayout(), page(a));
		// assertMap looks up the map fragment on MainActivity, so MapPage's layout must carry a
		// fragment with the same map id.
		assertMap(a);
	}

	@Test
	public void contactSendsTheFormByMailAndThePhoneDials() {
		MainActivity a = start();
		click(a, R.id.rl_contact);
		((EditText) page(a).findViewById(R.id.et_name)).setText("Kovács Anna");
		((EditText) page(a).findViewById(R.id.et_phone)).setText("+36 30 111 2222");
		((EditText) page(a).findViewById(R.id.et_email)).setText("kovacs.anna@example.com");
		// Sending passes the three fields, one per line, to another app as EXTRA_TEXT.
		click(a, R.id.rl_send);
		assertEquals("Kovács Anna\n+36 30 111 2222\nkovacs.anna@example.com",
				nextStarted().getStringExtra(Intent.EXTRA_TEXT));
		// The dial intent's data is tel: followed by the number as the tv_phone view shows it.
		click(a, R.id.tv_phone);
		Intent i = nextStarted();
		assertEquals(Intent.ACTION_DIAL, i.getAction());
		assertEquals("tel:" + ((TextView) page(a).findViewById(R.id.tv_phone)).getText(), i.getDataString());
	}
}
