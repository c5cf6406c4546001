/*
 * Drives the app-list page of the launcher under Robolectric. Each test registers four fake
 * launchable apps with the shadow package manager, starts the activity as Home does and moves to
 * page 1. The helpers idle the main looper before reading the grid, so posted rebinds and layouts
 * have run. The tests cover sorting and reloading on resume, search filtering with the empty
 * placeholder, tapping to launch, long-pressing for app details, and how the span count follows
 * the grid width.
 */
package sylelio.taufiq.verticher.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import sylelio.taufiq.verticher.R;
import sylelio.taufiq.verticher.component.AutofitGridLayoutManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sylelio.taufiq.verticher.activity.MainActivityTest.idle;

@RunWith(RobolectricTestRunner.class)
public class AppFragmentTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private RecyclerView grid;
    private EditText search;

    @Before
    public void openTheAppPage() {
        // The mixed case is deliberate: "app" comes after "Zoom" in the expected order, and "cam"
        // matches both "Camera" and "WebCam".
        for (String label : new String[] {"Zoom", "app", "Camera", "WebCam"}) {
            addApp(label);
        }
        // A person reaches the page by touch; out of touch mode a cleared focus comes back at once.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        controller = MainActivityTest.start();
        activity = controller.get();
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(1, false);
        grid = activity.findViewById(R.id.recyclerViewApp);
        search = activity.findViewById(R.id.editTextSearchApps);
    }

    private static void addApp(String label) {
        ResolveInfo app = new ResolveInfo();
        app.nonLocalizedLabel = label;
        app.activityInfo = new ActivityInfo();
        app.activityInfo.applicationInfo = new ApplicationInfo();
        // Package and application share one name, e.g. "WebCam" gives com.example.webcam with
        // activity com.example.webcam.Main, which the launch and details tests check.
        app.activityInfo.packageName = app.activityInfo.applicationInfo.packageName = "com.example." + label.toLowerCase();
        app.activityInfo.name = app.activityInfo.packageName + ".Main";
        // Registered for MAIN with LAUNCHER; an app added after start shows only once the page
        // reloads, as the first test checks by pausing and resuming.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), app);
    }

    private List<String> shownNames() {
        idle();
        List<String> names = new ArrayList<>();
        // grid.isShown() is part of the loop test, so a hidden grid reads as an empty list; child
        // 1 of each row is taken as its name text.
        for (int i = 0; grid.isShown() && i < grid.getChildCount(); i++) {
            names.add(((TextView) ((ViewGroup) grid.getChildAt(i)).getChildAt(1)).getText().toString());
        }
        return names;
    }

    /**
     * Counts laid-out children, so position 0 is the first row in shown order: Camera, then
     * WebCam, then Zoom.
     */
    private View row(int position) {
        idle();
        return grid.getChildAt(position);
    }

    @Test
    public void listsLaunchableAppsSortedWithoutTheLauncherAndReloadsOnResume() {
        // Plain string order puts capitals first, so lowercase "app" ends the list.
        assertEquals(Arrays.asList("Camera", "WebCam", "Zoom", "app"), shownNames());
        assertNotNull(((ImageView) row(0).findViewById(R.id.imageViewAppIcon)).getDrawable());

        controller.pause();
        addApp("Browser");
        controller.resume();
        assertEquals(Arrays.asList("Browser", "Camera", "WebCam", "Zoom", "app"), shownNames());
    }

    @Test
    public void searchFiltersSwapsInThePlaceholderAndSurvivesAReload() {
        View empty = activity.findViewById(R.id.frameLayoutEmpty);
        search.setText("cam");
        assertEquals(Arrays.asList("Camera", "WebCam"), shownNames());
        search.setText("");
        assertEquals(4, shownNames().size());
        search.setText("nothing");
        assertTrue(shownNames().isEmpty());
        assertTrue(empty.isShown());
        search.setText("");
        assertFalse(empty.isShown());

        search.setText("CAM");
        // The filter text "CAM" outlives the reload and still matches without regard to case,
        // giving the same two apps as "cam".
        controller.pause().resume();
        assertEquals(Arrays.asList("Camera", "WebCam"), shownNames());

        search.requestFocus();
        InputMethodManager inputMethodManager = activity.getSystemService(InputMethodManager.class);
        inputMethodManager.showSoftInput(search, 0);
        // The search action must both hide the keyboard and take focus from the field.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertFalse(shadowOf(inputMethodManager).isSoftInputVisible());
        assertFalse(search.hasFocus());
    }

    @Test
    public void tapLaunchesTheAppOrSaysItIsNotFound() {
        row(0).performClick();
        Intent launch = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.example.camera", launch.getComponent().getPackageName());
        assertEquals("com.example.camera.Main", launch.getComponent().getClassName());
        // Exactly these two flags, with nothing else set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED, launch.getFlags());

        // The made-up apps have no activity that Android could start.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        row(1).performClick();
        assertEquals(activity.getString(R.string.app_not_found), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void longPressOpensTheAppDetailsAlone() {
        // A finger held on the row past the long-press timeout, then lifted.
        View row = row(2);
        long down = SystemClock.uptimeMillis();
        // Point (1, 1) lies inside the row; the down time and the event time are equal for the
        // press.
        row.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Advancing the looper's clock by a full second lets the long-press callback fire before
        // the finger lifts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        row.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:com.example.zoom", details.getDataString());
        // No second start: the lift after the long press must not also launch Zoom.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void gridSpansFollowItsWidthAndKeepAtLeastOne() {
        idle();
        // Pixels to dp: at xxhdpi the density is 3, so a 960 px grid is 320 dp.
        float widthDp = grid.getWidth() / activity.getResources().getDisplayMetrics().density;
        // Columns are 64 dp here, and the int division floors, so 320 dp gives 5 spans.
        assertEquals((int) widthDp / 64, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());

        // When the column width is 1000, the span count must stay at one, the least the manager
        // allows.
        GridLayoutManager wide = new AutofitGridLayoutManager(activity, 1000);
        grid.setLayoutManager(wide);
        idle();
        assertEquals(1, wide.getSpanCount());

        // A width of 0 falls back to 48 dp columns, so 320 dp gives 6 spans.
        GridLayoutManager fallback = new AutofitGridLayoutManager(activity, 0);
        grid.setLayoutManager(fallback);
        idle();
        assertEquals((int) widthDp / 48, fallback.getSpanCount());
    }
}
