/*
 * Holds process-wide static state: the Application as a global context, a cached screen size, and
 * one page stack per PAGE_* constant. The static helpers reach Android services through that
 * context, so they work only after onCreate has run.
 */
package hu.jalmetra.pannonwork.app;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.Display;
import android.view.WindowManager;

import hu.jalmetra.pannonwork.page.Page;

import java.util.Stack;

public class App extends Application {
	private static App instance;
	private static int width = 0, height = 0;
	
	// page constants
	public static final int PAGE_INFO = 0;
	public static final int PAGE_OFFERS = 1;
	public static final int PAGE_CONFIRMATIONS = 2;
	public static final int PAGE_NEWS = 3;
	public static final int PAGE_MESSAGEBOARD = 4;
	public static final int PAGE_PROFILE = 5;
	
	/**
	 * Six stacks, indexed by the PAGE_* constants 0 to 5; they stay null until onCreate fills
	 * them.
	 */
	public static Stack<Page>[] pageStacks = new Stack[6];	
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		instance = this;
		
		// initialize page stacks
		for (int i = 0; i < pageStacks.length; i++) {
			pageStacks[i] = new Stack<>();
		}
	}
	
	public static Context getAppContext() {
		return instance;
	}
	
	public static int[] getScreenSize(Context context) {
		// Measured once and then reused, so later calls return the size from the first call.
		if (width != 0 && height != 0) return new int[] {width, height};
		
		Display display = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		width = display.getWidth();
		height = display.getHeight();
		return new int[] {width, height};
	}
	
	public static String getAndroidId() {
		return Settings.Secure.getString(getAppContext().getContentResolver(), 
                Settings.Secure.ANDROID_ID);
	}
	
	public static boolean isOnline() {
		boolean ok = false;
		try {
			ConnectivityManager cm = (ConnectivityManager)getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
			// getActiveNetworkInfo returns null when there is no network; the resulting exception
			// is caught, and false is returned.
			ok = cm.getActiveNetworkInfo().isConnected();
		} catch (Exception e) {}
		return ok;
	}
}
