/*
 * Backs the offer list, keeping every offer in allOffers and the rows on screen in offers. The
 * offers field points either at allOffers or at the reused filteredOffers list. The list
 * constructor and setOffers replace both fields. filter runs a case-insensitive substring search
 * over five text fields, filterCounties keeps offers whose county contains any given name, and
 * empty input restores the full list. Tapping a row's "more" view pushes an OfferPage, so the
 * context must be a MainActivity.
 */
package hu.jalmetra.pannonwork.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import hu.jalmetra.pannonwork.R;
import hu.jalmetra.pannonwork.activity.MainActivity;
import hu.jalmetra.pannonwork.bean.Offer;
import hu.jalmetra.pannonwork.page.OfferPage;

import java.util.ArrayList;

public class OffersAdapter extends BaseAdapter {
	/**
	 * getCount, getItem, getView and getOffers read this field; it is never a copy, only one of
	 * the two lists below.
	 */
	private ArrayList<Offer> offers = new ArrayList<Offer>();
	private ArrayList<Offer> allOffers = new ArrayList<Offer>();
	/**
	 * Cleared and refilled by both filter methods, so a list obtained from getOffers after
	 * filtering changes on the next filter call.
	 */
	private ArrayList<Offer> filteredOffers = new ArrayList<Offer>();
	LayoutInflater inflater;
	Context context;
	
	// view holder class
	private class ViewHolder {
		TextView tvTitle, tvCity, tvDate, tvMore;
		ImageView ivStar;
	}
	
	/**
	 * Passed to every OfferPage opened from a row; the list constructor sets it to false.
	 */
	private boolean buttonVisible = false;

	public OffersAdapter(Context context, ArrayList<Offer> offers) {
		this(context, false);
		this.offers = offers;
		// Both fields hold the caller's own list object, so the caller's later changes to that
		// list appear here.
		this.allOffers = offers;
	}
	
	public OffersAdapter(Context context, boolean buttonVisible) {
		this.buttonVisible = buttonVisible;
		this.context = context;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}	
	
	public void setOffers(ArrayList<Offer> offers) {
		this.offers = offers;
		this.allOffers = offers;
		notifyDataSetChanged();
	}
	
	public void filter(String filter) {
		// An empty string restores the full list; a null filter throws at length().
		if (filter.length() != 0) {
			filteredOffers.clear();
			
			for (int i = 0; i < allOffers.size(); i++) {
				Offer offer = allOffers.get(i);
				// The else-if chain adds each offer at most once, at the first matching field. For
				// example, filter "pest" matches city "Budapest" because "BUDAPEST" contains
				// "PEST".
				if (offer.getCityName().toUpperCase().contains(filter.toUpperCase())) {
					filteredOffers.add(offer);
				} else if (offer.getCountyName().toUpperCase().contains(filter.toUpperCase())) {
					filteredOffers.add(offer);
				} else if (offer.getName().toUpperCase().contains(filter.toUpperCase())) {
					filteredOffers.add(offer);
				} else if (offer.getOfficeName().toUpperCase().contains(filter.toUpperCase())) {
					filteredOffers.add(offer);
				} else if (offer.getDescription().toUpperCase().contains(filter.toUpperCase())) {
					filteredOffers.add(offer);
				}
			}
			
			offers = filteredOffers;
		} else {
			offers = allOffers;
		}
		notifyDataSetChanged();
	}
	
	public void filterCounties(ArrayList<String> counties) {
		if (!counties.isEmpty()) {
			filteredOffers.clear();
			
			for (int i = 0; i < allOffers.size(); i++) {
				Offer offer = allOffers.get(i);
				for (int j = 0; j < counties.size(); j++) {
					String county = counties.get(j);
					if (offer.getCountyName().toUpperCase().contains(county.toUpperCase())) {
						filteredOffers.add(offer);
						// Stops at the first matching county, so an offer matching several names
						// is added only once.
						break;
					}
				}
			}
			
			offers = filteredOffers;
		} else {
			offers = allOffers;
		}
		notifyDataSetChanged();
	}

	public ArrayList<Offer> getOffers() {
		return offers;
	}
	
	@Override
	public int getCount() {
		return offers.size();
	}

	@Override
	public Object getItem(int position) {
		return offers.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Offer offer = offers.get(position);
		ViewHolder holder = null;
		
		// init holder
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_row_offer, null);
			
			holder = new ViewHolder();
			holder.tvTitle = (TextView)convertView.findViewById(R.id.tv_title);
			holder.tvCity = (TextView)convertView.findViewById(R.id.tv_city);
			holder.tvDate = (TextView)convertView.findViewById(R.id.tv_date);
			holder.tvMore = (TextView)convertView.findViewById(R.id.tv_more);
			holder.ivStar = (ImageView)convertView.findViewById(R.id.iv_star);
			convertView.setTag(holder);
		} else {
			// A recycled row reuses its holder. Every field is set again below, so nothing from
			// the previous offer stays visible.
			holder = (ViewHolder)convertView.getTag();
		}
		
		holder.tvTitle.setText(offer.getName());
		holder.tvCity.setText(offer.getCityName());
		holder.tvDate.setText(offer.getDate());
		
		// star
		holder.ivStar.setVisibility(offer.isApplied() ? View.VISIBLE : View.INVISIBLE);
		
		// handle more
		holder.tvMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Works only when the adapter was built with a MainActivity; any other context
				// throws ClassCastException here.
				MainActivity activity = (MainActivity)context;
				activity.setPage(new OfferPage(activity, offer, buttonVisible), true);
			}
		});

		return convertView;
	}

}
