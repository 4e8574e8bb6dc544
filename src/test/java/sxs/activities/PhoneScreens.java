package sxs.activities;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Delayed;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.util.ReflectionHelpers;

import sxs.activities.helpers.SxsLocationHelper;
import sxs.activities.you.upgrade.BaseUpgradeActivity;
import sxs.threading.SxsThreadHelper;

import com.zenrotor.R;

/**
 * Test support for the phone screens: starts SxsNavigationActivity (the launcher) and waits for
 * the app's background threads and main-thread posts.
 */
public final class PhoneScreens {
    private PhoneScreens() {
    }

    public static SxsNavigationActivity start(Intent intent) {
        // setup takes the activity through create, start and resume and makes it visible.
        ActivityController<SxsNavigationActivity> controller = Robolectric.buildActivity(SxsNavigationActivity.class, intent);
        return controller.setup().get();
    }

    /** Starts the launcher as the home screen does. */
    public static SxsNavigationActivity start() {
        return start(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SxsNavigationActivity.class));
    }

    /** Waits (up to 60 s, returning as soon as it holds) while the main looper runs. */
    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // The deadline is wall-clock time.
        long end = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < end) {
            // The main looper's clock moves only when told: 50 ms of app time per real 50 ms.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            // The condition is checked after each run of the looper, so the posts it waits on have
            // had their turn.
            if (condition.getAsBoolean()) {
                return;
            }
            // Real time for the background threads, which the looper's clock does not move.
            Thread.sleep(50);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /**
     * Robolectric runs every test in one process and keeps the app's statics: the worker pools of
     * SxsThreadHelper go on running (and scheduling) one test's work into the next, where it
     * reaches the next test's app through SxsApplication.getInstance() (e.g. stops its GPS
     * updates), and SxsLocationHelper stays bound to the earlier test's location service. Waits
     * (up to 15 s) until the pools run nothing and hold nothing due within 5 s, drops the work
     * scheduled later, as the end of the app's process would, lets the next use of the
     * location helper bind afresh and drops the SKUs that the upgrade screens and the launcher
     * keep in statics, so that the next test's screens load them from its own store.
     */
    public static void settle() throws InterruptedException {
        // These private fields are read by name, so renaming them in SxsThreadHelper breaks this
        // at run time.
        ScheduledThreadPoolExecutor[] pools = {
                ReflectionHelpers.getStaticField(SxsThreadHelper.class, "_promptExecutorService"),
                ReflectionHelpers.getStaticField(SxsThreadHelper.class, "_requestExecutorService")};
        long start = System.currentTimeMillis();
        // After 15 s the loop gives up without an error and carries on.
        while (busy(pools) && System.currentTimeMillis() < start + 15000) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        for (ScheduledThreadPoolExecutor pool : pools)
            pool.getQueue().clear();
        ReflectionHelpers.setStaticField(SxsLocationHelper.class, "_instance", null);
        ReflectionHelpers.setStaticField(BaseUpgradeActivity.class, "mSkus", null);
        ReflectionHelpers.setStaticField(SxsNavigationActivity.class, "mSkus", null);
    }

    private static boolean busy(ScheduledThreadPoolExecutor[] pools) {
        for (ScheduledThreadPoolExecutor pool : pools) {
            if (pool.getActiveCount() > 0)
                return true;
            for (Runnable task : pool.getQueue())
                if (((Delayed) task).getDelay(TimeUnit.MILLISECONDS) < 5000)
                    return true;
        }
        return false;
    }

    public static Fragment shown(SxsNavigationActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.baseActivityLayout);
    }

    public static <T> T waitForScreen(SxsNavigationActivity activity, Class<T> screen) throws InterruptedException {
        // isInstance is false for null, so no screen shown keeps this waiting.
        waitFor(screen.getSimpleName(), () -> screen.isInstance(shown(activity)));
        return screen.cast(shown(activity));
    }

    /** Runs the main looper for a moment while background threads work. */
    public static void idle() throws InterruptedException {
        // Ten rounds of 20 ms, about 200 ms in all.
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    /** Clicks the view with the id on the fragment's screen, then idles. */
    public static void click(Fragment fragment, int id) throws InterruptedException {
        fragment.getView().findViewById(id).performClick();
        idle();
    }

    /**
     * A finger's touch (down, then up) on the window at the centre of the view, where the screen
     * shows it, after scrolling the screen until the view is in sight where it scrolls; then idles.
     * The centre must be on the screen, not cut off.
     */
    public static void touch(View view) throws InterruptedException {
        int[] at = new int[2];
        android.graphics.Rect seen = new android.graphics.Rect();
        // The screen may still be laying out what it loads: it scrolls again until the centre shows.
        waitFor("the centre of " + view + " on the screen", () -> {
            // With immediate true the scroll happens at once, without animation.
            view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
            view.getLocationInWindow(at);
            // The centre is computed in whole pixels, e.g. width 101 gives 50.
            return view.getGlobalVisibleRect(seen) && seen.contains(at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2);
        });
        idle();
        view.getLocationInWindow(at);
        // The touch lands at the true centre, e.g. width 101 gives 50.5.
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        View window = view.getRootView();
        // Both events share the down time, and the up comes 50 ms later. Sent to the root, they
        // reach the view as a tap would.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    public static String text(Fragment fragment, int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    /** The first visible TextView under root (laid out first) whose text equals text. */
    public static View findText(View root, String text) {
        // Layout runs again at the root's current size, so text that changed since the last pass
        // is found. A root never laid out measures 0 x 0.
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(root.getLeft(), root.getTop(), root.getRight(), root.getBottom());
        return search(root, text);
    }

    /** Clicks the nearest clickable view holding the visible text under root (e.g. a list row). */
    public static void tapText(View root, String text) throws InterruptedException {
        waitFor(text, () -> findText(root, text) != null);
        View view = findText(root, text);
        // The walk climbs to the first ancestor with a click listener and fails at the top of the
        // tree if there is none.
        while (!view.hasOnClickListeners()) {
            if (!(view.getParent() instanceof View))
                throw new AssertionError(text + " is not in anything clickable");
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    private static View search(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The match is exact and case-sensitive; the text is not trimmed.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                // The search is depth-first in child order, so the first match wins.
                View found = search(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
