/*
 * Covers single screens one test at a time: the news and message-board lists, the about version
 * label, SettingsActivity and SettingsPage with their login/logout button, AboutUsPage text and
 * bullets, ProfilePage defaults, and the FacebookShare intent. SettingsActivity reports login or
 * logout as a result code, which must reach MainActivity before the tabs and the menu label
 * change. SettingsPage acts on MainActivity's tabs directly. A logout without loggedIn() is
 * refused with internet_required and keeps the stored id.
 */
package hu.jalmetra.pannonwork;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import hu.jalmetra.pannonwork.activity.AboutActivity;
import hu.jalmetra.pannonwork.activity.FacebookShare;
import hu.jalmetra.pannonwork.activity.MainActivity;
import hu.jalmetra.pannonwork.activity.SettingsActivity;
import hu.jalmetra.pannonwork.app.App;
import hu.jalmetra.pannonwork.custom.MyBulletSpan;
import hu.jalmetra.pannonwork.custom.MyCheckBox;
import hu.jalmetra.pannonwork.page.AboutUsPage;
import hu.jalmetra.pannonwork.page.LoginPage;
import hu.jalmetra.pannonwork.page.MyJobsPage;
import hu.jalmetra.pannonwork.page.ProfilePage;
import hu.jalmetra.pannonwork.page.SettingsPage;
import hu.jalmetra.pannonwork.preferences.Prefs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class ScreensTest extends AppTest {

	private static List<String> titles(MainActivity a, int id) {
		ListView lv = (ListView) page(a).findViewById(id);
		// Waits for the first items, then reads each row's tv_title by building the row views
		// through the adapter.
		waitFor(() -> lv.getAdapter().getCount() > 0);
		List<String> l = new ArrayList<>();
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			l.add(((TextView) lv.getAdapter().getView(i, null, lv).findViewById(R.id.tv_title)).getText().toString());
		}
		return l;
	}

	private static void done() {
		// Waits until the latest dialog is no longer a ProgressDialog, i.e. until the background
		// request has answered.
		waitFor(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
	}

	private static String menuLast(MainActivity a) {
		a.findViewById(R.id.iv_menu).performClick();
		ViewGroup rows = (ViewGroup) ((ViewGroup) shadowOf(app()).getLatestPopupWindow().getContentView()).getChildAt(0);
		// The last child is a divider, so childCount - 2 is the last row, the login/logout entry.
		return ((TextView) rows.getChildAt(rows.getChildCount() - 2).findViewById(R.id.text)).getText().toString();
	}

	private static void loginTabs(boolean reset, int... tabs) {
		for (int t : tabs) {
			// reset is compared with "a single LoginPage on the stack" for each tab, so
			// loginTabs(false, …) asserts that no listed tab is in that state.
			assertEquals(reset, App.pageStacks[t].size() == 1 && App.pageStacks[t].peek() instanceof LoginPage);
		}
	}

	@Test
	public void newsTabListsServerNews() {
		MainActivity a = start();
		tab(a, App.PAGE_NEWS);
		assertEquals(Arrays.asList("Megnyílt debreceni irodánk", "Nyári munkák 2015", "Változik a minimálbér"), titles(a, R.id.lv_news));
	}

	@Test
	public void messageBoardListsServerMessages() {
		loggedIn("kovacs.anna", "Anna2015");
		MainActivity a = start();
		tab(a, App.PAGE_MESSAGEBOARD);
		assertEquals(Arrays.asList("Elkészült a júniusi bérszámfejtés", "Diákigazolvány érvényesítése", "Ünnepi nyitvatartás"), titles(a, R.id.lv_messages));
	}

	@Test
	public void aboutShowsVersionName() {
		Activity a = Robolectric.setupActivity(AboutActivity.class);
		// The version label is the version string, a newline and the version name 1.0.
		assertEquals(a.getString(R.string.version) + "\n1.0", ((TextView) a.findViewById(R.id.lblVersion)).getText().toString());
	}

	private SettingsActivity settings(MainActivity a, Intent i, int text) {
		// startActivityForResult records the intent with REQUEST_SETTINGS on a's shadow, and
		// receiveResult later finds the request by this same intent; the SettingsActivity itself
		// is built separately from i.
		a.startActivityForResult(i, MainActivity.REQUEST_SETTINGS);
		SettingsActivity s = Robolectric.buildActivity(SettingsActivity.class, i).setup().get();
		assertEquals(a.getString(text), ((TextView) s.findViewById(R.id.bt_logout)).getText().toString());
		s.findViewById(R.id.bt_logout).performClick();
		return s;
	}

	@Test
	public void settingsActivityLoggedOutSendsToLogin() {
		MainActivity a = start();
		Intent i = new Intent(a, SettingsActivity.class);
		SettingsActivity s = settings(a, i, R.string.login);
		assertTrue(s.isFinishing());
		// When logged out, the button finishes the activity with RESULT_LOGIN, and once delivered
		// to MainActivity that result selects tab 2.
		assertEquals(MainActivity.RESULT_LOGIN, shadowOf(s).getResultCode());
		shadowOf(a).receiveResult(i, shadowOf(s).getResultCode(), null);
		assertEquals(2, a.getSelectedPage());
	}

	@Test
	public void settingsActivityLogoutRefusedThenDone() {
		Prefs.saveUserId(app(), "1001");
		MainActivity a = start();
		Intent i = new Intent(a, SettingsActivity.class);
		SettingsActivity s = settings(a, i, R.string.logout);
		done();
		assertEquals(a.getString(R.string.internet_required), dialogText(R.id.tv_message));
		// The refused logout keeps the id and leaves the activity open after the dialog is
		// dismissed.
		assertEquals("1001", Prefs.getUserId(app()));
		clickInDialog(R.id.bt_positive);
		assertFalse(s.isFinishing());
		loggedIn("kovacs.anna", "Anna2015");
		s.findViewById(R.id.bt_logout).performClick();
		done();
		assertEquals(a.getString(R.string.logout_success), dialogText(R.id.tv_message));
		assertNull(Prefs.getUserId(app()));
		clickInDialog(R.id.bt_positive);
		assertEquals(MainActivity.RESULT_LOGOUT, shadowOf(s).getResultCode());
		// Until RESULT_LOGOUT reaches MainActivity, tabs 2, 4 and 5 are not reset and the menu
		// still reads logout2.
		loginTabs(false, 2, 4, 5);
		assertEquals(a.getString(R.string.logout2), menuLast(a));
		shadowOf(a).receiveResult(i, shadowOf(s).getResultCode(), null);
		loginTabs(true, 2, 4, 5);
		assertEquals(a.getString(R.string.login2), menuLast(a));
	}

	@Test
	public void settingsPageLoggedOutGoesToLoginTab() {
		MainActivity a = start();
		SettingsPage p = new SettingsPage(a);
		a.setPage(p, true);
		TextView b = (TextView) page(a).findViewById(R.id.bt_logout);
		assertEquals(a.getString(R.string.login), b.getText().toString());
		b.performClick();
		// The page is taken off the Info stack, and tab 2 is selected instead.
		assertFalse(App.pageStacks[App.PAGE_INFO].contains(p));
		assertEquals(2, a.getSelectedPage());
	}

	@Test
	public void settingsPageLogoutRefusedThenResetsTabs() {
		Prefs.saveUserId(app(), "1002");
		MainActivity a = start();
		a.setPage(new SettingsPage(a), true);
		TextView b = (TextView) page(a).findViewById(R.id.bt_logout);
		assertEquals(a.getString(R.string.logout), b.getText().toString());
		b.performClick();
		done();
		assertEquals(a.getString(R.string.internet_required), dialogText(R.id.tv_message));
		assertEquals("1002", Prefs.getUserId(app()));
		// The refusal leaves the confirmations tab on MyJobsPage.
		assertTrue(App.pageStacks[App.PAGE_CONFIRMATIONS].peek() instanceof MyJobsPage);
		clickInDialog(R.id.bt_positive);
		loggedIn("nagy.peter", "Peter2015");
		b.performClick();
		done();
		// The success message comes in an AlertDialog, and the tabs are already reset before its
		// neutral button is pressed.
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(a.getString(R.string.logout_success), shadowOf(d).getMessage().toString());
		assertNull(Prefs.getUserId(app()));
		loginTabs(true, 2, 4, 5);
		d.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		idle();
		// After the dialog closes, the same button view reads login.
		assertEquals(a.getString(R.string.login), b.getText().toString());
	}

	@Test
	public void aboutUsAndProfilePages() {
		MainActivity a = start();
		a.setPage(new AboutUsPage(a), true);
		// tv1 is compared as plain text after HTML parsing, so the markup in about_us1 doesn't
		// affect the check.
		assertEquals(Html.fromHtml(a.getString(R.string.about_us1)).toString(), ((TextView) page(a).findViewById(R.id.tv1)).getText().toString());
		String[] texts = a.getResources().getStringArray(R.array.interestings);
		int[] ids = { R.id.tv2, R.id.tv3, R.id.tv4, R.id.tv5, R.id.tv6, R.id.tv7 };
		for (int i = 0; i < 6; i++) {
			Spanned s = (Spanned) ((TextView) page(a).findViewById(ids[i])).getText();
			assertEquals(texts[i], s.toString());
			// Each of the six lines carries exactly one MyBulletSpan.
			assertEquals(1, s.getSpans(0, s.length(), MyBulletSpan.class).length);
		}
		a.setPage(new ProfilePage(a), true);
		Spinner sp = (Spinner) page(a).findViewById(R.id.sp_gender);
		assertEquals(2, sp.getCount());
		assertEquals("0", sp.getItemAtPosition(0));
		assertEquals("1", sp.getItemAtPosition(1));
		MyCheckBox no = (MyCheckBox) page(a).findViewById(R.id.cb_no), yes = (MyCheckBox) page(a).findViewById(R.id.cB_yes);
		// cb_no starts checked; clicking cB_yes checks it and clears cb_no, so the pair acts as a
		// one-of-two choice.
		assertTrue(no.isChecked());
		yes.performClick();
		assertTrue(yes.isChecked());
		assertFalse(no.isChecked());
	}

	@Test
	public void facebookShareSendsLink() {
		MainActivity a = start();
		// The constructor alone starts the share; the text is checked only for containing the
		// description and the link, not for its exact layout.
		new FacebookShare(a, "Cím", "Leírás", "http://portal.example/hir/1");
		Intent i = nextStarted();
		assertEquals(Intent.ACTION_SEND, i.getAction());
		assertEquals("Cím", i.getStringExtra(Intent.EXTRA_SUBJECT));
		String t = i.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(t, t.contains("Leírás") && t.contains("http://portal.example/hir/1"));
	}
}
