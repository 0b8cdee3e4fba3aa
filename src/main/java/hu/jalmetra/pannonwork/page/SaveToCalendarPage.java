/*
 * Shows one Event's title, start, end and all-day flag in form fields and lets the user hand that
 * event to a calendar app. The constructor stores the event, inflates the layout and builds the
 * date formatter before initUI binds the views and buttons; refresh fills the fields from the
 * Event, and goToCalendar builds an ACTION_EDIT intent from the Event itself, not from the form
 * fields. Cancel leaves through the activity's back handling.
 */
package hu.jalmetra.pannonwork.page;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import hu.jalmetra.pannonwork.R;
import hu.jalmetra.pannonwork.activity.MainActivity;
import hu.jalmetra.pannonwork.bean.Event;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SaveToCalendarPage extends Page {

    private Event event;

    private EditText etTitle, etStart, etEnd;
    private CheckBox cbAllDay;

    private Button btCalendar, btCancel;

    /**
     * Built once in the constructor and reused for both time fields on every refresh.
     */
    private SimpleDateFormat dateFormat;

    public SaveToCalendarPage(MainActivity activity, Event event) {
        super(activity);

        this.event = event;

        layout = new LinearLayout(activity);
        activity.getLayoutInflater().inflate(R.layout.page_save_to_calendar, layout);

        // The pattern gives a four-digit year, month and day separated by dots, then a 24-hour
        // time, using the device's default locale and time zone.
        dateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm");

        initUI();
    }

    private void initUI() {
        btCalendar = (Button) findViewById(R.id.bt_calendar);
        btCancel = (Button) findViewById(R.id.bt_cancel);

        etTitle = (EditText) findViewById(R.id.et_title);
        etStart = (EditText) findViewById(R.id.et_start);
        etEnd = (EditText) findViewById(R.id.et_end);
        cbAllDay = (CheckBox) findViewById(R.id.cb_all_day);

        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel acts like the back key, so leaving the page follows the activity's usual
                // back handling.
                activity.onBackPressed();
            }
        });

        btCalendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToCalendar();
            }
        });
    }

    private void goToCalendar() {
        Intent intent = new Intent(Intent.ACTION_EDIT);
        // This MIME type together with ACTION_EDIT asks a calendar app to open its editor for a
        // single event prefilled from the extras below.
        intent.setType("vnd.android.cursor.item/event");
        // event times are stored in seconds, the calendar expects milliseconds
        intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, event.getStartDate() * 1000L);
        intent.putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, event.isAllDay());
        // Same seconds-to-milliseconds step as the begin time; the long literal keeps the product
        // in long arithmetic, so an end of 3600 seconds becomes 3600000 ms.
        intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, event.getEndDate() * 1000L);
        intent.putExtra(CalendarContract.Events.TITLE, event.getTitle());
        intent.putExtra(CalendarContract.Events.DESCRIPTION, event.getDescription());

        // With no app that handles this intent, the tap does nothing.
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
        }
    }

    @Override
    public void refresh() {
        etTitle.setText(event.getTitle());
        // Date takes milliseconds, so the stored seconds are scaled first; a start of 90 becomes
        // 90000 ms, which formats as ninety seconds past the epoch in local time.
        etStart.setText(dateFormat.format(new Date(event.getStartDate() * 1000L)));
        etEnd.setText(dateFormat.format(new Date(event.getEndDate() * 1000L)));
        cbAllDay.setChecked(event.isAllDay());
    }
}
