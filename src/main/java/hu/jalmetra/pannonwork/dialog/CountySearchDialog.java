/*
 * Shows a title-less dialog that lists every county from a string array resource, each as an
 * inflated row with a custom checkbox and a name label, and collects the checked names in a shared
 * list. Ticking the box or tapping the label adds or removes that name. The search button passes
 * the list to the abstract onCountiesSelected and then dismisses. The context must be an Activity,
 * because the row inflater is taken from it.
 */
package hu.jalmetra.pannonwork.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import hu.jalmetra.pannonwork.R;
import hu.jalmetra.pannonwork.adapter.CountiesAdapter;
import hu.jalmetra.pannonwork.custom.MyCheckBox;

import java.util.ArrayList;

public abstract class CountySearchDialog extends Dialog {
	
	private Button btSearch;
	private ListView lvCounties;
	private CountiesAdapter adapter;
	private ArrayList<String> checkedItems;
	private LayoutInflater inflater;
	

	public CountySearchDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_county_search);
		this.checkedItems = new ArrayList<String>();
		// The cast throws ClassCastException for a non-Activity context; the inflater must be set
		// before initUI, which inflates one row per county.
		this.inflater = ((Activity) context).getLayoutInflater();
		initUI(context);
	}

	
	private void initUI(Context context) {
		btSearch = (Button) findViewById(R.id.bt_search);
				
		btSearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				onCountiesSelected(checkedItems);
				if (checkedItems != null && !checkedItems.isEmpty()) {					
					Log.d("CountySearchDialog", "checked: " + checkedItems.toString());
				}
				dismiss();
			}
		});
		
		LinearLayout layout = (LinearLayout) findViewById(R.id.layout);
		
		// Row order follows the resource array, so with N names the layout gets N rows in array
		// order.
		final String[] countyList = context.getResources().getStringArray(R.array.counties);
		for (int i = 0; i < countyList.length; i++) {
			final String county = countyList[i];
			LinearLayout item = (LinearLayout) inflater.inflate(R.layout.list_row_county, null);
			final MyCheckBox cb = (MyCheckBox) item.findViewById(R.id.cb);
			cb.setDrawables(R.drawable.ic_cb_on, R.drawable.ic_cb_off);
			cb.setListener(new MyCheckBox.MyCheckListener() {
				
				@Override
				public void onChecked(View view, boolean checked) {
					// Names are appended in the order they are ticked; remove(Object) drops the
					// first equal string and does nothing if it is absent.
					if (checked) {
						checkedItems.add(county);
					} else {
						checkedItems.remove(county);
					}				
				}
			});
			
			TextView tv = (TextView) item.findViewById(R.id.tv_name); 
			tv.setText(county);
			tv.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Tapping the label flips the box and updates the list here, so the label and
					// the box stay in step.
					if (cb.isChecked()) {
						cb.setChecked(false);
						checkedItems.remove(county);
					} else {
						cb.setChecked(true);
						checkedItems.add(county);						
					}
					
				}
			});
			layout.addView(item);
		}
		
	}
	
	
	/**
	 * Receives the same list object the dialog edits, not a copy; it runs before dismiss.
	 */
	public abstract void onCountiesSelected(ArrayList<String> counties);

}
