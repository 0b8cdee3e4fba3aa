/*
 * Fills one list_row_office row per Office and shows only its name. OfficesSpinnerAdapter reuses
 * this binding for its spinner.
 */
package hu.jalmetra.pannonwork.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import hu.jalmetra.pannonwork.R;
import hu.jalmetra.pannonwork.bean.Office;

import java.util.ArrayList;

/**
 * List adapter for the offices, one name per row.
 */
public class OfficesAdapter extends RowsAdapter<Office> {

	public OfficesAdapter(Context context) {
		super(context, R.layout.list_row_office);
	}

	public void setOffices(ArrayList<Office> offices) {
		setItems(offices);
	}

	/**
	 * The row layout must contain a tv_name TextView.
	 */
	@Override
	protected void bind(View row, Office item) {
		((TextView) row.findViewById(R.id.tv_name)).setText(item.getName());
	}
}
