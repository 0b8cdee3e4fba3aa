/*
 * Feeds push messages to the app's receivers and checks the notifications they post, then follows
 * a calendar event from the notification's intent into MainActivity. The standard RECEIVE
 * broadcast and the explicit TestReceiver intent carry the event in different JSON shapes: nested
 * under "calendar" or flat. An event passed to MainActivity first requests WRITE_CALENDAR unless
 * it is already granted. Once allowed, it starts the calendar editor with the event's seconds
 * turned into milliseconds, and SaveToCalendarPage shows the same event and starts the editor from
 * bt_calendar.
 */
package hu.jalmetra.pannonwork;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.CalendarContract;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowNotificationManager;

import java.text.SimpleDateFormat;
import java.util.Date;

import hu.jalmetra.pannonwork.activity.MainActivity;
import hu.jalmetra.pannonwork.bean.Event;
import hu.jalmetra.pannonwork.page.SaveToCalendarPage;
import hu.jalmetra.pannonwork.receiver.TestReceiver;
import hu.jalmetra.pannonwork.util.Utils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class PushTest extends AppTest {
	/**
	 * FLAT and event hold the same title, description, start and end in seconds, and all-day flag,
	 * so notifications and intents can be compared against either.
	 */
	private static final String FLAT = "{\"title\":\"Bérnap\",\"description\":\"Fizetés\",\"startDate\":1700000000,\"endDate\":1700003600,\"allDay\":true}";
	private final Event event = new Event("Bérnap", "Fizetés", 1700000000L, 1700003600L, true);

	private static NotificationManager manager() {
		return (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
	}

	private static ShadowNotificationManager nm() {
		return shadowOf(manager());
	}

	/** Sends the push as Android delivers it: the RECEIVE broadcast, or TestReceiver's explicit intent. */
	private static int push(boolean test, String key, String value) {
		// Clearing all notifications first makes the returned count cover only this push.
		manager().cancelAll();
		// The RECEIVE intent is implicit and narrowed by the package category, while the
		// TestReceiver intent names its class directly; one extra carries the payload under the
		// given key.
		app().sendBroadcast((test ? new Intent(app(), TestReceiver.class) : new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory("hu.jalmetra.pannonwork")).putExtra(key, value));
		idle();
		return nm().getAllNotifications().size();
	}

	private static void assertEditor(Intent i) {
		assertEquals(Intent.ACTION_EDIT, i.getAction());
		assertEquals("Bérnap", i.getStringExtra(CalendarContract.Events.TITLE));
		assertEquals("Fizetés", i.getStringExtra(CalendarContract.Events.DESCRIPTION));
		// The event holds seconds and the editor gets milliseconds, e.g. 1700000000 × 1000 =
		// 1700000000000.
		assertEquals(1700000000000L, i.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
		assertEquals(1700003600000L, i.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0));
		assertTrue(i.getBooleanExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, false));
	}

	private static void assertEventNotification() {
		Notification n = nm().getAllNotifications().get(0);
		assertEquals("Fizetés", shadowOf(n).getContentText().toString());
		// The notification's PendingIntent is unwrapped to the MainActivity intent it would start,
		// and its "event" extra is parsed back with Utils.getEvent.
		Intent i = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(MainActivity.class.getName(), i.getComponent().getClassName());
		Event e = Utils.getEvent(i.getStringExtra("event"));
		assertEquals("Bérnap", e.getTitle());
		assertEquals("Fizetés", e.getDescription());
		assertEquals(1700000000L, e.getStartDate());
		assertEquals(1700003600L, e.getEndDate());
		assertTrue(e.isAllDay());
	}

	@Test
	public void messagePushPostsNotification() {
		assertEquals(1, push(false, "message", "Holnap zárva"));
		assertEquals("Holnap zárva", shadowOf(nm().getAllNotifications().get(0)).getContentText().toString());
		// These broadcasts carry no extra and reach both receivers; no cancelAll runs here, so a
		// count that stays at 1 means neither receiver posted anything new.
		app().sendBroadcast(new Intent(app(), TestReceiver.class));
		app().sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory("hu.jalmetra.pannonwork"));
		idle();
		assertEquals(1, nm().getAllNotifications().size());
	}

	@Test
	public void calendarPushEachReceiverReadsItsOwnShape() {
		String nested = "{\"calendar\":" + FLAT + "}";
		// The RECEIVE path ignores the flat shape and TestReceiver ignores the nested one, so each
		// posts only for its own shape.
		assertEquals(0, push(false, "calendar", FLAT));
		assertEquals(0, push(true, "calendar", nested));
		assertEquals(1, push(false, "calendar", nested));
		assertEventNotification();
		assertEquals(1, push(true, "calendar", FLAT));
		assertEventNotification();
	}

	private Intent eventIntent() {
		return new Intent(app(), MainActivity.class).putExtra("event", Utils.toJson(event));
	}

	@Test
	public void eventAsksForCalendarPermissionFirst() {
		// Without WRITE_CALENDAR granted, starting with an event requests the permission under
		// REQUEST_PERMISSION_CALENDAR.
		MainActivity a = start(eventIntent());
		PermissionsRequest r = shadowOf(a).getLastRequestedPermission();
		assertEquals(MainActivity.REQUEST_PERMISSION_CALENDAR, r.requestCode);
		assertArrayEquals(new String[] { Manifest.permission.WRITE_CALENDAR }, r.requestedPermissions);
		// The first started intent is not the editor, which waits for the permission result.
		assertNotEquals(Intent.ACTION_EDIT, nextStarted().getAction());
		a.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, new int[] { PackageManager.PERMISSION_DENIED });
		// A denied result starts nothing.
		assertNull(nextStarted());
		// The permission is granted on the shadow app before the result reports it, so the runtime
		// state and the result array agree.
		shadowOf(app()).grantPermissions(Manifest.permission.WRITE_CALENDAR);
		a.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, new int[] { PackageManager.PERMISSION_GRANTED });
		assertEditor(nextStarted());
	}

	@Test
	public void grantedEventOpensEditorAndSaveToCalendarPage() {
		shadowOf(app()).grantPermissions(Manifest.permission.WRITE_CALENDAR);
		MainActivity a = start(eventIntent());
		// With the permission already held, no request is made and the editor starts at once.
		assertNull(shadowOf(a).getLastRequestedPermission());
		assertEditor(nextStarted());
		a.setPage(new SaveToCalendarPage(a, event), true);
		// The expected strings are formatted with the same pattern in the default time zone, so
		// they follow whatever zone the test runs in.
		SimpleDateFormat f = new SimpleDateFormat("yyyy.MM.dd HH:mm");
		assertEquals("Bérnap", ((TextView) page(a).findViewById(R.id.et_title)).getText().toString());
		assertEquals(f.format(new Date(1700000000000L)), ((TextView) page(a).findViewById(R.id.et_start)).getText().toString());
		assertEquals(f.format(new Date(1700003600000L)), ((TextView) page(a).findViewById(R.id.et_end)).getText().toString());
		assertTrue(((CheckBox) page(a).findViewById(R.id.cb_all_day)).isChecked());
		page(a).findViewById(R.id.bt_calendar).performClick();
		assertEditor(nextStarted());
	}

	@Test
	public void eventWithNoCalendarAppOpensNothing() {
		shadowOf(app()).grantPermissions(Manifest.permission.WRITE_CALENDAR);
		// With checkActivities on, Robolectric starts only intents that resolve to an activity;
		// none handles the editor here, so nextStarted() stays null and the click must not fail.
		shadowOf(app()).checkActivities(true);
		MainActivity a = start(eventIntent());
		a.setPage(new SaveToCalendarPage(a, event), true);
		page(a).findViewById(R.id.bt_calendar).performClick();
		assertNull(nextStarted());
	}
}
