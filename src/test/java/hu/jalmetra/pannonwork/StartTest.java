/*
 * Checks the first screen after start(): the action bar's first child holds six tabs with titles
 * in order, tab 0 is selected, the Info stack's top InfoPage is the shown layout, and the menu
 * icon exists.
 */
package hu.jalmetra.pannonwork;

import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

import hu.jalmetra.pannonwork.activity.MainActivity;
import hu.jalmetra.pannonwork.app.App;
import hu.jalmetra.pannonwork.page.InfoPage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTest {

	@Test
	public void startShowsSixTabsAndTheInfoPage() {
		MainActivity activity = start();
		ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.actionbar)).getChildAt(0);
		String[] titles = { "Infó", "Ajánlatok", "Visszaigazolások", "Hírek", "Üzenőfal", "Profil" };
		assertEquals(titles.length, tabs.getChildCount());
		for (int i = 0; i < titles.length; i++) {
			// Titles are read from each tab's tv in order, so a reordered or renamed tab fails
			// here.
			assertEquals(titles[i], ((TextView) tabs.getChildAt(i).findViewById(R.id.tv)).getText().toString());
		}
		assertEquals(0, activity.getSelectedPage());
		assertTrue(App.pageStacks[App.PAGE_INFO].peek() instanceof InfoPage);
		assertEquals(App.pageStacks[App.PAGE_INFO].peek().getLayout(), page(activity));
		assertNotNull(activity.findViewById(R.id.iv_menu));
	}
}
