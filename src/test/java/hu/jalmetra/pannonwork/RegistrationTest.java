/*
 * Checks the profile tab as a sign-up form: loading a logged-in user's profile and the office
 * list, and submitting through bt_forward with its result dialog. profile() keeps one activity in
 * the field a, so later calls log in another user and re-enter the tab on that same activity. The
 * view first returned keeps being read afterwards. forward() returns the message of the dialog
 * shown once the submit's progress dialog ends.
 */
package hu.jalmetra.pannonwork;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import hu.jalmetra.pannonwork.activity.MainActivity;
import hu.jalmetra.pannonwork.app.App;
import hu.jalmetra.pannonwork.bean.Office;
import hu.jalmetra.pannonwork.custom.MyCheckBox;

import static org.junit.Assert.assertEquals;

public class RegistrationTest extends AppTest {
	private MainActivity a;

	/** Logs in, opens the Profile tab (or shows it again) and waits for the user's name. */
	private View profile(String user, String password, String name) {
		loggedIn(user, password);
		// The activity is started only once; switching to Info and back to Profile makes the
		// profile reload for the newly logged-in user.
		if (a == null) {
			a = start();
		}
		tab(a, App.PAGE_INFO);
		tab(a, App.PAGE_PROFILE);
		View p = page(a);
		// waitFor polls until et_name holds the expected name, which marks the profile load as
		// finished.
		waitFor(() -> text(p, R.id.et_name).equals(name));
		return p;
	}

	private static String text(View p, int id) {
		return ((TextView) p.findViewById(id)).getText().toString();
	}

	private static void set(View p, int id, String value) {
		((TextView) p.findViewById(id)).setText(value);
	}

	private String forward(View p) {
		p.findViewById(R.id.bt_forward).performClick();
		// The submit shows a ProgressDialog while it runs, so the result dialog is read only after
		// it is gone.
		waitFor(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
		String message = dialogText(R.id.tv_message);
		clickInDialog(R.id.bt_positive);
		return message;
	}

	/** The yes/no pairs of driving licence, car and motor: yes[i] is the expected answer. */
	private static void assertPairs(View p, boolean... yes) {
		int[] ids = { R.id.cB_yes, R.id.cb_no, R.id.cB_yes2, R.id.cb_no2, R.id.cB_yes3, R.id.cb_no3 };
		for (int i = 0; i < ids.length; i++) {
			// The ids alternate yes and no boxes per pair; i / 2 picks the pair and i % 2 == 0
			// marks the yes box. For yes = {true, false, false}: cB_yes is checked, cb_no clear,
			// cB_yes2 clear, cb_no2 checked, and so on.
			assertEquals(yes[i / 2] == (i % 2 == 0), ((MyCheckBox) p.findViewById(ids[i])).isChecked());
		}
	}

	@Test
	public void profileTabLoadsOfficesAndTheUsersProfile() {
		View p = profile("kovacs.anna", "Anna2015", "Kovács Anna");
		Spinner offices = p.findViewById(R.id.sp_offices);
		Spinner gender = p.findViewById(R.id.sp_gender);
		// The spinners taken from the first view are read again after other users load, so the
		// same profile layout is refilled in place; the office count stays at 3.
		assertEquals(3, offices.getCount());
		assertEquals("kovacs.anna@example.com", text(p, R.id.et_email));
		assertEquals("Bogdánfy út 10.", text(p, R.id.et_street_number_address_temp));
		assertEquals("1", gender.getSelectedItem());
		assertEquals("1", ((Office) offices.getSelectedItem()).getId());
		assertPairs(p, true, false, false);
		profile("nagy.peter", "Peter2015", "Nagy Péter");
		assertEquals("0", gender.getSelectedItem());
		assertEquals("3", ((Office) offices.getSelectedItem()).getId());
		assertPairs(p, false, false, true);
		profile("szabo.eva", "Eva2016", "Szabó Éva");
		assertEquals(3, offices.getCount());
		assertPairs(p, false, true, false);
	}

	@Test
	public void forwardSignsUpANewEmailAndRefusesATakenOne() {
		View p = profile("kovacs.anna", "Anna2015", "Kovács Anna");
		set(p, R.id.et_email, "uj.diak@example.com");
		assertEquals(a.getString(R.string.signup_success), forward(p));
		// A successful sign-up clears the form fields.
		assertEquals("", text(p, R.id.et_name));
		assertEquals("", text(p, R.id.et_email));
		p = profile("kovacs.anna", "Anna2015", "Kovács Anna");
		// Reloading restores the user's own email, which is already registered, so the second
		// submit is refused.
		assertEquals(a.getString(R.string.signup_failed), forward(p));
	}

	@Test
	public void forwardNeedsEveryRequiredField() {
		View p = profile("kovacs.anna", "Anna2015", "Kovács Anna");
		int[] required = { R.id.et_name, R.id.et_mothers_name, R.id.et_birth_place, R.id.et_time_of_birth,
				R.id.et_taxnumber, R.id.et_taj, R.id.et_student_card, R.id.et_email, R.id.et_mobile, R.id.et_nationality,
				R.id.et_zip_address, R.id.et_settlement_address, R.id.et_street_number_address, R.id.et_name_school,
				R.id.et_zip_school, R.id.et_settlement_school, R.id.et_street_number_school };
		for (int id : required) {
			String value = text(p, id);
			set(p, id, "");
			p.findViewById(R.id.bt_forward).performClick();
			assertEquals(a.getString(R.string.empty_fields), dialogText(R.id.tv_message));
			clickInDialog(R.id.bt_positive);
			set(p, id, value);
		}
		int[] optional = { R.id.et_birth_name, R.id.et_zip_address_temp, R.id.et_settlement_address_temp,
				R.id.et_street_number_address_temp, R.id.et_email };
		for (int id : optional) {
			set(p, id, "");
		}
		set(p, R.id.et_email, "uj.diak@example.com");
		assertEquals(a.getString(R.string.signup_success), forward(p));
	}
}
