/*
 * Fills one list_row_message row per Message through RowsAdapter, which inflates or reuses each
 * row and calls bind on it.
 */
package hu.jalmetra.pannonwork.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import hu.jalmetra.pannonwork.R;
import hu.jalmetra.pannonwork.bean.Message;

import java.util.ArrayList;

/**
 * List adapter for the message board: title, date and text in each row.
 */
public class MessagesAdapter extends RowsAdapter<Message> {

	public MessagesAdapter(Context context) {
		super(context, R.layout.list_row_message);
	}

	/**
	 * The list is kept as given, not copied, and the view is refreshed at once.
	 */
	public void setMessages(ArrayList<Message> messages) {
		setItems(messages);
	}

	/**
	 * Each row layout must contain tv_title, tv_date and tv_text.
	 */
	@Override
	protected void bind(View row, Message item) {
		((TextView) row.findViewById(R.id.tv_title)).setText(item.getTitle());
		((TextView) row.findViewById(R.id.tv_date)).setText(item.getDate());
		((TextView) row.findViewById(R.id.tv_text)).setText(item.getText());
	}
}
