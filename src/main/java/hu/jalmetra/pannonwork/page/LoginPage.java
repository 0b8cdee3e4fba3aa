/*
 * Logs a user in. The login button checks that both fields are filled and the device is online,
 * then calls the server off the main thread with the username, password and stored push id. A
 * returned user id is saved in preferences, and once the success dialog is confirmed, three tab
 * stacks get their top page replaced by logged-in pages before the activity shows the selected tab
 * or goes back. Empty fields or no connection show a one-button dialog instead, and the
 * registration button opens a web page.
 */
package hu.jalmetra.pannonwork.page;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import hu.jalmetra.pannonwork.R;
import hu.jalmetra.pannonwork.activity.MainActivity;
import hu.jalmetra.pannonwork.app.App;
import hu.jalmetra.pannonwork.conn.Conn;
import hu.jalmetra.pannonwork.dialog.LilMsgDialog;
import hu.jalmetra.pannonwork.dialog.TwoButtonsDialog;
import hu.jalmetra.pannonwork.preferences.Prefs;

public class LoginPage extends Page {
	private EditText etUsername;
	private EditText etPassword;
	private RelativeLayout rlLogin;
	private RelativeLayout rlCancel;
	private Button btRegistration;

	public LoginPage(MainActivity activity) {
		super(activity);

		layout = new LinearLayout(activity);
		activity.getLayoutInflater().inflate(R.layout.page_login, layout);

		initUI();
	}

	private void initUI() {
		etUsername = (EditText) layout.findViewById(R.id.et_username);
		etPassword = (EditText) layout.findViewById(R.id.et_password);
		rlLogin = (RelativeLayout) layout.findViewById(R.id.rl_login);
		rlCancel = (RelativeLayout) layout.findViewById(R.id.rl_cancel);
		// The cancel control is in the layout but is hidden here and gets no click listener.
		rlCancel.setVisibility(View.INVISIBLE);

		btRegistration = (Button) layout.findViewById(R.id.bt_registration);
		btRegistration.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				registration();
			}
		});

		rlLogin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String username = etUsername.getText().toString();
				String password = etPassword.getText().toString();

				if (username.length() > 0 && password.length() > 0) {
					if (App.isOnline()) {
						new AsyncTask<Void, Void, Void>() {
							ProgressDialog pd;
							// Stays null unless Conn.login returns an id; onPostExecute uses this
							// to tell success from failure.
							String userId = null;

							@Override
							protected void onPreExecute() {
								pd = new ProgressDialog(activity);
								pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
								pd.show();
							}

							@Override
							protected Void doInBackground(Void... params) {
								// Runs on a background thread and reads the fields again here, so
								// the text present when the task runs is what gets sent.
								userId = Conn.login(etUsername.getText().toString(), etPassword.getText().toString(), Prefs.getPushId(activity));
								return null;
							}

							@Override
							protected void onPostExecute(Void result) {
								pd.dismiss();
								if (userId != null) {
									Prefs.saveUserId(activity, userId);
									new LilMsgDialog(activity, activity.getString(R.string.login_success)) {

										@Override
										public void onSend() {
											// Each of the three stacks is popped before its push,
											// so the page currently on top is replaced rather than
											// covered.
											App.pageStacks[App.PAGE_CONFIRMATIONS].pop();
											App.pageStacks[App.PAGE_MESSAGEBOARD].pop();
											App.pageStacks[App.PAGE_PROFILE].pop();
											App.pageStacks[App.PAGE_CONFIRMATIONS].push(new MyJobsPage(activity));
											App.pageStacks[App.PAGE_MESSAGEBOARD].push(new MessagesPage(activity));
											App.pageStacks[App.PAGE_PROFILE].push(new OnlineRegistrationPage(activity));

											// If one of the three replaced tabs is selected,
											// pageTo shows it with its newly pushed page; for any
											// other tab, onBackPressed is used instead.
											if (activity.getSelectedPage() == App.PAGE_CONFIRMATIONS) {
												activity.pageTo(App.PAGE_CONFIRMATIONS);
											} else if (activity.getSelectedPage() == App.PAGE_MESSAGEBOARD) {
												activity.pageTo(App.PAGE_MESSAGEBOARD);
											} else if (activity.getSelectedPage() == App.PAGE_PROFILE) {
												activity.pageTo(App.PAGE_PROFILE);
											} else {
												activity.onBackPressed();
											}

											dismiss();
										}

									}.show();
									// Runs right after the dialog is shown, not after it is
									// confirmed, so the menu reflects the saved user id at once.
									activity.refreshMenu();
								} else {
									new LilMsgDialog(activity, activity.getString(R.string.login_failed)) {

										@Override
										public void onSend() {
											dismiss();
										}

									}.show();
								}
							}
						}.execute();
					} else {
						// Passing null as the negative text leaves a single OK button; both
						// callbacks are empty, so the dialog only informs.
						new TwoButtonsDialog(activity) {
							public void onPositive() {
							}

							public void onNegative() {
							}
						}.setNegativeText(null).setPositiveText(activity.getString(R.string.ok))
								.setMessage(activity.getString(R.string.internet_required))
								.show();
					}
				} else {
					new TwoButtonsDialog(activity) {
						public void onPositive() {
						}

						public void onNegative() {
						}
					}.setNegativeText(null).setPositiveText(activity.getString(R.string.ok))
							.setMessage(activity.getString(R.string.empty_fields))
							.show();
				}
			}
		});
	}

	private void registration() {
		Intent browserIntent = new Intent(Intent.ACTION_VIEW);
		browserIntent.setData(Uri.parse("http://portal.example/online_jelentkezes"));
		activity.startActivity(browserIntent);

	}

	@Override
	public void refresh() {

	}

}
