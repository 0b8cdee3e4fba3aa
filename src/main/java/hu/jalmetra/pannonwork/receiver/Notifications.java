/*
 * Shows notifications that open MainActivity, one overload for a plain text message and one for an
 * Event. Both build the same kind of tap intent, post under the same notification id, and then
 * play the default notification sound.
 */
package hu.jalmetra.pannonwork.receiver;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import hu.jalmetra.pannonwork.R;
import hu.jalmetra.pannonwork.activity.MainActivity;
import hu.jalmetra.pannonwork.app.App;
import hu.jalmetra.pannonwork.bean.Event;
import hu.jalmetra.pannonwork.util.Utils;

public class Notifications {
	private static MediaPlayer mp;

	public static void getNotification(Context context, String message) {
		Intent notificationIntent = new Intent(App.getAppContext(),
				MainActivity.class);
		// CLEAR_TOP together with SINGLE_TOP reuses an existing MainActivity at the top of the
		// stack instead of stacking a new copy.
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		notificationIntent.putExtra("initial_page", -1);
		NotificationManager nm = (NotificationManager) App.getAppContext()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
		builder.setSmallIcon(R.drawable.ic_launcher);
		builder.setContentTitle(context.getString(R.string.app_name));
		builder.setContentText(message);
		NotificationCompat.BigTextStyle bigStyle = new NotificationCompat.BigTextStyle();
		bigStyle.bigText(message);
		builder.setStyle(bigStyle);
		builder.setAutoCancel(true);
		// Both overloads use request code 0 and the same target activity, so they share one
		// PendingIntent. FLAG_UPDATE_CURRENT replaces its extras with the latest ones, for example
		// a newer event's JSON.
		builder.setContentIntent(PendingIntent.getActivity(context, 0,
				notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT));
		// The fixed id 1 means each new notification replaces the one currently shown rather than
		// adding another.
		nm.notify(1, builder.build());

		// The sound is played separately through a Ringtone. getRingtone can return null, for
		// instance when no default sound is available, hence the check.
		Uri notification = RingtoneManager
				.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		Ringtone r = RingtoneManager.getRingtone(context, notification);
		if (r != null) {
			r.play();
		}
	}
	
	public static void getNotification(Context context, Event event) {
		Intent notificationIntent = new Intent(App.getAppContext(),
				MainActivity.class);
		// The event travels as a JSON string so whoever receives the intent can rebuild it with
		// Utils.getEvent.
		notificationIntent.putExtra("event", Utils.toJson(event));
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		notificationIntent.putExtra("initial_page", -1);
		NotificationManager nm = (NotificationManager) App.getAppContext()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
		builder.setSmallIcon(R.drawable.ic_launcher);
		builder.setContentTitle(context.getString(R.string.app_name));
		// The collapsed view shows the description, and the expanded big-text view shows the title
		// instead.
		builder.setContentText(event.getDescription());
		NotificationCompat.BigTextStyle bigStyle = new NotificationCompat.BigTextStyle();
		bigStyle.bigText(event.getTitle());
		builder.setStyle(bigStyle);
		builder.setAutoCancel(true);
		builder.setContentIntent(PendingIntent.getActivity(context, 0,
				notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT));
		nm.notify(1, builder.build());

		Uri notification = RingtoneManager
				.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		Ringtone r = RingtoneManager.getRingtone(context, notification);
		if (r != null) {
			r.play();
		}
	}
}
