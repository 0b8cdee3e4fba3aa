/*
 * Hosts the main screen: a tab bar whose six actions each switch the content area to the top page
 * of one of the stacks in App.pageStacks, and a drop-down menu opened from the menu icon.
 * Navigation pushes pages onto the selected tab's stack through setPage, and Back pops that stack
 * until one page is left, then asks whether to exit. The action bar's selected index picks which
 * stack setPage, onBackPressed and the logout handling work on, so a tab must be selected before a
 * page is shown. When started with an "event" extra, it opens a calendar app's event editor for
 * it, first asking for calendar write permission if needed.
 */
package hu.jalmetra.pannonwork.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import hu.jalmetra.dropdownmenu.MenuWindow;
import hu.jalmetra.pannonwork.R;
import hu.jalmetra.pannonwork.app.App;
import hu.jalmetra.pannonwork.bean.Event;
import hu.jalmetra.pannonwork.bean.MapItem;
import hu.jalmetra.pannonwork.custom.ActionBar;
import hu.jalmetra.pannonwork.custom.BarAction;
import hu.jalmetra.pannonwork.dialog.TwoButtonsDialog;
import hu.jalmetra.pannonwork.menu.MenuHelper;
import hu.jalmetra.pannonwork.page.InfoPage;
import hu.jalmetra.pannonwork.page.LoginPage;
import hu.jalmetra.pannonwork.page.MessagesPage;
import hu.jalmetra.pannonwork.page.MyJobsPage;
import hu.jalmetra.pannonwork.page.NewsPage;
import hu.jalmetra.pannonwork.page.OffersPage;
import hu.jalmetra.pannonwork.page.OnlineRegistrationPage;
import hu.jalmetra.pannonwork.page.Page;
import hu.jalmetra.pannonwork.preferences.Prefs;
import hu.jalmetra.pannonwork.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends Activity {

    /**
     * Request code for the calendar-write permission; onRequestPermissionsResult matches on it.
     */
    public static final int REQUEST_PERMISSION_CALENDAR = 232;
    /**
     * Request code under which onActivityResult expects RESULT_LOGIN or RESULT_LOGOUT as the
     * result code.
     */
    public static final int REQUEST_SETTINGS = 111;
    public static final int RESULT_LOGIN = 112;
    public static final int RESULT_LOGOUT = 113;

    private ActionBar actionBar;
    /**
     * String is the data type each menu item passes to its action.
     */
    private MenuWindow<String> menuWindow;
    /**
     * Content area; setPage and showPage replace its only child with a page layout.
     */
    private LinearLayout root;
    private ImageView ivMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Has to precede setContentView, or Android rejects the feature request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);

        root = (LinearLayout) findViewById(R.id.root);

        actionBar = (ActionBar) findViewById(R.id.actionbar);
        //menu
        ivMenu = (ImageView) findViewById(R.id.iv_menu);
        // The menu icon is the anchor: show() places the popup below it.
        menuWindow = new MenuWindow<String>(this, ivMenu);
        // setMenu builds the rows and their click handlers at once, so the menu is ready before
        // the first tap.
        menuWindow.setMenu(MenuHelper.getMenu(this));
        ivMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuWindow.show();
            }
        });

        // Also fills the page stacks and shows the info page.
        initActionBar();

        Intent intent = getIntent();
        if (intent != null) {
            // The event arrives as a JSON string extra; without it the activity just opens on the
            // info tab.
            String jsonEvent = intent.getStringExtra("event");
            if (jsonEvent != null) {
                Event event = Utils.getEvent(jsonEvent);
                if (event != null) {
                    // Without WRITE_CALENDAR the request is made here and the calendar is opened
                    // later from onRequestPermissionsResult if the user grants it.
                    if (hasCalendarPermission()) {
                        goToCalendar(event);
                    } else {
                        requestCalendarPermission();
                    }
                }
            }
        }
    }

    private void goToCalendar(Event event) {
        Intent intent = new Intent(Intent.ACTION_EDIT);
        intent.setType("vnd.android.cursor.item/event");
        // The calendar extras take epoch milliseconds, so the stored dates are multiplied by 1000L
        // in long arithmetic; a value of 1500 becomes 1500000.
        intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, event.getStartDate() * 1000L);
        intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, event.getEndDate() * 1000L);
        intent.putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, event.isAllDay());
        intent.putExtra(CalendarContract.Events.TITLE, event.getTitle());
        intent.putExtra(CalendarContract.Events.DESCRIPTION, event.getDescription());
        // If no app handles the intent, the exception is caught and ignored and the activity stays
        // as it was.
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
        }
    }

    private boolean hasCalendarPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestCalendarPermission() {
        // The answer arrives asynchronously in onRequestPermissionsResult with
        // REQUEST_PERMISSION_CALENDAR.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_CALENDAR}, REQUEST_PERMISSION_CALENDAR);
    }

    /**
     * Init the main page
     */
    private void initActionBar() {
        actionBar = (ActionBar) findViewById(R.id.actionbar);
        // Each action shows the top page of its tab's stack, refreshing it, and does nothing while
        // that stack is empty.
        actionBar.addAction(new BarAction(getString(R.string.info), new Runnable() {

            @Override
            public void run() {
                if (!App.pageStacks[App.PAGE_INFO].isEmpty()) {
                    setPage(App.pageStacks[App.PAGE_INFO].peek(), true);
                }
            }
        }));

        actionBar.addAction(new BarAction(getString(R.string.offers), new Runnable() {

            @Override
            public void run() {
                if (!App.pageStacks[App.PAGE_OFFERS].isEmpty()) {
                    setPage(App.pageStacks[App.PAGE_OFFERS].peek(), true);
                }
            }
        }));

        actionBar.addAction(new BarAction(getString(R.string.confirmations), new Runnable() {
            @Override
            public void run() {
                if (!App.pageStacks[App.PAGE_CONFIRMATIONS].isEmpty()) {
                    setPage(App.pageStacks[App.PAGE_CONFIRMATIONS].peek(), true);
                }
            }
        }));
        actionBar.addAction(new BarAction(getString(R.string.news), new Runnable() {
            @Override
            public void run() {
                if (!App.pageStacks[App.PAGE_NEWS].isEmpty()) {
                    setPage(App.pageStacks[App.PAGE_NEWS].peek(), true);
                }
            }
        }));
        actionBar.addAction(new BarAction(getString(R.string.messageboard), new Runnable() {
            @Override
            public void run() {
                if (!App.pageStacks[App.PAGE_MESSAGEBOARD].isEmpty()) {
                    setPage(App.pageStacks[App.PAGE_MESSAGEBOARD].peek(), true);
                }
            }
        }));
        actionBar.addAction(new BarAction(getString(R.string.profil), new Runnable() {
            @Override
            public void run() {
                if (!App.pageStacks[App.PAGE_PROFILE].isEmpty()) {
                    setPage(App.pageStacks[App.PAGE_PROFILE].peek(), true);
                }
            }
        }));

        List<MapItem> markerPoints = new ArrayList<>();
        MapItem item = new MapItem("haza", "1000 Sampletown, Example utca 1.", R.drawable.marker);
        markerPoints.add(item);
        // The stacks live in App, not in the activity, so a new activity first drops the pages of
        // an earlier one. Tabs 2, 4 and 5 show the login page when no user id is stored.
        for (int i = 0; i < App.pageStacks.length; i++)
            App.pageStacks[i].clear();
        // Each stack gets exactly one root page, so Back on a fresh tab leads straight to the exit
        // dialog.
        App.pageStacks[App.PAGE_INFO].push(new InfoPage(this));
        App.pageStacks[App.PAGE_OFFERS].push(new OffersPage(this));
        App.pageStacks[App.PAGE_CONFIRMATIONS].push(Prefs.getUserId(this) == null ? new LoginPage(this) : new MyJobsPage(this));
        App.pageStacks[App.PAGE_NEWS].push(new NewsPage(this));
        App.pageStacks[App.PAGE_MESSAGEBOARD].push(Prefs.getUserId(this) == null ? new LoginPage(this) : new MessagesPage(this));
        App.pageStacks[App.PAGE_PROFILE].push(Prefs.getUserId(this) == null ? new LoginPage(this) : new OnlineRegistrationPage(this));

        // The tab must be selected before setPage, because setPage checks the stack of the
        // selected index; the info page is already on that stack, so it is not pushed twice.
        actionBar.select(App.PAGE_INFO);
        actionBar.setEnabled(true);
        // Shown without refresh on first display, unlike the tab actions.
        setPage(App.pageStacks[App.PAGE_INFO].peek(), false);
    }

    /**
     * Passing null removes the listener, so taps on the menu icon stop opening the popup until
     * this is called with true.
     */
    public void setMenuEnabled(boolean enabled) {
        ivMenu.setOnClickListener(enabled ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuWindow.show();
            }
        } : null);

    }

    @Override
    public void onBackPressed() {

        // Back works per tab: only the stack of the currently selected tab is popped.
        int index = actionBar.getSelectedIndex();
        // With more than one page, pop the current one and show the previous, refreshed; the root
        // page is never popped here.
        if (App.pageStacks[index].size() > 1) {
            App.pageStacks[index].pop();
            setPage(App.pageStacks[index].peek(), true);
        } else {
            //Show dialog
            TwoButtonsDialog d = new TwoButtonsDialog(MainActivity.this) {

                @Override
                public void onPositive() {
                    // Confirming terminates the app's own process immediately.
                    android.os.Process.killProcess(android.os.Process.myPid());
                }

                @Override
                public void onNegative() {
                }
            }.setNegativeText(getString(R.string.no)).setPositiveText(getString(R.string.ok)).setMessage(getString(R.string.want_to_exit)).setTitle(getString(R.string.exit));
            d.show();
        }
    }

    /**
     * Shows the specified page
     *
     * @param page    the page to display
     * @param refresh refreshes the page if true
     */
    public void setPage(Page page, boolean refresh) {
        // A null root or page makes this a no-op.
        if (root != null && page != null) {
            root.removeAllViews();
            root.addView(page.getLayout());
            // The page is pushed onto the selected tab's stack only if absent, so re-showing a
            // stacked page such as a tab's top never duplicates it, while a new page becomes the
            // top that Back later pops.
            if (!App.pageStacks[actionBar.getSelectedIndex()].contains(page))
                App.pageStacks[actionBar.getSelectedIndex()].push(page);
            if (refresh)
                page.refresh();
        }
    }

	/**
     * Shows the specified page
     *
     * @param page    the page to display
     * @param refresh refreshes the page if true
     */
    public void showPage(Page page, boolean refresh) {
        // Like setPage but leaves every stack untouched, so Back acts on the selected tab's stack
        // as if this page had not been shown.
        if (root != null && page != null) {
            root.removeAllViews();
            root.addView(page.getLayout());
            if (refresh)
                page.refresh();
        }
    }

    /**
     * Set the selectedIndex, don't set the actual page
     *
     * @param pageIndex to select
     */
    public void pageTo(int pageIndex) {
        // Only the highlighted tab changes; the content area keeps its page, but later setPage and
        // Back calls use the new index.
        if (actionBar != null)
            actionBar.select(pageIndex);
    }

    public int getSelectedPage() {
        return actionBar.getSelectedIndex();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // Only results from the settings screen are handled; other request codes fall through.
            case REQUEST_SETTINGS:
                switch (resultCode) {
                    // After login only the confirmations tab is selected; its stack and the
                    // displayed page are not changed here.
                    case RESULT_LOGIN:
                        pageTo(App.PAGE_CONFIRMATIONS);
                        break;
                    case RESULT_LOGOUT:
                        // After logout, tabs 2, 4 and 5 are reset to a single login page.
                        App.pageStacks[App.PAGE_CONFIRMATIONS].clear();
                        App.pageStacks[App.PAGE_CONFIRMATIONS].push(new LoginPage(this));
                        App.pageStacks[App.PAGE_MESSAGEBOARD].clear();
                        App.pageStacks[App.PAGE_MESSAGEBOARD].push(new LoginPage(this));
                        App.pageStacks[App.PAGE_PROFILE].clear();
                        App.pageStacks[App.PAGE_PROFILE].push(new LoginPage(this));
                        // Re-shows the selected tab's top page, which is the new login page when
                        // that tab was one of the three reset ones.
                        setPage(App.pageStacks[getSelectedPage()].peek(), false);
                        // The drop-down is rebuilt from MenuHelper after logout.
                        refreshMenu();
                        break;
                }
                break;
        }
    }

    public void refreshMenu() {
        menuWindow.setMenu(MenuHelper.getMenu(this));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_PERMISSION_CALENDAR:
                // An empty result array, as after an interrupted request, or a denial leaves the
                // calendar closed.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // The event is parsed again from the launching intent, the same way onCreate
                    // does.
                    Intent intent = getIntent();
                    if (intent != null) {
                        String jsonEvent = intent.getStringExtra("event");
                        if (jsonEvent != null) {
                            Event event = Utils.getEvent(jsonEvent);
                            if (event != null) {
                                goToCalendar(event);
                            }
                        }
                    }
                }
                break;
        }
    }
}
