/*
 * Builds a static page of seven text views. The first shows HTML-formatted text from a string
 * resource, and the other six each show one entry of a string array drawn with a custom bullet
 * span in the red button color. The constructor inflates the layout and reads the array before
 * calling initUI, which binds the views and then calls formatText to fill them, so the array must
 * be loaded first. refresh does nothing.
 */
package hu.jalmetra.pannonwork.page;

import android.app.Activity;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.widget.LinearLayout;
import android.widget.TextView;

import hu.jalmetra.pannonwork.R;
import hu.jalmetra.pannonwork.activity.MainActivity;
import hu.jalmetra.pannonwork.custom.MyBulletSpan;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AboutUsPage extends Page {
	/**
	 * Entries from the interestings string array; formatText reads indexes 0 to 5, so the array
	 * needs at least six items or an ArrayIndexOutOfBoundsException is thrown.
	 */
	private String[] texts;
	private TextView tv1;
	private TextView tv2;
	private TextView tv3;
	private TextView tv4;
	private TextView tv5;
	private TextView tv6;
	private TextView tv7;

	public AboutUsPage(MainActivity activity) {
		super(activity);

		layout = new LinearLayout(activity);
		activity.getLayoutInflater().inflate(R.layout.page_about_us, layout);

		texts = activity.getResources().getStringArray(R.array.interestings);


		initUI();

	}

	private String readTextFromResource(int resourceID, Activity activity) {
		InputStream raw = activity.getResources().openRawResource(resourceID);
		ByteArrayOutputStream stream = new ByteArrayOutputStream();

		int i;
		try {
			i = raw.read();
			while (i != -1) {
				stream.write(i);
				i = raw.read();
			}
			raw.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return stream.toString();
	}

	private void initUI() {
		tv1 = (TextView) layout.findViewById(R.id.tv1);
		tv2 = (TextView) layout.findViewById(R.id.tv2);
		tv3 = (TextView) layout.findViewById(R.id.tv3);
		tv4 = (TextView) layout.findViewById(R.id.tv4);
		tv5 = (TextView) layout.findViewById(R.id.tv5);
		tv6 = (TextView) layout.findViewById(R.id.tv6);
		tv7 = (TextView) layout.findViewById(R.id.tv7);

		formatText();
	}

	private void formatText() {
		int color = activity.getResources().getColor(R.color.red_button);
		// Gap passed to each bullet span alongside the color; the same pair is used for all six
		// bullets.
		int gapWidth = 10;

		tv1.setText(Html.fromHtml(activity.getResources().getString(R.string.about_us1)));

		// The span end is length minus one and exclusive, so for a 12-character entry it covers
		// offsets 0 to 10; EXCLUSIVE_INCLUSIVE lets text inserted at the span's end join the span.
		SpannableString ss = new SpannableString(texts[0]);
		ss.setSpan(new MyBulletSpan(color, gapWidth), 0, texts[0].length() - 1,
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		tv2.setText(ss);

		SpannableString ss1 = new SpannableString(texts[1]);
		ss1.setSpan(new MyBulletSpan(color, gapWidth), 0, texts[1].length() - 1,
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		tv3.setText(ss1);

		SpannableString ss2 = new SpannableString(texts[2]);
		ss2.setSpan(new MyBulletSpan(color, gapWidth), 0, texts[2].length() - 1,
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		tv4.setText(ss2);

		SpannableString ss3 = new SpannableString(texts[3]);
		ss3.setSpan(new MyBulletSpan(color, gapWidth), 0, texts[3].length() - 1,
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		tv5.setText(ss3);

		SpannableString ss4 = new SpannableString(texts[4]);
		ss4.setSpan(new MyBulletSpan(color, gapWidth), 0, texts[4].length() - 1,
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		tv6.setText(ss4);

		SpannableString ss5 = new SpannableString(texts[5]);
		ss5.setSpan(new MyBulletSpan(color, gapWidth), 0, texts[5].length() - 1,
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		tv7.setText(ss5);

	}

	@Override
	public void refresh() {

	}

}
