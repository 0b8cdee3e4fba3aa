/*
 * Turns incoming broadcasts into user notifications. A plain "message" string goes straight to a
 * text notification, while a "calendar" extra is parsed as JSON into an Event and shown as an
 * event notification.
 */
package hu.jalmetra.pannonwork.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import hu.jalmetra.pannonwork.app.App;
import hu.jalmetra.pannonwork.bean.Event;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageReceiver extends BroadcastReceiver {

	/**
	 * A "message" extra wins over "calendar"; an intent with neither is ignored.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.hasExtra("message")) {
			String message = intent.getStringExtra("message");
			if (message != null) {
				// The plain-text path passes the application context, while the calendar path
				// below passes the receiver's own context.
				Notifications.getNotification(App.getAppContext(), message);
			}
		}else if(intent.hasExtra("calendar")){
			String calendar = intent.getStringExtra("calendar");
			try {
				// Expects a wrapper object with the event fields nested under "calendar", for
				// example
				// {"calendar":{"title":"T","description":"D","startDate":0,"endDate":0,"allDay":false}}.
				JSONObject json = new JSONObject(calendar);
				JSONObject jsonCalendar = json.getJSONObject("calendar");
				String title = jsonCalendar.getString("title");
				String description = jsonCalendar.getString("description");
				long startDate = jsonCalendar.getLong("startDate");
				long endDate = jsonCalendar.getLong("endDate");
				boolean allDay = jsonCalendar.getBoolean("allDay");
				Event event = new Event(title, description, startDate, endDate, allDay);
				Notifications.getNotification(context, event);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

}
