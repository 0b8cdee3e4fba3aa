package hu.jalmetra.pannonwork;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import agency.AgencyServer;
import hu.jalmetra.pannonwork.activity.MainActivity;
import hu.jalmetra.pannonwork.app.App;
import hu.jalmetra.pannonwork.preferences.Prefs;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared set-up: the server stand-in runs in-process for each test; the app starts as Android
 * starts it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected AgencyServer server;

	@Before
	public void startServer() throws Exception {
		// A new server before every test and stopped after it, so tests do not share its state.
		server = AgencyServer.start();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	protected MainActivity start() {
		return start(null);
	}

	protected MainActivity start(Intent intent) {
		// setup runs create, start and resume; idle then runs the work they posted to the main
		// thread.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		idle();
		return activity;
	}

	/** Logs in on the server and stores the user id, as LoginPage does. */
	protected void loggedIn(String user, String password) {
		// Blocks on the test thread. A refused login stores null, which leaves the app logged out.
		Prefs.saveUserId(RuntimeEnvironment.getApplication(), hu.jalmetra.pannonwork.conn.Conn.login(user, password, null));
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the app's AsyncTasks have delivered what the condition waits for. */
	protected static void waitFor(BooleanSupplier condition) {
		// Gives up after 10 s with a failed assertion; the 20 ms sleep lets background threads
		// deliver.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			idle();
			if (condition.getAsBoolean()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	protected static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** The text of a view in the latest dialog, or null when no dialog is showing. */
	protected static String dialogText(int id) {
		Dialog d = ShadowDialog.getLatestDialog();
		// Also null when the latest dialog was dismissed.
		return d == null || !d.isShowing() ? null : ((TextView) d.findViewById(id)).getText().toString();
	}

	protected static void clickInDialog(int id) {
		// Throws when no dialog was ever shown.
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
		idle();
	}

	protected static View page(MainActivity activity) {
		// The page on show is the first child of root.
		return ((android.view.ViewGroup) activity.findViewById(R.id.root)).getChildAt(0);
	}

	/**
	 * Tab buttons sit in order in the action bar's first child, so index matches the App.PAGE_*
	 * constants.
	 */
	protected static void tab(MainActivity activity, int index) {
		((android.view.ViewGroup) ((android.view.ViewGroup) activity.findViewById(R.id.actionbar)).getChildAt(0))
				.getChildAt(index).performClick();
		idle();
	}

	protected static App app() {
		return (App) RuntimeEnvironment.getApplication();
	}
}
