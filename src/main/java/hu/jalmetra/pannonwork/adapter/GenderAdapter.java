package hu.jalmetra.pannonwork.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import hu.jalmetra.pannonwork.R;

import java.util.Arrays;

/**
 * Spinner adapter for the gender: its items are the codes "0" (male) and "1" (female) that the
 * Worker carries, each shown by its label.
 */
public class GenderAdapter extends RowsAdapter<String> {
	private String[] labels;

	public GenderAdapter(Context context) {
		super(context, android.R.layout.simple_spinner_item);
		// Label order must follow the codes: index 0 is the male label, index 1 the female one.
		labels = new String[] { context.getString(R.string.male), context.getString(R.string.female) };
		// Items must stay "0" and "1": bind parses each one as an index into labels, so any other
		// code throws.
		setItems(Arrays.asList("0", "1"));
	}

	@Override
	protected void bind(View row, String item) {
		((TextView) row).setText(labels[Integer.parseInt(item)]);
	}
}
