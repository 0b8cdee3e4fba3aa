/*
 * A run that prints output and checks nothing. It starts the in-process AgencyServer and launches
 * MainActivity with the package's launcher intent on a 360x640 dp xhdpi screen. It then prints
 * every visible non-empty text and saves the drawn window as a PNG. Native graphics mode is what
 * makes draw produce real pixels.
 */
package hu.jalmetra.pannonwork;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import agency.AgencyServer;
import hu.jalmetra.pannonwork.activity.MainActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android does (App, then the launcher activity) against the server stand-in,
 * prints the texts on the screen and saves a screenshot to target/launch.png.
 * Run with: mvn test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

	@Test
	public void start() throws Exception {
		// The server starts before the activity so the app's first requests can reach it, and the
		// finally block stops it even if drawing fails.
		AgencyServer server = AgencyServer.start();
		try {
			Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
					.getLaunchIntentForPackage("hu.jalmetra.pannonwork");
			MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
			// Drains the main-looper work posted during setup before the screen is read.
			shadowOf(Looper.getMainLooper()).idle();
			View screen = activity.getWindow().getDecorView();
			printTexts(screen);
			// setup has laid out the decor view, so its size follows the configured screen:
			// 360x640 dp at xhdpi is 720x1280 pixels.
			Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
			screen.draw(new Canvas(bitmap));
			// The path is relative, so it resolves against the working directory, and the target
			// folder must already exist there or the stream fails to open.
			File png = new File("target/launch.png");
			try (FileOutputStream out = new FileOutputStream(png)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("screenshot: " + png.getAbsolutePath());
		} finally {
			server.stop();
		}
	}

	/**
	 * A depth-first walk. A view that is not VISIBLE is skipped along with all its children, so
	 * texts under a GONE or INVISIBLE parent never print.
	 */
	private static void printTexts(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
