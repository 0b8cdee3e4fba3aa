package hu.jalmetra.pannonwork.adapter;

import android.content.Context;

import hu.jalmetra.pannonwork.bean.Office;

import java.util.ArrayList;

/**
 * Spinner adapter for choosing an office: its items are the Office objects, each shown by name.
 */
public class OfficesSpinnerAdapter extends OfficesAdapter {

	/**
	 * Rows reuse the office list layout; the given list is kept as is.
	 */
	public OfficesSpinnerAdapter(Context context, ArrayList<Office> offices) {
		super(context);
		setOffices(offices);
	}
}
