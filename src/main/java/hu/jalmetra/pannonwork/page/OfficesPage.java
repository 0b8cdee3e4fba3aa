/*
 * Lists offices downloaded from the server and opens them on a map screen. refresh fetches the
 * offices in the background and installs a fresh adapter on the list. The map button turns
 * whatever the current adapter holds into marker items, serialises them to JSON and starts
 * MapActivity with them, so the map reflects the most recent successful load.
 */
package hu.jalmetra.pannonwork.page;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import hu.jalmetra.pannonwork.R;
import hu.jalmetra.pannonwork.activity.MainActivity;
import hu.jalmetra.pannonwork.activity.MapActivity;
import hu.jalmetra.pannonwork.adapter.OfficesAdapter;
import hu.jalmetra.pannonwork.app.App;
import hu.jalmetra.pannonwork.bean.MapItem;
import hu.jalmetra.pannonwork.bean.Office;
import hu.jalmetra.pannonwork.conn.Conn;
import hu.jalmetra.pannonwork.dialog.TwoButtonsDialog;
import hu.jalmetra.pannonwork.util.Utils;

import java.util.ArrayList;

public class OfficesPage extends Page {

	private ListView lvOffices;
	private OfficesAdapter adapter;
	private LinearLayout llViewMap;


	public OfficesPage(MainActivity activity) {
		super(activity);
		layout = new LinearLayout(activity);
		activity.getLayoutInflater().inflate(R.layout.page_offices, layout);
		initUI();
	}
	
	private void initUI() {
		lvOffices = (ListView) layout.findViewById(R.id.lv_offices);	
		llViewMap = (LinearLayout) layout.findViewById(R.id.ll_map_view);
		adapter = new OfficesAdapter(activity);		
		lvOffices.setAdapter(adapter);
		
		llViewMap.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ArrayList<MapItem> items = new ArrayList<MapItem>();
				// Reads the adapter field, which refresh reassigns, so the markers come from the
				// latest loaded list.
				for(int i = 0; i < adapter.getCount(); i++) {
					Office office = adapter.getItem(i);
					items.add(new MapItem(office.getName(), office.getLatitude(), office.getLongitude(), R.drawable.marker));
				}
				Intent intent = new Intent();
				// The items travel as one JSON string under the "items" key; MapActivity must read
				// the same key.
				intent.putExtra("items", Utils.toJson(items));
				intent.setClass(activity, MapActivity.class);
				activity.startActivity(intent);
			}
		});
	}
	
	private ArrayList<MapItem> createMapItems() {
		ArrayList<MapItem> items = new ArrayList<MapItem>();
		int count = ((OfficesAdapter)lvOffices.getAdapter()).getCount();
		for(int i=0;i<count;i++) {
			Office off = ((OfficesAdapter)lvOffices.getAdapter()).getItem(i);
			MapItem it = new MapItem(off.getName(), off.getLatitude(), off.getLongitude(), 
					R.drawable.marker);
			items.add(it);
		}
		return items;
	}

	private OfficesAdapter buildOfficesAdapter(){
		OfficesAdapter adapter = new OfficesAdapter(activity);
		ArrayList<Office> offices = new ArrayList<Office>();
		
		adapter.setOffices(offices);
		return adapter;
	}
	
	@Override
	public void refresh() {
		if(App.isOnline()) {
			new AsyncTask<Void, Void, Void>() {
				ArrayList<Office> offices;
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
					offices = Conn.getOffices();
					return null;
				}
				@Override
				protected void onPostExecute(Void result) {
					super.onPostExecute(result);
					pd.dismiss();
					// A null result leaves the previous list in place, while an empty list still
					// replaces it.
					if(offices != null) {
						// A new adapter is built and stored back in the field, so the map handler
						// sees the same data as the list.
						adapter = new OfficesAdapter(activity);		
						adapter.setOffices(offices);
						lvOffices.setAdapter(adapter);
					}
				}
			}.execute();
		} else {
			// Offline: shows a notice, and the current list is left unchanged.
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

}
