/*
 * Shows a single button that logs the user in or out, chosen by whether a user id is stored.
 * refresh sets the button's text and click action each time it runs; with no id the button moves
 * to the confirmations tab, otherwise it starts logout. logout checks connectivity, then runs the
 * server call in an AsyncTask behind a non-cancelable progress dialog. On success it clears the
 * stored id and replaces the confirmations, message board and profile stacks with a fresh
 * LoginPage, and the OK button of the success dialog calls refresh so the button flips to login.
 */
package hu.jalmetra.pannonwork.page;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import hu.jalmetra.pannonwork.R;
import hu.jalmetra.pannonwork.activity.MainActivity;
import hu.jalmetra.pannonwork.app.App;
import hu.jalmetra.pannonwork.conn.Conn;
import hu.jalmetra.pannonwork.dialog.TwoButtonsDialog;
import hu.jalmetra.pannonwork.preferences.Prefs;

public class SettingsPage extends Page {

    private Button btLogout;

    public SettingsPage(MainActivity activity) {
        super(activity);

        layout = new LinearLayout(activity);
        activity.getLayoutInflater().inflate(R.layout.page_settings, layout);

        initUI();
    }

    private void initUI() {
        // Only the button is bound here; its text and listener are assigned in refresh, which
        // decides between login and logout.
        btLogout = (Button) layout.findViewById(R.id.bt_logout);
    }

    @Override
    public void refresh() {
        String userId = Prefs.getUserId(activity);

        // A null stored id is treated as logged out, so the same button is rebound to the login
        // action.
        if (userId == null) {
            btLogout.setText(R.string.login);
            btLogout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The top page of the selected tab's stack is removed before switching, so
                    // that stack no longer holds it when the user returns to that tab.
                    App.pageStacks[activity.getSelectedPage()].pop();
                    activity.pageTo(App.PAGE_CONFIRMATIONS);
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
        // The connectivity check comes first; offline, the task never starts and only the
        // internet-required message appears.
        if (App.isOnline()) {
            new AsyncTask<Void, Void, Void>() {

                // Written in doInBackground and read in onPostExecute, which AsyncTask runs on the
                // UI thread after the background work finishes.
                boolean success;
                ProgressDialog pd;

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();

                    pd = new ProgressDialog(activity);
                    pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    // The progress dialog cannot be dismissed, so the page stays blocked until
                    // onPostExecute dismisses it.
                    pd.setCancelable(false);
                    pd.show();
                }

                @Override
                protected Void doInBackground(Void... params) {

                    // The id is read again on the background thread at run time, not captured when
                    // the button was bound.
                    success = Conn.logout(Prefs.getUserId(activity));

                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);

                    if (success) {
                        // Clearing the id first makes the next refresh see null and show the login
                        // action.
                        Prefs.saveUserId(activity, null);

                        // tabs that need a logged-in user fall back to the login page
                        App.pageStacks[activity.getSelectedPage()].pop();
                        App.pageStacks[App.PAGE_CONFIRMATIONS].clear();
                        App.pageStacks[App.PAGE_CONFIRMATIONS].push(new LoginPage(activity));

                        App.pageStacks[App.PAGE_MESSAGEBOARD].clear();
                        App.pageStacks[App.PAGE_MESSAGEBOARD].push(new LoginPage(activity));

                        App.pageStacks[App.PAGE_PROFILE].clear();
                        App.pageStacks[App.PAGE_PROFILE].push(new LoginPage(activity));

                        // The selected tab is redrawn with whatever is now on top of its stack;
                        // when that tab is one of the three reset above, this is the new
                        // LoginPage.
                        activity.setPage(App.pageStacks[activity.getSelectedPage()].peek(), true);

                        AlertDialog d = new AlertDialog.Builder(activity)
                                .setMessage(R.string.logout_success)
                                .create();

                        d.setButton(AlertDialog.BUTTON_NEUTRAL, activity.getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Refreshing on OK rebinds the button now that no id is stored.
                                refresh();
                            }
                        });

                        d.show();
                    } else {
                        // Both handlers are empty, so this dialog only tells the user that the
                        // server call did not succeed.
                        TwoButtonsDialog d = new TwoButtonsDialog(activity) {
                            @Override
                            public void onPositive() {

                            }

                            @Override
                            public void onNegative() {

                            }
                        }.setNegativeText(null)
                                .setPositiveText(activity.getString(R.string.ok))
                                .setMessage(activity.getString(R.string.internet_required));

                        d.show();
                    }

                    // Reached on both outcomes, so the spinner goes away whether or not the logout
                    // succeeded.
                    pd.dismiss();
                }
            }.execute();
        } else {
            AlertDialog d = new AlertDialog.Builder(activity)
                    .setMessage(R.string.internet_required)
                    .create();

            // The OK handler is empty; pressing it just closes the dialog and leaves the user
            // logged in.
            d.setButton(AlertDialog.BUTTON_NEUTRAL, activity.getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });

            d.show();
        }
    }
}
