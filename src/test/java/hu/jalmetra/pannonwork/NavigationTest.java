/*
 * Drives MainActivity through its tab bar, back key and iv_menu popup, and after each step checks
 * the per-tab page stacks in the static App.pageStacks array. Tabs are chosen through AppTest
 * helpers or through menu rows, and each test compares the top page of a stack with the layout
 * page(a) shows. The menu's last row reads login2 or logout2 depending on the stored user. A
 * successful logout resets tabs 2, 4 and 5 to a single LoginPage, while a refused or offline
 * logout keeps the stored user id.
 */
package hu.jalmetra.pannonwork;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import hu.jalmetra.pannonwork.activity.AboutActivity;
import hu.jalmetra.pannonwork.activity.MainActivity;
import hu.jalmetra.pannonwork.app.App;
import hu.jalmetra.pannonwork.dialog.TwoButtonsDialog;
import hu.jalmetra.pannonwork.page.AboutPage;
import hu.jalmetra.pannonwork.page.InfoPage;
import hu.jalmetra.pannonwork.page.LoginPage;
import hu.jalmetra.pannonwork.page.MyJobsPage;
import hu.jalmetra.pannonwork.page.NewsPage;
import hu.jalmetra.pannonwork.preferences.Prefs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class NavigationTest extends AppTest {

	/** Taps iv_menu and returns the popup's menu rows (every second child: a row, then its divider). */
	private static ViewGroup menu(MainActivity a) {
		a.findViewById(R.id.iv_menu).performClick();
		PopupWindow p = shadowOf(app()).getLatestPopupWindow();
		assertTrue(p.isShowing());
		// The popup's content view wraps the rows in its first child, so the rows are read one
		// level down.
		return (ViewGroup) ((ViewGroup) p.getContentView()).getChildAt(0);
	}

	private static String rowText(ViewGroup rows, int i) {
		// Row i sits at child 2*i because a divider follows each row; for i = 7 that is child 14.
		return ((TextView) rows.getChildAt(2 * i).findViewById(R.id.text)).getText().toString();
	}

	@Test
	public void tabShowsTheTopOfItsStackAndRefreshesIt() {
		MainActivity a = start();
		// Opens a deeper page on the Info tab, so the later return to Info must show that page and
		// not the root.
		page(a).findViewById(R.id.rl_about_us).performClick();
		tab(a, App.PAGE_NEWS);
		assertTrue(App.pageStacks[App.PAGE_NEWS].peek() instanceof NewsPage);
		ListView news = (ListView) page(a).findViewById(R.id.lv_news);
		// Switching to News is expected to load its list; waitFor polls until the adapter holds
		// the three news items.
		waitFor(() -> news.getAdapter().getCount() == 3);
		tab(a, App.PAGE_INFO);
		assertTrue(App.pageStacks[App.PAGE_INFO].peek() instanceof AboutPage);
		// Back on Info, the AboutPage pushed before the switch is still the stack top and is the
		// shown layout.
		assertSame(App.pageStacks[App.PAGE_INFO].peek().getLayout(), page(a));
	}

	@Test
	public void backPopsADeeperPageAndAsksToExitOnARootPage() {
		MainActivity a = start();
		page(a).findViewById(R.id.rl_contact).performClick();
		a.onBackPressed();
		// The first back press pops the page opened from rl_contact, leaves only the root InfoPage
		// and shows no dialog.
		assertEquals(1, App.pageStacks[App.PAGE_INFO].size());
		assertTrue(App.pageStacks[App.PAGE_INFO].peek() instanceof InfoPage);
		assertSame(App.pageStacks[App.PAGE_INFO].peek().getLayout(), page(a));
		assertNull(dialogText(R.id.tv_message));
		a.onBackPressed();
		// On a root page, back only asks whether to exit; the stack is left as it was.
		assertEquals(a.getString(R.string.want_to_exit), dialogText(R.id.tv_message));
		assertTrue(App.pageStacks[App.PAGE_INFO].peek() instanceof InfoPage);
		// pageStacks is static, so a second activity started here sees the same Info stack, and
		// its back press must not pop below the root either.
		MainActivity b = start();
		b.onBackPressed();
		assertEquals(1, App.pageStacks[App.PAGE_INFO].size());
		assertSame(App.pageStacks[App.PAGE_INFO].peek().getLayout(), page(b));
	}

	@Test
	public void menuRowsSwitchTabOpenAboutAndLogin() {
		MainActivity a = start();
		ViewGroup rows = menu(a);
		// The 16 children are eight rows with their dividers: six tabs, the about row and the
		// login/logout row.
		assertEquals(16, rows.getChildCount());
		// Counting down from 5 makes each click move away from the tab selected before it, ending
		// on tab 0; menu(a) is called on every pass to show a fresh popup.
		for (int i = 5; i >= 0; i--) {
			menu(a).getChildAt(2 * i).performClick();
			idle();
			assertEquals(i, a.getSelectedPage());
			assertSame(App.pageStacks[i].peek().getLayout(), page(a));
		}
		// Child 12 is row 6, which starts AboutActivity instead of switching tabs.
		menu(a).getChildAt(12).performClick();
		assertEquals(AboutActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertEquals(a.getString(R.string.login2), rowText(rows, 7));
		// Child 14 is row 7; when logged out it reads login2, selects tab 5 and puts a LoginPage
		// on top of the profile stack.
		menu(a).getChildAt(14).performClick();
		idle();
		assertEquals(5, a.getSelectedPage());
		assertTrue(App.pageStacks[App.PAGE_PROFILE].peek() instanceof LoginPage);
	}

	@Test
	public void menuLogoutClearsTheUserAndResetsTheTabs() {
		loggedIn("kovacs.anna", "Anna2015");
		MainActivity a = start();
		assertTrue(App.pageStacks[App.PAGE_CONFIRMATIONS].peek() instanceof MyJobsPage);
		ViewGroup rows = menu(a);
		assertEquals(a.getString(R.string.logout2), rowText(rows, 7));
		rows.getChildAt(14).performClick();
		// The reply comes from background work, so waitFor polls until the TwoButtonsDialog is the
		// latest dialog before its message is read.
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof TwoButtonsDialog);
		assertEquals(a.getString(R.string.logout_success), dialogText(R.id.tv_message));
		// The user id is already cleared while the success dialog is still open.
		assertNull(Prefs.getUserId(a));
		clickInDialog(R.id.bt_positive);
		for (int i : new int[] { 2, 4, 5 }) {
			assertEquals(1, App.pageStacks[i].size());
			assertTrue(App.pageStacks[i].peek() instanceof LoginPage);
		}
		// The rows fetched before logout now read login2, so the label changes inside the existing
		// popup view.
		assertEquals(a.getString(R.string.login2), rowText(rows, 7));
	}

	@Test
	public void menuLogoutRefusedOrOfflineKeepsTheUser() {
		// A user id saved without loggedIn() gets the logout refused, shown as internet_required
		// in a TwoButtonsDialog.
		Prefs.saveUserId(app(), "1001");
		MainActivity a = start();
		menu(a).getChildAt(14).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof TwoButtonsDialog);
		assertEquals(a.getString(R.string.internet_required), dialogText(R.id.tv_message));
		clickInDialog(R.id.bt_positive);
		assertEquals("1001", Prefs.getUserId(a));
		// With no active network the refusal comes as a plain AlertDialog with the same message,
		// and both the user and the MyJobsPage on the confirmations tab stay.
		shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		menu(a).getChildAt(14).performClick();
		idle();
		assertEquals(a.getString(R.string.internet_required),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals("1001", Prefs.getUserId(a));
		assertTrue(App.pageStacks[App.PAGE_CONFIRMATIONS].peek() instanceof MyJobsPage);
	}
}
