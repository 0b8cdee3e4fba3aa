package hu.jalmetra.pannonwork.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import hu.jalmetra.pannonwork.R;
import hu.jalmetra.pannonwork.bean.News;

import java.util.ArrayList;

/**
 * List adapter for the news: title, date and text in each row.
 */
public class NewsAdapter extends BaseAdapter {
	private ArrayList<News> news = new ArrayList<News>();
	private LayoutInflater inflater;

	public NewsAdapter(Context context) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setNews(ArrayList<News> news) {
		this.news = news;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return news.size();
	}

	@Override
	public News getItem(int position) {
		return news.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_row_news, parent, false);
		}
		News item = news.get(position);
		((TextView) convertView.findViewById(R.id.tv_title)).setText(item.getTitle());
		((TextView) convertView.findViewById(R.id.tv_date)).setText(item.getDate());
		((TextView) convertView.findViewById(R.id.tv_text)).setText(item.getText());
		return convertView;
	}
}
