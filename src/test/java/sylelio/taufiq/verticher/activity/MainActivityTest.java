/*
 * Checks the launcher's main activity under Robolectric: the pager, the clock and battery texts,
 * the wallpaper, and the return to the home page. start and idle are shared with the other test
 * classes. start builds the activity as Home does and runs it to the resumed state, and idle
 * drains the main looper so posted rebinds and broadcasts take effect. A nested shadow records
 * wallpaper offsets so that paging can be checked.
 */
package sylelio.taufiq.verticher.activity;

import android.app.WallpaperManager;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import sylelio.taufiq.verticher.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Starts the launcher as Android does when Home is pressed.
     */
    static ActivityController<MainActivity> start() {
        // setup runs create, start and resume and makes the activity visible, so pages and
        // receivers exist when it returns.
        return Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup();
    }

    public static void idle() {
        // Runs the tasks that are due on the main looper, including the rebinds that bindings
        // post.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startsOnTheHomePage() {
        MainActivity activity = start().get();
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.viewPager)).getCurrentItem());
        assertTrue(activity.findViewById(R.id.textViewBattery).isShown());
        // The app page exists even though page 0 is shown, because the pager also builds the
        // neighbouring page.
        assertNotNull(activity.findViewById(R.id.recyclerViewApp));
    }

    @Test
    public void clockShowsTheTimeAtOnceAndOnEachTick() {
        MainActivity activity = start().get();
        assertClockShowsNow(activity);
        for (int id : new int[] {R.id.textViewTime, R.id.textViewAmpm, R.id.textViewDate}) {
            ((TextView) activity.findViewById(id)).setText("");
        }
        activity.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        idle();
        assertClockShowsNow(activity);
    }

    private static void assertClockShowsNow(MainActivity activity) {
        Date now = new Date();
        assertEquals(new SimpleDateFormat("h:mm", Locale.US).format(now), text(activity, R.id.textViewTime));
        assertEquals(new SimpleDateFormat("a", Locale.US).format(now), text(activity, R.id.textViewAmpm));
        // The expected texts use US patterns: the hour without a leading zero plus minutes, AM or
        // PM alone, then the full weekday and month with the day number.
        assertEquals(new SimpleDateFormat("EEEE, MMMM d", Locale.US).format(now), text(activity, R.id.textViewDate));
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void batteryShowsTheLevelAndTheReceiversGoWithTheActivity() {
        ActivityController<MainActivity> controller = start();
        MainActivity activity = controller.get();
        activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 42));
        idle();
        // The level extra is shown with a percent sign and no scaling; the second level, 7, checks
        // that the text updates again.
        assertEquals("42%", text(activity, R.id.textViewBattery));
        activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 7));
        idle();
        assertEquals("7%", text(activity, R.id.textViewBattery));

        controller.pause().stop().destroy();
        // After destroy no receiver for the minute tick remains, so the activity has unregistered
        // it.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication())
                .getReceiversForIntent(new Intent(Intent.ACTION_TIME_TICK)).isEmpty());
    }

    @Test
    public void longPressPicksTheWallpaperAndPagingPansIt() {
        MainActivity activity = start().get();
        activity.findViewById(R.id.constraintLayoutContainer).performLongClick();
        assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(activity).getNextStartedActivity().getAction());

        // Set to -1 first, so a value of 1 below can only come from the paging call.
        RecordingWallpaperManager.xOffset = -1;
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(1, false);
        // Page 1 of two is the right end, offset 1.0.
        assertEquals(1f, RecordingWallpaperManager.xOffset, 0f);
    }

    @Test
    public void backAndHomeReturnToTheHomePageAndHideTheKeyboard() {
        ActivityController<MainActivity> controller = start();
        MainActivity activity = controller.get();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // On the home page, back leaves the pager where it is.
        activity.onBackPressed();
        assertEquals(0, pager.getCurrentItem());

        pager.setCurrentItem(1, false);
        EditText search = activity.findViewById(R.id.editTextSearchApps);
        search.requestFocus();
        InputMethodManager inputMethodManager = activity.getSystemService(InputMethodManager.class);
        inputMethodManager.showSoftInput(search, 0);
        // Back from the app page with the keyboard up: a single press must return home, hide the
        // keyboard and take focus from the search field.
        activity.onBackPressed();
        assertEquals(0, pager.getCurrentItem());
        assertFalse(shadowOf(inputMethodManager).isSoftInputVisible());
        assertFalse(search.hasFocus());

        pager.setCurrentItem(1, false);
        // A new Home intent, as when Home is pressed while the launcher is running, also returns
        // to page 0.
        controller.newIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
        assertEquals(0, pager.getCurrentItem());
    }

    /**
     * Keeps the last horizontal wallpaper offset. It stands in for Robolectric's own shadow, which
     * fails to load on SDK 35 (it names SDK 36's WallpaperDescription), so robolectric.properties
     * sets it for every test.
     */
    @Implements(WallpaperManager.class)
    public static class RecordingWallpaperManager {
        /**
         * Static so the test can read what the manager instance wrote; it carries over between
         * tests, so a test resets it before use.
         */
        static float xOffset;

        @Implementation
        protected void setWallpaperOffsets(IBinder windowToken, float xOffset, float yOffset) {
            // Only the horizontal offset is kept; the token and the vertical offset are dropped.
            RecordingWallpaperManager.xOffset = xOffset;
        }
    }
}
