package hu.jalmetra.pannonwork.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import hu.jalmetra.pannonwork.R;
import hu.jalmetra.pannonwork.bean.Office;

import java.util.ArrayList;

/**
 * List adapter for the offices, one name per row.
 */
public class OfficesAdapter extends BaseAdapter {
	private ArrayList<Office> offices = new ArrayList<Office>();
	private LayoutInflater inflater;

	public OfficesAdapter(Context context) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setOffices(ArrayList<Office> offices) {
		this.offices = offices;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return offices.size();
	}

	@Override
	public Office getItem(int position) {
		return offices.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_row_office, parent, false);
		}
		((TextView) convertView.findViewById(R.id.tv_name)).setText(offices.get(position).getName());
		return convertView;
	}
}
