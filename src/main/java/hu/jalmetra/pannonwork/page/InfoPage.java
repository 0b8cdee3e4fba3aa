/*
 * Shows a menu page whose four clickable views lead elsewhere: three show a freshly built page
 * (about, offices, contact) through the activity's setPage, and the URL label opens a browser at
 * the address held in the url_action string resource. No state is kept beyond the bound views, and
 * refresh does nothing.
 */
package hu.jalmetra.pannonwork.page;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hu.jalmetra.pannonwork.R;
import hu.jalmetra.pannonwork.activity.MainActivity;

public class InfoPage extends Page {
	private RelativeLayout rlAboutUs;
	private RelativeLayout rlOffices;
	private RelativeLayout rlContact;
	private TextView tvUrl;

	public InfoPage(MainActivity activity) {
		super(activity);

		layout = new LinearLayout(activity);
		activity.getLayoutInflater().inflate(R.layout.page_info, layout);

		initUI();
	}

	private void initUI() {
		rlAboutUs = (RelativeLayout) layout.findViewById(R.id.rl_about_us);
		rlOffices = (RelativeLayout) layout.findViewById(R.id.rl_offices);
		rlContact = (RelativeLayout) layout.findViewById(R.id.rl_contact);
		tvUrl = (TextView) layout.findViewById(R.id.tv_url);

		rlAboutUs.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each click constructs a new page instance instead of reusing one; the about page
				// is the only one here passed false as setPage's second argument.
				activity.setPage(new AboutPage(activity), false);
			}
		});

		rlOffices.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				activity.setPage(new OfficesPage(activity), true);
			}
		});

		rlContact.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				activity.setPage(new ContactPage(activity), true);
			}
		});

		tvUrl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.url_action)));
				activity.startActivity(i);
			}
		});
	}

	@Override
	public void refresh() {

	}

}
