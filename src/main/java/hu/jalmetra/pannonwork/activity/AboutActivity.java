/*
 * Shows a portrait, title-less about screen whose version label reads the version string resource,
 * a line break, then the installed package's versionName.
 */
package hu.jalmetra.pannonwork.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import hu.jalmetra.pannonwork.R;

public class AboutActivity extends Activity
{

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// Must come before setContentView, since Android refuses window features requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_about);
		
		TextView tv = (TextView)findViewById(R.id.lblVersion);
		
		PackageManager pm = getPackageManager();
		try
		{
			// If the package lookup throws, the label keeps its layout text and the trace is only
			// printed.
			PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
			tv.setText(getString(R.string.version) + "\n" + pi.versionName);
		} catch (NameNotFoundException e)
		{
			e.printStackTrace();
		}
	}

}
