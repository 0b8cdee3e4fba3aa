/*
 * Shows one job offer's details and lets the user share it, dial its contact or apply for it. The
 * constructor inflates and wires the views but writes no text into them; text appears only when
 * refresh runs, either from the page's holder or through setOffer. The click handlers read the
 * offer field when they fire, so after setOffer they act on the new offer. Applying depends on
 * whether Prefs holds a user id: without one the user is sent to login or web registration; with
 * one, a confirmation dialog leads to a background Conn.apply call, and only when online.
 */
package hu.jalmetra.pannonwork.page;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import hu.jalmetra.pannonwork.R;
import hu.jalmetra.pannonwork.activity.MainActivity;
import hu.jalmetra.pannonwork.app.App;
import hu.jalmetra.pannonwork.bean.Offer;
import hu.jalmetra.pannonwork.conn.Conn;
import hu.jalmetra.pannonwork.dialog.SendOnDialog;
import hu.jalmetra.pannonwork.dialog.TwoButtonsDialog;
import hu.jalmetra.pannonwork.preferences.Prefs;

public class OfferPage extends Page {

	private TextView tvOfferId, tvCity, tvName, tvDate, tvDuty, tvQualification,
					tvDescription, tvRequirements, tvWorkTime, tvSalary,
					tvContact, tvApply, tvProjectLeader;
	
	private LinearLayout llShare;
	
	private Offer offer;
	
	/**
	 * Read only once, in initUI, to show or hide the apply button, so it has to be set before
	 * initUI runs.
	 */
	private boolean buttonVisible = true;

	public OfferPage(MainActivity activity, Offer offer, boolean buttonVisible) {
		super(activity);
		this.buttonVisible = buttonVisible;
		this.offer = offer;
		// The layout must exist and be inflated before initUI, because every view lookup there
		// goes through it.
		layout = new LinearLayout(activity);
		activity.getLayoutInflater().inflate(R.layout.page_offer, layout);
		initUI();
	}
	
	/**
	 * Swaps the offer and redraws at once; the share, apply and dial handlers pick up the new
	 * offer on their next click.
	 */
	public void setOffer(Offer offer) {
		this.offer = offer;
		refresh();
	}
	
	private void initUI() {
		llShare = (LinearLayout) layout.findViewById(R.id.ll_share);
		tvName = (TextView) layout.findViewById(R.id.tv_name);
		tvOfferId = (TextView) layout.findViewById(R.id.tv_offer_id);
		tvCity = (TextView) layout.findViewById(R.id.tv_city);
		tvDate = (TextView) layout.findViewById(R.id.tv_date);
		tvDuty = (TextView) layout.findViewById(R.id.tv_duty);
		tvQualification = (TextView) layout.findViewById(R.id.tv_qualification);
		tvDescription = (TextView) layout.findViewById(R.id.tv_description);
		tvRequirements = (TextView) layout.findViewById(R.id.tv_requirements);
		tvWorkTime = (TextView) layout.findViewById(R.id.tv_work_time);
		tvSalary = (TextView) layout.findViewById(R.id.tv_salary);
		tvContact = (TextView) layout.findViewById(R.id.tv_contact);
		tvApply = (TextView) layout.findViewById(R.id.tv_apply);
		tvProjectLeader = (TextView) layout.findViewById(R.id.tv_project_leader);
		
		// GONE also removes the button's space, so the layout closes up when applying is not
		// offered.
		tvApply.setVisibility(buttonVisible ? View.VISIBLE : View.GONE);
		
		tvApply.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				apply();
			}
		});
		llShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				share();
			}
		});
	}
	
	private void share() {
		// Built at click time from the current offer's id, so sharing always matches the offer on
		// screen.
		String url = "http://portal.example/aktualis_allas/" + offer.getId();
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		// The shared text is the offer name, a newline, then the link.
		sendIntent.putExtra(Intent.EXTRA_TEXT, offer.getName()+"\n"+url);
		sendIntent.setType("text/plain");
		activity.startActivity(sendIntent);
	}

	private void sendOn() {
		new SendOnDialog(activity) {
			@Override
			public void onSMS() {
				String text = offer.getName() + "\n" + "http://portal.example/aktualis_allas/" + offer.getId();
				Intent sendIntent = new Intent(Intent.ACTION_VIEW);
		        sendIntent.putExtra("sms_body", text);
		        sendIntent.setType("vnd.android-dir/mms-sms");
		        activity.startActivity(sendIntent);
			}
			
			@Override
			public void onEmail() {
				String body = offer.getName() + "\n\n" + offer.getDescription() + "\n\n" + "http://portal.example/aktualis_allas/" + offer.getId();
				Intent i = new Intent(Intent.ACTION_SEND);
				i.setType("message/rfc822");
				i.putExtra(Intent.EXTRA_EMAIL  , new String[]{""});
				i.putExtra(Intent.EXTRA_SUBJECT, offer.getName());
				i.putExtra(Intent.EXTRA_TEXT   , body);
				activity.startActivity(Intent.createChooser(i, "Küldés..."));
				Intent gmailIntent = new Intent();
				gmailIntent.setClassName("com.google.android.gm", "com.google.android.gm.ComposeActivityGmail");
				gmailIntent.putExtra(Intent.EXTRA_SUBJECT, offer.getName());
				gmailIntent.putExtra(Intent.EXTRA_TEXT, body);
				try {
					activity.startActivity(gmailIntent);
				} catch (ActivityNotFoundException e) {
				}
			}
		}.show();
	}
	
	private void apply() {
		// login/registration majd hozzácsatolás allashoz
		if(Prefs.getUserId(activity) == null) {
			TwoButtonsDialog d = new TwoButtonsDialog(activity) {
				@Override
				public void onPositive() {
					activity.setPage(new LoginPage(activity), false);
				}
				@Override
				public void onNegative() {
					// Registration happens on the web, so the negative button opens the
					// registration page in a browser rather than an in-app page.
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse("http://portal.example/online_jelentkezes"));
					activity.startActivity(intent);
				}
			}
				.setMessage(activity.getString(R.string.not_logged_in))
				.setTitle("")
				.setPositiveText(activity.getString(R.string.login))
				.setNegativeText(activity.getString(R.string.registration));
			d.show();
		} else {
			TwoButtonsDialog d = new TwoButtonsDialog(activity) {
				@Override
				public void onPositive() {
					// Connectivity is checked when the user confirms, not when the dialog opens,
					// so going offline in between is still caught.
					if(App.isOnline()) {
						// IF LOGGED IN, ASK FOR APPLY AND CALL APPLY METHOD OF CONN
						new AsyncTask<Void, Void, Void>() {
							ProgressDialog pd;
							boolean success = false;
							// Read when the task object is built, on the UI thread at the confirm
							// tap, before doInBackground runs.
							String userId = Prefs.getUserId(activity);
							
							@Override
							protected void onPreExecute() {
								pd = new ProgressDialog(activity);
								pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
								// A non-cancelable spinner blocks the page until onPostExecute
								// dismisses it, so a second apply cannot start meanwhile.
								pd.setCancelable(false);
								pd.show();
							};
							
							@Override
							protected Void doInBackground(Void... params) {
								// Runs off the UI thread; success is read only in onPostExecute,
								// which AsyncTask runs on the UI thread after this returns.
								success = Conn.apply(userId, offer.getId());
								return null;
							}
							
							@Override
							protected void onPostExecute(Void result) {
								pd.dismiss();
								if(success) {
									AlertDialog d = new AlertDialog.Builder(activity).setMessage(R.string.apply_success).create();
									
									d.setButton(AlertDialog.BUTTON_NEUTRAL, activity.getString(R.string.ok),
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												// After a successful application, OK navigates back
												// and leaves the offer page.
												activity.onBackPressed();
											}
										});
									d.show();
								} else {
									// On failure, OK only closes the dialog, leaving the user on
									// the page to try again.
									AlertDialog d = new AlertDialog.Builder(activity).setMessage(R.string.apply_failed).create();
									
									d.setButton(AlertDialog.BUTTON_NEUTRAL, activity.getString(R.string.ok),
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {}
										});
									d.show();
								}
							}
						}.execute();
					} else {
						// Offline case: an informational dialog whose buttons do nothing, and no
						// request is sent.
						TwoButtonsDialog d = new TwoButtonsDialog(activity) {
							@Override
							public void onPositive() {}
							@Override
							public void onNegative() {}
						}
							.setNegativeText(null)
							.setPositiveText(activity.getString(R.string.ok))
							.setMessage(activity.getString(R.string.internet_required));
						d.show();
					}
				}
				@Override
				public void onNegative() {}
			}
				.setMessage(activity.getString(R.string.msg_confirm))
				.setTitle(activity.getString(R.string.confirmation))
				.setPositiveText(activity.getString(R.string.confirm))
				.setNegativeText(activity.getString(R.string.cancel));
			d.show();
		}
	}
	
	
	@Override
	public void refresh() {
		// Concatenating with an empty string turns the id into text, whatever its numeric type.
		tvOfferId.setText(offer.getId()+"");
		tvCity.setText(offer.getCityName());
		tvName.setText(offer.getName());
		tvDate.setText(offer.getDate());
		tvDescription.setText(offer.getDescription());
		tvRequirements.setText(offer.getRequirements());
		tvWorkTime.setText(offer.getTerm());
		// Salary type "1" shows one daily amount from salaryFrom, and any other value shows an
		// hourly range; for example, type "1" with from 12000 gives "12000 Ft/nap", and type "2"
		// with 1200 and 1500 gives "1200 - 1500 Ft/óra". getSalaryType() must not return null
		// here.
		tvSalary.setText(offer.getSalaryType().equals("1") ? 
				offer.getSalaryFrom() + " Ft/nap" :
					offer.getSalaryFrom() + " - " + offer.getSalaryTo() + " Ft/óra");
		tvProjectLeader.setText(offer.getProjectLeaderName());
		tvContact.setText("Tel: " + offer.getProjectLeaderPhone());
		// The listener is replaced on every refresh and reads the phone number when clicked, so it
		// follows the current offer.
		tvContact.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Uri number = Uri.parse("tel:" + offer.getProjectLeaderPhone());
				// ACTION_DIAL only opens the dialer with the number filled in; the user still
				// places the call.
				Intent callIntent = new Intent(Intent.ACTION_DIAL, number);
				activity.startActivity(callIntent);    
			}
		});
	}

}
