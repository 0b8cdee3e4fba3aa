/*
 * Shows a page whose only content is the bundled about.html asset rendered in a WebView; refresh
 * does nothing because that content is static.
 */
package hu.jalmetra.pannonwork.page;

import android.webkit.WebView;
import android.widget.LinearLayout;

import hu.jalmetra.pannonwork.R;
import hu.jalmetra.pannonwork.activity.MainActivity;

public class AboutPage extends Page {

	public AboutPage(MainActivity activity) {
		super(activity);

		layout = new LinearLayout(activity);
		activity.getLayoutInflater().inflate(R.layout.page_about, layout);

		WebView wv = (WebView) layout.findViewById(R.id.web_view);
		wv.loadUrl("file:///android_asset/about.html");
	}

	@Override
	public void refresh() {
		
	}

}
