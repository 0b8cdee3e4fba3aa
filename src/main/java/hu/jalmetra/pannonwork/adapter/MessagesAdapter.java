package hu.jalmetra.pannonwork.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import hu.jalmetra.pannonwork.R;
import hu.jalmetra.pannonwork.bean.Message;

import java.util.ArrayList;

/**
 * List adapter for the message board: title, date and text in each row.
 */
public class MessagesAdapter extends BaseAdapter {
	private ArrayList<Message> messages = new ArrayList<Message>();
	private LayoutInflater inflater;

	public MessagesAdapter(Context context) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setMessages(ArrayList<Message> messages) {
		this.messages = messages;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Message getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_row_message, parent, false);
		}
		Message item = messages.get(position);
		((TextView) convertView.findViewById(R.id.tv_title)).setText(item.getTitle());
		((TextView) convertView.findViewById(R.id.tv_date)).setText(item.getDate());
		((TextView) convertView.findViewById(R.id.tv_text)).setText(item.getText());
		return convertView;
	}
}
