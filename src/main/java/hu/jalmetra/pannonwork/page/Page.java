/*
 * Base for the app's screens: holds the hosting activity and a root layout that each subclass
 * builds, while refresh reloads the content.
 */
package hu.jalmetra.pannonwork.page;

import android.view.View;
import android.widget.LinearLayout;

import hu.jalmetra.pannonwork.activity.MainActivity;

public abstract class Page {
	
	protected MainActivity activity;
	protected LinearLayout layout;
	
	public Page(MainActivity activity) {
		this.activity = activity;
		
	}

	public abstract void refresh();

	public LinearLayout getLayout() {
		return layout;
	}
	
	/**
	 * Returns null until a subclass has assigned the layout.
	 */
	protected View findViewById(int id) {
		return layout != null ? layout.findViewById(id) : null;
	}
}
