/*
 * Lists news items from the server in a ListView. When online, refresh fetches news on a
 * background thread behind a non-cancelable spinner and passes a non-null result to the adapter; a
 * null result leaves the earlier items in place. Without a connection it shows a one-button notice
 * and fetches nothing.
 */
package hu.jalmetra.pannonwork.page;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.LinearLayout;
import android.widget.ListView;

import hu.jalmetra.pannonwork.R;
import hu.jalmetra.pannonwork.activity.MainActivity;
import hu.jalmetra.pannonwork.adapter.NewsAdapter;
import hu.jalmetra.pannonwork.app.App;
import hu.jalmetra.pannonwork.bean.News;
import hu.jalmetra.pannonwork.conn.Conn;
import hu.jalmetra.pannonwork.dialog.TwoButtonsDialog;

import java.util.ArrayList;

public class NewsPage extends Page {
	private ListView lvNews;
	private NewsAdapter adapter;

	public NewsPage(MainActivity activity) {
		super(activity);

		layout = new LinearLayout(activity);
		activity.getLayoutInflater().inflate(R.layout.page_news, layout);

		initUI();
	}

	private void initUI() {
		lvNews = (ListView) layout.findViewById(R.id.lv_news);
		adapter = new NewsAdapter(activity);

		lvNews.setAdapter(adapter);
	}

	@Override
	public void refresh() {
		if (adapter == null) {
			adapter = new NewsAdapter(activity);
		}

		if (App.isOnline()) {
			new AsyncTask<Void, Void, Void>() {

				ProgressDialog pd;
				ArrayList<News> news;

				@Override
				protected void onPreExecute() {
					super.onPreExecute();
					pd = new ProgressDialog(activity);
					pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					pd.setCancelable(false);
					pd.show();
				}

				@Override
				protected Void doInBackground(Void... params) {
					// No user id is needed here, unlike the messages and jobs pages, so news loads
					// for logged-out users too.
					news = Conn.getNews();
					return null;
				}

				@Override
				protected void onPostExecute(Void result) {
					super.onPostExecute(result);
					pd.dismiss();

					if (news != null) {
						adapter.setNews(news);
					}
				}
			}.execute();
		} else {
			// A null negative text leaves a single OK button; both callbacks are empty, so the
			// dialog only informs.
			new TwoButtonsDialog(activity) {
				public void onPositive() {
				}

				public void onNegative() {
				}
			}.setNegativeText(null).setPositiveText(activity.getString(R.string.ok))
					.setMessage(activity.getString(R.string.internet_required))
					.show();
		}
	}
}
