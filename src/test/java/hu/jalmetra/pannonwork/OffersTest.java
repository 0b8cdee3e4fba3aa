/*
 * Tests the offers tab: the list of five offers, text and county filtering, the offer detail page
 * with its share and dial intents, and applying to an offer while logged out and logged in. open()
 * must run first, because it sets the activity a and the list lv that every other helper reads.
 * search() and counties() return the adapter count after filtering. assertNoJob() checks that only
 * one of the empty-state label and the list is shown.
 */
package hu.jalmetra.pannonwork;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import hu.jalmetra.pannonwork.activity.MainActivity;
import hu.jalmetra.pannonwork.app.App;
import hu.jalmetra.pannonwork.page.LoginPage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OffersTest extends AppTest {
	private MainActivity a;
	private ListView lv;

	private void open() {
		a = start();
		tab(a, App.PAGE_OFFERS);
		lv = page(a).findViewById(R.id.lv_offers);
		// Waits until all five offers are in the adapter; the filter counts below are measured
		// against this full list.
		waitFor(() -> lv.getAdapter().getCount() == 5);
	}

	private int search(String text) {
		((TextView) page(a).findViewById(R.id.et_search)).setText(text);
		// The filter runs on the v_search click, not on typing, and its result is read straight
		// from the adapter.
		page(a).findViewById(R.id.v_search).performClick();
		return lv.getAdapter().getCount();
	}

	/** Checks the counties in the dialog: the first by its name, the others by their box. */
	private int counties(String... names) {
		page(a).findViewById(R.id.bt_counties).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		ViewGroup rows = d.findViewById(R.id.layout);
		for (int i = 0; i < rows.getChildCount(); i++) {
			View row = rows.getChildAt(i);
			// Rows are matched by their tv_name text, and j is that name's position in the
			// argument list; rows whose name isn't listed are left alone.
			int j = Arrays.asList(names).indexOf(text(row, R.id.tv_name));
			if (j >= 0) {
				// The first name is toggled by tapping its label and the others by their checkbox,
				// so both ways of checking a county are exercised; counties("Baranya", "Veszprém")
				// taps Baranya's label and Veszprém's box.
				row.findViewById(j == 0 ? R.id.tv_name : R.id.cb).performClick();
			}
		}
		d.findViewById(R.id.bt_search).performClick();
		return lv.getAdapter().getCount();
	}

	private void assertNoJob(boolean none) {
		// The label and the list are expected in opposite states: when none is true the label is
		// visible and the list is GONE.
		assertEquals(none ? View.VISIBLE : View.GONE, page(a).findViewById(R.id.tv_nojob).getVisibility());
		assertEquals(none ? View.GONE : View.VISIBLE, lv.getVisibility());
	}

	private View offer(int position) {
		// The row view is built by the adapter with no convert view and is not attached to lv, yet
		// clicking its tv_more still opens the offer page that page(a) returns after idle().
		lv.getAdapter().getView(position, null, lv).findViewById(R.id.tv_more).performClick();
		idle();
		return page(a);
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private String apply(View p) {
		p.findViewById(R.id.tv_apply).performClick();
		assertEquals(a.getString(R.string.msg_confirm), dialogText(R.id.tv_message));
		clickInDialog(R.id.bt_positive);
		// Confirming starts work behind a ProgressDialog; the result AlertDialog is read once the
		// latest dialog is no longer that progress dialog.
		waitFor(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
		return shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
	}

	@Test
	public void searchTextFiltersOffersAndShowsNoJob() {
		open();
		assertNoJob(false);
		// Matching ignores letter case: lowercase "pécs" and uppercase "BARANYA" each find one
		// offer.
		assertEquals(1, search("pécs"));
		assertEquals(1, search("BARANYA"));
		assertEquals(1, search("hostess"));
		assertEquals(2, search("győri IRODA"));
		assertEquals(1, search("komissiózás"));
		// Text that matches nothing empties the adapter and swaps the list for tv_nojob; empty
		// text restores all five offers.
		assertEquals(0, search("xyz"));
		assertNoJob(true);
		assertEquals(5, search(""));
		assertNoJob(false);
	}

	@Test
	public void countyDialogFiltersByCheckedCounties() {
		open();
		assertEquals(2, counties("Baranya", "Veszprém"));
		assertNoJob(false);
		assertEquals(0, counties("Zala"));
		assertNoJob(true);
	}

	@Test
	public void offerPageShowsFieldsSharesAndDials() {
		open();
		View p = offer(0);
		int[] ids = { R.id.tv_offer_id, R.id.tv_city, R.id.tv_name, R.id.tv_date, R.id.tv_description,
				R.id.tv_requirements, R.id.tv_work_time, R.id.tv_salary, R.id.tv_project_leader, R.id.tv_contact };
		String[] texts = { "101", "Budapest", "Raktári kisegítő", "2015. június 05.",
				"Áruk ki- és bepakolása, komissiózás egy XI. kerületi logisztikai raktárban.",
				"Betöltött 18. életév, érvényes diákigazolvány, jó fizikai állapot.", "Hétfőtől péntekig, 8:00-16:00",
				"1100 - 1300 Ft/óra", "Tóth Gábor", "Tel: +36 1 234 5678" };
		for (int i = 0; i < ids.length; i++) {
			assertEquals(texts[i], text(p, ids[i]));
		}
		p.findViewById(R.id.ll_share).performClick();
		Intent share = nextStarted();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		// The shared text is the offer name, a newline and the portal link ending in the offer id
		// 101.
		assertEquals("Raktári kisegítő\nhttp://portal.example/aktualis_allas/101", share.getStringExtra(Intent.EXTRA_TEXT));
		p.findViewById(R.id.tv_contact).performClick();
		Intent dial = nextStarted();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// The dial URI keeps the number but drops the "Tel: " prefix shown in tv_contact.
		assertEquals("tel:+36 1 234 5678", dial.getDataString());
		// The second offer shows its salary per day rather than per hour.
		assertEquals("8000 Ft/nap", text(offer(1), R.id.tv_salary));
	}

	@Test
	public void applyLoggedOutOffersLoginOrRegistration() {
		open();
		View apply = offer(0).findViewById(R.id.tv_apply);
		apply.performClick();
		assertEquals(a.getString(R.string.not_logged_in), dialogText(R.id.tv_message));
		// The negative button opens the online registration page in a browser.
		clickInDialog(R.id.bt_negative);
		Intent browser = nextStarted();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://portal.example/online_jelentkezes", browser.getDataString());
		apply.performClick();
		// The positive button pushes a LoginPage onto the offers tab's own stack, and that page
		// becomes the shown layout.
		clickInDialog(R.id.bt_positive);
		assertTrue(App.pageStacks[App.PAGE_OFFERS].peek() instanceof LoginPage);
		assertEquals(App.pageStacks[App.PAGE_OFFERS].peek().getLayout(), page(a));
	}

	@Test
	public void applyLoggedInSucceedsOnceThenIsRefusedAndNeedsNetwork() {
		loggedIn("kovacs.anna", "Anna2015");
		open();
		View p = offer(2);
		assertEquals(a.getString(R.string.apply_success), apply(p));
		// A second application to the same offer is refused.
		assertEquals(a.getString(R.string.apply_failed), apply(p));
		p.findViewById(R.id.tv_apply).performClick();
		// The network is removed after the click but before confirming, so the connection is
		// expected to be checked only once the confirmation is accepted.
		shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		clickInDialog(R.id.bt_positive);
		assertEquals(a.getString(R.string.internet_required), dialogText(R.id.tv_message));
	}
}
