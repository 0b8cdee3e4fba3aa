/*
 * Lists messages in a ListView whose adapter is created in initUI and filled by refresh. refresh
 * does nothing when offline; when online, a background task fetches messages only if a user id is
 * stored, and the adapter is updated only when a list came back, so logged-out refreshes leave the
 * list as it was.
 */
package hu.jalmetra.pannonwork.page;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.LinearLayout;
import android.widget.ListView;

import hu.jalmetra.pannonwork.R;
import hu.jalmetra.pannonwork.activity.MainActivity;
import hu.jalmetra.pannonwork.adapter.MessagesAdapter;
import hu.jalmetra.pannonwork.app.App;
import hu.jalmetra.pannonwork.bean.Message;
import hu.jalmetra.pannonwork.conn.Conn;
import hu.jalmetra.pannonwork.preferences.Prefs;

import java.util.ArrayList;

public class MessagesPage extends Page {
	private ListView lvMessages;
	private MessagesAdapter adapter;

	public MessagesPage(MainActivity activity) {
		super(activity);

		layout = new LinearLayout(activity);
		activity.getLayoutInflater().inflate(R.layout.page_messages, layout);

		initUI();
	}

	private void initUI() {
		lvMessages = (ListView) layout.findViewById(R.id.lv_messages);
		adapter = new MessagesAdapter(activity);

		lvMessages.setAdapter(adapter);
	}

	@Override
	public void refresh() {
		// When offline nothing is fetched and no notice is shown, unlike the jobs and news pages.
		if (App.isOnline()) {
			new AsyncTask<Void, Void, Void>() {
				ArrayList<Message> messages;
				ProgressDialog pd;
				String userId;

				@Override
				protected void onPreExecute() {
					pd = new ProgressDialog(activity);
					pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					// Not cancelable, so the spinner blocks the page until onPostExecute dismisses
					// it.
					pd.setCancelable(false);
					pd.show();
				}

				@Override
				protected Void doInBackground(Void... params) {
					userId = Prefs.getUserId(activity);

					if (userId != null) {
						messages = Conn.getMessages();
					}
					return null;
				}

				@Override
				protected void onPostExecute(Void result) {
					pd.dismiss();

					if (messages != null) {
						adapter.setMessages(messages);
					}
				}
			}.execute();
		}
	}
}
