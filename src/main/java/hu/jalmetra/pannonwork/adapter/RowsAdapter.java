/*
 * Does the shared work of a BaseAdapter over a list: the count, lookup by position, inflating rows
 * and reusing recycled ones. A subclass supplies only the row layout and the bind step that fills
 * a row.
 */
package hu.jalmetra.pannonwork.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over a list of items, each shown in a row of the given layout that bind fills.
 */
public abstract class RowsAdapter<T> extends BaseAdapter {
	/**
	 * The list starts empty, so getCount is 0 until setItems is called.
	 */
	private List<T> items = new ArrayList<T>();
	private LayoutInflater inflater;
	private int rowLayout;

	public RowsAdapter(Context context, int rowLayout) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.rowLayout = rowLayout;
	}

	/**
	 * A null list would make getCount throw, so callers pass an empty list instead.
	 */
	protected void setItems(List<T> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	protected abstract void bind(View row, T item);

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public T getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable across setItems calls.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when there is no recycled view. A reused row keeps its old texts
		// until bind writes over them, so bind must set every field.
		if (convertView == null) {
			convertView = inflater.inflate(rowLayout, parent, false);
		}
		bind(convertView, items.get(position));
		return convertView;
	}
}
