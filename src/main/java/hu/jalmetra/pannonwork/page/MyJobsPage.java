/*
 * Lists the logged-in user's jobs from the server in a ListView, and switches to a no-job label
 * when the fetch returns nothing. refresh shows a non-cancelable spinner and fetches with the
 * stored user id on a background thread. It then either fills the adapter and shows the list, or
 * hides the list and shows the label. When offline it shows a one-button notice instead.
 */
package hu.jalmetra.pannonwork.page;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import hu.jalmetra.pannonwork.R;
import hu.jalmetra.pannonwork.activity.MainActivity;
import hu.jalmetra.pannonwork.adapter.OffersAdapter;
import hu.jalmetra.pannonwork.app.App;
import hu.jalmetra.pannonwork.bean.Offer;
import hu.jalmetra.pannonwork.conn.Conn;
import hu.jalmetra.pannonwork.dialog.TwoButtonsDialog;
import hu.jalmetra.pannonwork.preferences.Prefs;

import java.util.ArrayList;

public class MyJobsPage extends Page {
	private EditText etSearch;
	private View vSearch;
	private ListView lvOffers;
	private OffersAdapter adapter;
	private TextView tvNoJob;

	public MyJobsPage(MainActivity activity) {
		super(activity);

		layout = new LinearLayout(activity);
		activity.getLayoutInflater().inflate(R.layout.page_offers, layout);

		initUI();
	}

	private void initUI() {
		etSearch = (EditText) layout.findViewById(R.id.et_search);
		vSearch = layout.findViewById(R.id.v_search);
		lvOffers = (ListView) layout.findViewById(R.id.lv_offers);
		tvNoJob = (TextView) layout.findViewById(R.id.tv_nojob);

		adapter = new OffersAdapter(activity, false);
		lvOffers.setAdapter(adapter);
	}

	@Override
	public void refresh() {
		if (adapter == null) {
			adapter = new OffersAdapter(activity, false);
		}

		if (App.isOnline()) {
			new AsyncTask<Void, Void, Void>() {
				ProgressDialog pd;
				// Starts as an empty list but is replaced by whatever Conn.getMyJobs returns,
				// which may be null.
				ArrayList<Offer> myJobs = new ArrayList<Offer>();

				@Override
				protected void onPreExecute() {
					pd = new ProgressDialog(activity);
					pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					pd.setCancelable(false);
					pd.show();
				}

				@Override
				protected Void doInBackground(Void... params) {
					myJobs = Conn.getMyJobs(Prefs.getUserId(activity));

					return null;
				}

				@Override
				protected void onPostExecute(Void result) {
					pd.dismiss();
					// Null and empty results are handled the same way: both end in setNoJobs, and
					// the adapter keeps its earlier offers.
					if (myJobs != null && !myJobs.isEmpty()) {
						adapter.setOffers(myJobs);
						setJobsAvailable();
					} else {
						setNoJobs();
					}
				}
			}.execute();
		} else {
			new TwoButtonsDialog(activity) {
				public void onPositive() {
				}

				public void onNegative() {
				}
			}.setNegativeText(null).setPositiveText(activity.getString(R.string.ok))
					.setMessage(activity.getString(R.string.internet_required))
					.show();
		}
	}

	/**
	 * The list and the label are kept exclusive: after either method exactly one of them is
	 * visible.
	 */
	public void setNoJobs() {
		lvOffers.setVisibility(View.GONE);
		tvNoJob.setVisibility(View.VISIBLE);
	}

	public void setJobsAvailable() {
		lvOffers.setVisibility(View.VISIBLE);
		tvNoJob.setVisibility(View.GONE);
	}
}
