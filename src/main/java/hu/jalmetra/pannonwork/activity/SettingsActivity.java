/*
 * Settings screen whose single button either sends the user to login or logs them out, depending
 * on whether a user id is stored. With no id, the button returns RESULT_LOGIN to the caller and
 * closes the screen. With an id, logout first checks connectivity. It then runs the server call
 * off the UI thread behind a spinner and clears the stored id on success. After a successful
 * logout, a confirmation dialog's OK returns RESULT_LOGOUT; after a failure, a message is shown
 * and the screen stays open.
 */
package hu.jalmetra.pannonwork.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import hu.jalmetra.pannonwork.R;
import hu.jalmetra.pannonwork.app.App;
import hu.jalmetra.pannonwork.conn.Conn;
import hu.jalmetra.pannonwork.dialog.TwoButtonsDialog;
import hu.jalmetra.pannonwork.preferences.Prefs;

public class SettingsActivity extends Activity {
	private Button btLogout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// requestWindowFeature must run before setContentView, because Android rejects window
		// features once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.page_settings);
		
		initUI();
	}
	
	private void initUI() {
		// logout button
		btLogout = (Button)findViewById(R.id.bt_logout);
		// A null stored id is treated as logged out. The label and handler are chosen once here,
		// so they do not change while this screen stays open.
		String userId = Prefs.getUserId(this);
		if (userId == null) {
			btLogout.setText(R.string.login);
			btLogout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// RESULT_LOGIN tells the caller to open login; this screen does no login
					// itself.
					setResult(MainActivity.RESULT_LOGIN);
					finish();
				}
			});
		} else {
			btLogout.setText(R.string.logout);
			btLogout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					logout();
				}
			});
		}
	}
	
	private void logout() {
		if (App.isOnline()) {
			new AsyncTask<Void, Void, Void>() {
				// Both fields belong to this task instance: success is written in doInBackground
				// and read in onPostExecute on the UI thread.
				ProgressDialog pd;
				boolean success;
				
				@Override
				protected void onPreExecute() {
					super.onPreExecute();
					pd = new ProgressDialog(SettingsActivity.this);
					pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					// Not cancelable, so the user cannot dismiss the spinner and act on the screen
					// while the request is running.
					pd.setCancelable(false);
					pd.show();
				}
				
				@Override
				protected Void doInBackground(Void... params) {
					// The id is read from preferences again at this point rather than captured in
					// initUI.
					success = Conn.logout(Prefs.getUserId(SettingsActivity.this));
					return null;
				}
				
				@Override
				protected void onPostExecute(Void result) {
					super.onPostExecute(result);
					
					if (success) {
						// The stored id is cleared only after the server reports success, so a
						// failed call leaves the user logged in locally.
						Prefs.saveUserId(SettingsActivity.this, null);
						
						TwoButtonsDialog d = new TwoButtonsDialog(SettingsActivity.this) {
							public void onPositive() {
								// RESULT_LOGOUT reports a completed logout to the caller once
								// the user confirms.
								SettingsActivity.this.setResult(MainActivity.RESULT_LOGOUT);
								SettingsActivity.this.finish();
							}
							public void onNegative() {}
						};
						d.setNegativeText(null).setPositiveText(getString(R.string.ok))
							.setMessage(getString(R.string.logout_success));
						d.show();
					} else {
						// A failed server call shows the same internet-required message as the
						// offline branch and leaves the screen open.
						TwoButtonsDialog d = new TwoButtonsDialog(SettingsActivity.this) {
							public void onPositive() {}
							public void onNegative() {}
						};
						d.setNegativeText(null).setPositiveText(getString(R.string.ok))
							.setMessage(getString(R.string.internet_required));
						d.show();
					}
					
					// The spinner is dismissed only after the result dialog has been shown.
					pd.dismiss();
				}
			}.execute();
		} else {			
			// Offline branch: no request is made, and the button only closes the dialog.
			AlertDialog d = new AlertDialog.Builder(this).setMessage(R.string.internet_required).create();
			d.setButton(AlertDialog.BUTTON_NEUTRAL, getString(R.string.ok), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {}
			});
			d.show();	
		}
	}
}
