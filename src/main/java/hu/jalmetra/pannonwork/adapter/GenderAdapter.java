package hu.jalmetra.pannonwork.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import hu.jalmetra.pannonwork.R;

/**
 * Spinner adapter for the gender: its items are the codes "0" (male) and "1" (female) that the
 * Worker carries, each shown by its label.
 */
public class GenderAdapter extends BaseAdapter {
	private static final String[] CODES = { "0", "1" };
	private String[] labels;
	private LayoutInflater inflater;

	public GenderAdapter(Context context) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		labels = new String[] { context.getString(R.string.male), context.getString(R.string.female) };
	}

	@Override
	public int getCount() {
		return CODES.length;
	}

	@Override
	public String getItem(int position) {
		return CODES[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(android.R.layout.simple_spinner_item, parent, false);
		}
		((TextView) convertView).setText(labels[position]);
		return convertView;
	}
}
