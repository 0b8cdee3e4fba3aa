/*
 * Covers the login flow and the confirmations tab against the in-process AgencyServer and the
 * accounts it serves: kovacs.anna as user 1001, and nagy.peter, whose offers are changed as user
 * 1002. The first test checks the empty-field and wrong-password dialogs. It then checks that a
 * good login stores the id and replaces the top page of three tabs. The second test checks that
 * the confirmations tab shows either a no-job notice or the applied offers.
 */
package hu.jalmetra.pannonwork;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import hu.jalmetra.pannonwork.activity.MainActivity;
import hu.jalmetra.pannonwork.app.App;
import hu.jalmetra.pannonwork.bean.Offer;
import hu.jalmetra.pannonwork.conn.Conn;
import hu.jalmetra.pannonwork.page.LoginPage;
import hu.jalmetra.pannonwork.page.MessagesPage;
import hu.jalmetra.pannonwork.page.MyJobsPage;
import hu.jalmetra.pannonwork.page.OnlineRegistrationPage;
import hu.jalmetra.pannonwork.preferences.Prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LoginTest extends AppTest {

	/** Fills the form, taps login and returns the text of the dialog that answers. */
	private static String login(View p, String user, String password, int id) {
		((TextView) p.findViewById(R.id.et_username)).setText(user);
		((TextView) p.findViewById(R.id.et_password)).setText(password);
		// A login that reaches the server runs behind a ProgressDialog. The wait ends once the
		// latest dialog is another kind, that is, the answer dialog. When no ProgressDialog is
		// shown, it ends at once.
		p.findViewById(R.id.rl_login).performClick();
		waitFor(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
		return dialogText(id);
	}

	@Test
	public void loginChecksFieldsAndCredentialsThenSwapsTabs() {
		MainActivity a = start();
		tab(a, App.PAGE_CONFIRMATIONS);
		assertTrue(App.pageStacks[App.PAGE_CONFIRMATIONS].peek() instanceof LoginPage);
		View p = page(a);
		// Empty-field errors put their text in tv_message, while server answers use tv, so each
		// call names the view to read.
		assertEquals(a.getString(R.string.empty_fields), login(p, "", "Anna2015", R.id.tv_message));
		assertEquals(a.getString(R.string.empty_fields), login(p, "kovacs.anna", "", R.id.tv_message));
		assertEquals(a.getString(R.string.login_failed), login(p, "kovacs.anna", "rossz", R.id.tv));
		// A refused login stores no user id.
		assertNull(Prefs.getUserId(a));
		// Closes the failure dialog before the next attempt.
		clickInDialog(R.id.btn);
		assertEquals(a.getString(R.string.login_success), login(p, "kovacs.anna", "Anna2015", R.id.tv));
		assertEquals("1001", Prefs.getUserId(a));
		clickInDialog(R.id.btn);
		// Once the success dialog is closed, the logged-in pages have replaced the earlier pages
		// on top of these three tabs' stacks.
		assertTrue(App.pageStacks[App.PAGE_CONFIRMATIONS].peek() instanceof MyJobsPage);
		assertTrue(App.pageStacks[App.PAGE_MESSAGEBOARD].peek() instanceof MessagesPage);
		assertTrue(App.pageStacks[App.PAGE_PROFILE].peek() instanceof OnlineRegistrationPage);
		// p still refers to the login page's view, now off screen, and its registration button
		// opens a browser.
		p.findViewById(R.id.bt_registration).performClick();
		assertEquals(Intent.ACTION_VIEW, nextStarted().getAction());
	}

	@Test
	public void confirmationsTabListsAppliedOffersOrNoJob() {
		// Logs in on the server before the activity starts, so the app opens already logged in as
		// nagy.peter, who has applied to nothing yet.
		loggedIn("nagy.peter", "Peter2015");
		MainActivity a = start();
		tab(a, App.PAGE_CONFIRMATIONS);
		View none = page(a).findViewById(R.id.tv_nojob);
		ListView lv = page(a).findViewById(R.id.lv_offers);
		waitFor(() -> none.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, lv.getVisibility());
		// Applies to offer 103 directly on the server. Leaving the tab and coming back makes the
		// page fetch its list again.
		assertTrue(Conn.apply("1002", 103));
		tab(a, App.PAGE_INFO);
		tab(a, App.PAGE_CONFIRMATIONS);
		// Offer 103 is the only application, so the list has exactly one row, named as on the
		// server.
		waitFor(() -> lv.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, none.getVisibility());
		assertEquals(1, lv.getAdapter().getCount());
		assertEquals("Hostess rendezvényre", ((Offer) lv.getAdapter().getItem(0)).getName());
	}
}
