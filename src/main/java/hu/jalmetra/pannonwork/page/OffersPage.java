/*
 * Lists job offers downloaded from the server, with free-text search and county filtering done by
 * the adapter. refresh fetches the whole list in the background and pushes it into the single
 * adapter the list shows. The search and county handlers call the adapter's filters, then switch
 * between the list and the no-jobs text depending on what getOffers returns. The constructor does
 * not fetch; refresh must be called for data to appear.
 */
package hu.jalmetra.pannonwork.page;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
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
import hu.jalmetra.pannonwork.dialog.CountySearchDialog;
import hu.jalmetra.pannonwork.dialog.TwoButtonsDialog;

import java.util.ArrayList;
import java.util.Random;

public class OffersPage extends Page {
	
	private ListView lvOffers;
	private OffersAdapter adapter;
	private TextView tvNoJob;
	private EditText etSearch;
	private View vSearch;
	private Button btCounties;

	public OffersPage(MainActivity activity) {
		super(activity);
		layout = new LinearLayout(activity);
		activity.getLayoutInflater().inflate(R.layout.page_offers, layout);
		initUI();
	}
	
	private void initUI() {
		etSearch = (EditText) layout.findViewById(R.id.et_search);
		vSearch = layout.findViewById(R.id.v_search);
		btCounties = (Button) layout.findViewById(R.id.bt_counties);
		lvOffers = (ListView) layout.findViewById(R.id.lv_offers);
		tvNoJob = (TextView) layout.findViewById(R.id.tv_nojob);
		// Created once and attached to the list here; refresh later feeds new data into this same
		// instance, so the filters act on what is shown.
		adapter = new OffersAdapter(activity, true);
		lvOffers.setAdapter(adapter);
		btCounties.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new CountySearchDialog(activity) {
					@Override
					public void onCountiesSelected(ArrayList<String> counties) {
						// Visibility follows whatever getOffers returns after filtering; null or
						// empty shows the no-jobs text.
						adapter.filterCounties(counties);
						if(adapter.getOffers() != null && !adapter.getOffers().isEmpty())
							setJobsAvailable();
						else
							setNoJobs();
					}
				}.show();
			}
		});
		vSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The query is trimmed first, so input made only of spaces reaches the filter as
				// an empty string.
				adapter.filter(etSearch.getText().toString().trim());
				if(adapter.getOffers() != null && !adapter.getOffers().isEmpty())
					setJobsAvailable();
				else
					setNoJobs();
			}
		});
	}

	@Override
	public void refresh() {
		if(adapter == null) {
			adapter = new OffersAdapter(activity, true);
		}
		if(App.isOnline()) {
			new AsyncTask<Void, Void, Void>() {
				ArrayList<Offer> offers;
				ProgressDialog pd;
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
					offers = Conn.getOffers();
					return null;
				}
				@Override
				protected void onPostExecute(Void result) {
					super.onPostExecute(result);
					pd.dismiss();
					// A null and an empty download are treated the same; in either case the
					// adapter keeps its old offers, but the list is hidden.
					if(offers != null && !offers.isEmpty()) {
						adapter.setOffers(offers);
						setJobsAvailable();
					} else {
						setNoJobs();
					}
				}
			}.execute();
		} else {
			// Offline: nothing is fetched, and the list keeps its current contents and visibility.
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
	
	private OffersAdapter getTestAdapter() {
		OffersAdapter adapter = new OffersAdapter(activity, true);
		ArrayList<Offer> offers = new ArrayList<>();
		for(int i = 0; i < 5; i++) {
			String name = "ldhaisfh dsfdsf";
			String city = "Szeged";
			String date = "2015. június 05.";
			boolean applied = new Random().nextBoolean();
			Offer offer = new Offer();
			offer.setName(name);
			offer.setCityName(city);
			offer.setDate(date);
			offer.setApplied(applied);
			offers.add(offer);
		}
		adapter.setOffers(offers);
		return adapter;
	}
	
	/**
	 * setNoJobs and setJobsAvailable are exact opposites, so exactly one of the list and the
	 * message is visible.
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
