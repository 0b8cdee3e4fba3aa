/*
 * Shows a contact form whose send button opens a mail compose screen prefilled with the form's
 * name, phone and email, and whose phone label opens the dialer with that label's text as the
 * number. Both actions are wired in initUI after the layout is inflated.
 */
package hu.jalmetra.pannonwork.page;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hu.jalmetra.pannonwork.R;
import hu.jalmetra.pannonwork.activity.MainActivity;

public class ContactPage extends Page {
	private RelativeLayout rlSend;
	private EditText etName;
	private EditText etPhone;
	private EditText etEmail;
	private TextView tvPhone;

	public ContactPage(MainActivity activity) {
		super(activity);

		layout = new LinearLayout(activity);
		activity.getLayoutInflater().inflate(R.layout.page_contact, layout);

		initUI();
	}

	private void initUI() {
		rlSend = (RelativeLayout) layout.findViewById(R.id.rl_send);
		etName = (EditText) layout.findViewById(R.id.et_name);
		etPhone = (EditText) layout.findViewById(R.id.et_phone);
		etEmail = (EditText) layout.findViewById(R.id.et_email);
		tvPhone = (TextView) layout.findViewById(R.id.tv_phone);

		tvPhone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dial();
			}
		});

		rlSend.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sendEmail();
			}
		});
	}

	private void sendEmail() {
		// Targets one mail app's compose activity by explicit package and class name instead of
		// letting the system pick a handler.
		Intent gmailIntent = new Intent();
		gmailIntent.setClassName("com.google.android.gm",
				"com.google.android.gm.ComposeActivityGmail");
		gmailIntent.putExtra(Intent.EXTRA_EMAIL,
				new String[] { "office@company.example" });
		gmailIntent.putExtra(Intent.EXTRA_SUBJECT, "tárgy");
		// The body is the three fields joined by newlines, so name, phone and email each sit on
		// their own line; an empty field leaves a blank line.
		gmailIntent.putExtra(Intent.EXTRA_TEXT, etName.getText().toString()
				+ "\n" + etPhone.getText().toString() + "\n"
				+ etEmail.getText().toString());

		try {
			activity.startActivity(gmailIntent);
		} catch (ActivityNotFoundException ex) {
		}
	}

	private void dial() {
		Intent intent = new Intent(Intent.ACTION_DIAL);
		// The number is taken from the displayed label text, so changing that text in the layout
		// changes the number dialed; ACTION_DIAL only prefills the dialer.
		intent.setData(Uri.parse("tel:" + tvPhone.getText().toString()));
		activity.startActivity(intent);
	}

	@Override
	public void refresh() {

	}

}
