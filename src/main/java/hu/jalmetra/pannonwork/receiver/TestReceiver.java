/*
 * Parses a "calendar" JSON extra into an Event and shows it through Notifications. Intents without
 * that extra are ignored.
 */
package hu.jalmetra.pannonwork.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import hu.jalmetra.pannonwork.bean.Event;

import org.json.JSONException;
import org.json.JSONObject;

public class TestReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent.hasExtra("calendar")){
			String calendar = intent.getStringExtra("calendar");
			try {
				// Reads the fields at the top level of the JSON, unlike MessageReceiver, which
				// expects them nested under a "calendar" object.
				JSONObject json = new JSONObject(calendar);
				String title = json.getString("title");
				String description = json.getString("description");
				long startDate = json.getLong("startDate");
				long endDate = json.getLong("endDate");
				boolean allDay = json.getBoolean("allDay");
				Event event = new Event(title, description, startDate, endDate, allDay);
				Notifications.getNotification(context, event);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

}
