/*
 * Builds the app's drop-down menu. It has seven fixed entries that switch MainActivity to a page
 * index or open the about screen, plus a last entry whose label and action depend on whether a
 * user id is stored. Logout first checks connectivity, then runs the server call on a background
 * thread under a spinner. On success it clears the stored id and, once the user confirms, resets
 * the confirmations, message board and profile page stacks to a login page, then refreshes the
 * current page and the menu. A failed call or an offline device shows an internet-required
 * message.
 */
package hu.jalmetra.pannonwork.menu;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;

import hu.jalmetra.dropdownmenu.Menu;
import hu.jalmetra.dropdownmenu.MenuAction;
import hu.jalmetra.dropdownmenu.MenuItem;
import hu.jalmetra.pannonwork.R;
import hu.jalmetra.pannonwork.activity.AboutActivity;
import hu.jalmetra.pannonwork.activity.MainActivity;
import hu.jalmetra.pannonwork.app.App;
import hu.jalmetra.pannonwork.conn.Conn;
import hu.jalmetra.pannonwork.dialog.TwoButtonsDialog;
import hu.jalmetra.pannonwork.page.LoginPage;
import hu.jalmetra.pannonwork.preferences.Prefs;

public class MenuHelper {

	/**
	 * Returns a new menu on each call. The last entry reflects the stored user id only at build
	 * time, so the menu has to be rebuilt after login state changes. Every item is styled at size
	 * 18, black on white, and no action uses its String argument.
	 */
	public static Menu<String> getMenu(final MainActivity activity) {
		Menu<String> menu = new Menu<String>();
		MenuAction<String> infoAction = new MenuAction<String>() {

			@Override
			public void execute(String t) {
				activity.pageTo(App.PAGE_INFO);
			}
		};

		MenuItem<String> infoItem = new MenuItem<String>(activity,
				R.drawable.ic_info, activity.getString(R.string.info), "",
				infoAction);
		infoItem.setTextSize(18);
		infoItem.setTextColor(activity.getResources().getColor(
				android.R.color.black));
		infoItem.setBackgroundColor(activity.getResources().getColor(
				android.R.color.white));
		menu.addItem(infoItem);

		MenuAction<String> offersAction = new MenuAction<String>() {

			@Override
			public void execute(String t) {
				activity.pageTo(App.PAGE_OFFERS);
			}
		};

		MenuItem<String> offersItem = new MenuItem<String>(activity,
				R.drawable.ic_offers, activity.getString(R.string.offers), "",
				offersAction);
		offersItem.setTextSize(18);
		offersItem.setTextColor(activity.getResources().getColor(
				android.R.color.black));
		offersItem.setBackgroundColor(activity.getResources().getColor(
				android.R.color.white));
		menu.addItem(offersItem);

		MenuAction<String> confirmedAction = new MenuAction<String>() {

			@Override
			public void execute(String t) {
				activity.pageTo(App.PAGE_CONFIRMATIONS);
			}
		};

		MenuItem<String> confirmedItem = new MenuItem<String>(activity,
				R.drawable.ic_confirmed,
				activity.getString(R.string.confirmations), "", confirmedAction);
		confirmedItem.setTextSize(18);
		confirmedItem.setTextColor(activity.getResources().getColor(
				android.R.color.black));
		confirmedItem.setBackgroundColor(activity.getResources().getColor(
				android.R.color.white));
		menu.addItem(confirmedItem);

		MenuAction<String> newsAction = new MenuAction<String>() {

			@Override
			public void execute(String t) {
				activity.pageTo(App.PAGE_NEWS);
			}
		};

		MenuItem<String> newsItem = new MenuItem<String>(activity,
				R.drawable.ic_news, activity.getString(R.string.news), "",
				newsAction);
		newsItem.setTextSize(18);
		newsItem.setTextColor(activity.getResources().getColor(
				android.R.color.black));
		newsItem.setBackgroundColor(activity.getResources().getColor(
				android.R.color.white));
		menu.addItem(newsItem);

		MenuAction<String> messageBoardAction = new MenuAction<String>() {

			@Override
			public void execute(String t) {
				activity.pageTo(App.PAGE_MESSAGEBOARD);
			}
		};

		MenuItem<String> messageBoardItem = new MenuItem<String>(activity,
				R.drawable.ic_messageboard,
				activity.getString(R.string.messageboard), "",
				messageBoardAction);
		messageBoardItem.setTextSize(18);
		messageBoardItem.setTextColor(activity.getResources().getColor(
				android.R.color.black));
		messageBoardItem.setBackgroundColor(activity.getResources().getColor(
				android.R.color.white));
		menu.addItem(messageBoardItem);

		MenuAction<String> profileAction = new MenuAction<String>() {

			@Override
			public void execute(String t) {
				activity.pageTo(App.PAGE_PROFILE);
			}
		};

		MenuItem<String> profileItem = new MenuItem<String>(activity,
				R.drawable.ic_profile, activity.getString(R.string.profil), "",
				profileAction);
		profileItem.setTextSize(18);
		profileItem.setTextColor(activity.getResources().getColor(
				android.R.color.black));
		profileItem.setBackgroundColor(activity.getResources().getColor(
				android.R.color.white));
		menu.addItem(profileItem);
		
		MenuAction<String> aboutAction = new MenuAction<String>() {

			@Override
			public void execute(String t) {
				activity.startActivity(new Intent(activity, AboutActivity.class));
			}
		};

		// This entry reuses the info icon and starts a separate activity instead of changing the
		// page.
		MenuItem<String> aboutItem = new MenuItem<String>(activity,
				R.drawable.ic_info, activity.getString(R.string.about), "",
				aboutAction);
		aboutItem.setTextSize(18);
		aboutItem.setTextColor(activity.getResources().getColor(
				android.R.color.black));
		aboutItem.setBackgroundColor(activity.getResources().getColor(
				android.R.color.white));
		menu.addItem(aboutItem);	
		
				
		
		final String loginStr = activity.getResources().getString(R.string.login2);		
		final String logoutStr = activity.getResources().getString(R.string.logout2);
				
		// Login just shows the profile tab; after a logout, that tab's stack holds a LoginPage.
		MenuAction<String> loginAction = new MenuAction<String>() {

			@Override
			public void execute(String t) {
				activity.pageTo(App.PAGE_PROFILE);
			}
		};
		
		MenuAction<String> logoutAction = new MenuAction<String>() {

			@Override
			public void execute(String t) {
				logout(activity);
			}
		};
		
				
		// Any non-null stored id counts as logged in; it is not checked against the server here.
		boolean isLoggedIn = false;
		if (Prefs.getUserId(activity) != null) {
			isLoggedIn = true;
		}
		
		MenuItem<String> settingsItem = new MenuItem<String>(activity,
				R.drawable.ic_settings, isLoggedIn ? logoutStr : loginStr, "",
				isLoggedIn ? logoutAction : loginAction);
		settingsItem.setTextSize(18);
		settingsItem.setTextColor(activity.getResources().getColor(
				android.R.color.black));
		settingsItem.setBackgroundColor(activity.getResources().getColor(
				android.R.color.white));
		menu.addItem(settingsItem);
		

		return menu;
	}	
	
	private static void logout(final Activity activity) {
		
		// Connectivity is checked on the calling thread before the task starts; when offline, no
		// request is made.
		if (App.isOnline()) {
			new AsyncTask<Void, Void, Void>() {
				
				// Fields of the anonymous task: success is written in doInBackground and read in
				// onPostExecute, which AsyncTask runs afterwards on the UI thread.
				ProgressDialog pd;
				boolean success;

				@Override
				protected void onPreExecute() {
					super.onPreExecute();
					pd = new ProgressDialog(activity);
					pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					pd.setCancelable(false);
					pd.show();
				}
				
				@Override
				protected Void doInBackground(Void... params) {
					// The id is read again on the background thread; a false result is handled the
					// same way as having no connection.
					success = Conn.logout(Prefs.getUserId(activity));
					return null;
				}
				
				@Override
				protected void onPostExecute(Void result) {
					super.onPostExecute(result);
					if (success) {
						// The id is cleared at once, but the page stacks are reset only when OK is
						// tapped. Because the dialog cannot be cancelled, that tap is the only
						// shown way to close it.
						Prefs.saveUserId(activity, null);
						TwoButtonsDialog d = new TwoButtonsDialog(activity) {
							
							@Override
							public void onPositive() {
								// Each of the three stacks is emptied and given a fresh LoginPage.
								// Then the top page of the currently selected tab is shown and the
								// menu is rebuilt so its last entry reads login. The MainActivity
								// casts hold because logout is reached only from getMenu.
								App.pageStacks[App.PAGE_CONFIRMATIONS].clear();
								App.pageStacks[App.PAGE_CONFIRMATIONS].push(new LoginPage((MainActivity) activity));
								
								App.pageStacks[App.PAGE_MESSAGEBOARD].clear();
								App.pageStacks[App.PAGE_MESSAGEBOARD].push(new LoginPage((MainActivity) activity));
								
								App.pageStacks[App.PAGE_PROFILE].clear();
								App.pageStacks[App.PAGE_PROFILE].push(new LoginPage((MainActivity) activity));
								
								((MainActivity) activity).setPage(App.pageStacks[((MainActivity) activity).getSelectedPage()].peek(), false);
								
								((MainActivity) activity).refreshMenu();
								
								
							}
							
							@Override
							public void onNegative() {								
							}
						}.setNegativeText(null).setPositiveText(activity.getString(R.string.ok))
						.setMessage(activity.getString(R.string.logout_success));
						d.show();
					} else {
						// A failed logout keeps the stored id and shows the same message as the
						// offline case; both callbacks are empty, so OK only closes the dialog.
						TwoButtonsDialog d = new TwoButtonsDialog(activity) {
							
							@Override
							public void onPositive() {
								
							}
							
							@Override
							public void onNegative() {								
							}
						}.setNegativeText(null).setPositiveText(activity.getString(R.string.ok))
						.setMessage(activity.getString(R.string.internet_required));
						d.show();
					}	
					// The spinner is dismissed only after the result dialog has been shown.
					pd.dismiss();					
				}
				
			}.execute();
		} else {
			// The offline path uses a platform AlertDialog whose neutral button does nothing
			// itself; tapping it just closes the dialog.
			AlertDialog d = new AlertDialog.Builder(activity).setMessage(R.string.internet_required).create();
			d.setButton(AlertDialog.BUTTON_NEUTRAL, activity.getString(R.string.ok), new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					
				}
			});
			d.show();
		}
	}
	
	

}
