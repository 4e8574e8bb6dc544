/*
 * Robolectric tests of Find & Play, which searches for courses around a GPS fix. setUp stores two
 * courses on the fake backend, and the Gps helper stands in for the system's location side. It
 * grants location permissions, hands bindService the app's SxsLocationService binder, turns the
 * GPS provider on and counts stop broadcasts. openFindAndPlay starts the app, waits for Home and
 * for the start-up stop of GPS updates, then taps the tile. Each test then delivers a fix and
 * checks what the screen does with it. tearDown clears the location helper's static instance so
 * the next test binds afresh.
 */
package sxs.activities.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static sxs.activities.PhoneScreens.waitFor;
import static sxs.activities.PhoneScreens.waitForScreen;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import com.zenrotor.R;

import sxs.BackendSession;
import sxs.activities.PhoneScreens;
import sxs.activities.SxsNavigationActivity;
import sxs.activities.helpers.SxsLocationHelper;
import sxs.activities.home.HomeFragment;
import sxs.activities.round.RoundCourses;
import sxs.activities.round.settings.RoundSettingsFragment;
import sxs.services.SxsLocationService;

@RunWith(RobolectricTestRunner.class)
public class FindAndPlayFragmentTest {
    private BackendSession session;

    @Before
    public void setUp() throws Throwable {
        session = BackendSession.start().signUp("pat@example.com");
        RoundCourses.save(session.backend.getStore(), 11, "Pine Valley Links", 18);
        Map<String, Object> far = new HashMap<>();
        far.put("name", "Lakeside Greens");
        far.put("city", "Austin");
        far.put("stateOrProvince", "TX");
        far.put("lat", 30.29);
        far.put("lng", -97.74);
        // Lakeside Greens sits at latitude 30.29: a fix at 30.2705 is 0.0195 degrees (about 2.2
        // km) south of it, and one at 30.28 is 0.01 degrees (about 1.1 km) away.
        session.backend.getStore().save("courses", "courseId", far);
    }

    @After
    public void tearDown() {
        // Robolectric keeps statics between tests, so the helper instance is cleared before the
        // session stops.
        Gps.release();
        session.stop();
    }

    /**
     * The GPS service as the system gives it to the app: bindService hands out its binder, the
     * location permissions are granted and GPS is on. Counts the app's stops of GPS updates.
     */
    static final class Gps {
        final LocationManager locationManager;
        /**
         * Bumped once for each stop broadcast; read from the test thread, hence atomic.
         */
        private final AtomicInteger _stops = new AtomicInteger();

        Gps() {
            // A new process: the app's location helper binds afresh (Robolectric keeps statics).
            release();
            Application app = RuntimeEnvironment.getApplication();
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION);
            SxsLocationService service = Robolectric.buildService(SxsLocationService.class).create().get();
            // The service is created directly, and its binder is registered so that binding to
            // SxsLocationService gets it back.
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SxsLocationService.class), service.onBind(null));
            locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
            shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
            // Every "com.zenrotor.LocationStopEvent" local broadcast counts as one stop of GPS
            // updates.
            LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    _stops.incrementAndGet();
                }
            }, new IntentFilter("com.zenrotor.LocationStopEvent"));
        }

        static void release() {
            // Sets the static field "_instance" of SxsLocationHelper to null through reflection.
            ReflectionHelpers.setStaticField(SxsLocationHelper.class, "_instance", null);
        }

        /** Waits for the stop of GPS updates that ends the app's start-up work. */
        void awaitStartupStop() throws InterruptedException {
            // Any stop at all counts; the first one ends the start-up work.
            waitFor("the start-up stop of GPS updates", () -> _stops.get() > 0);
        }

        /** A GPS fix, once the app listens for one. */
        void deliverFix(double lat, double lng) throws InterruptedException {
            // simulateLocation reaches only listeners that are already registered, so the fix is
            // held back until the app has requested GPS updates.
            waitFor("GPS updates", () -> !shadowOf(locationManager).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(lat);
            fix.setLongitude(lng);
            fix.setTime(System.currentTimeMillis());
            // Both the wall-clock time and the elapsed-realtime stamp are set to now.
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(locationManager).simulateLocation(fix);
        }
    }

    /** Home once the start-up stop of GPS updates has passed, then the Find & Play tile. */
    private static SxsNavigationActivity openFindAndPlay(Gps gps) throws Throwable {
        SxsNavigationActivity activity = PhoneScreens.start(new Intent(RuntimeEnvironment.getApplication(), SxsNavigationActivity.class));
        waitForScreen(activity, HomeFragment.class);
        // The tile is tapped only after the start-up stop, so the requests deliverFix waits for
        // are the ones made after it.
        gps.awaitStartupStop();
        activity.findViewById(R.id.findAndPlayLayout).performClick();
        waitForScreen(activity, FindAndPlayFragment.class);
        return activity;
    }

    @Test
    public void theOneCourseWithin700mOfTheFixOpensItsRoundSetup() throws Throwable {
        Gps gps = new Gps();
        SxsNavigationActivity activity = openFindAndPlay(gps);

        // About 55 m from Pine Valley Links, 2 km from Lakeside Greens.
        gps.deliverFix(30.2705, -97.74);
        // With exactly one course within 700 m, the screen opens that course's round settings
        // instead of listing results.
        waitForScreen(activity, RoundSettingsFragment.class);
        waitFor("the course at the fix", () -> {
            TextView name = activity.findViewById(R.id.txtCourseName);
            return name != null && "Pine Valley Links".contentEquals(name.getText());
        });
    }

    @Test
    public void pullToRefreshListsTheCoursesOnce() throws Throwable {
        Gps gps = new Gps();
        FindAndPlayFragment findAndPlay = waitForScreen(openFindAndPlay(gps), FindAndPlayFragment.class);

        // About 1 km from both courses: the list shows them and opens neither.
        gps.deliverFix(30.28, -97.74);
        RecyclerView list = findAndPlay.getView().findViewById(R.id.rvSearch);
        waitFor("the two courses", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // The refresh is triggered directly, then pending work is settled and the looper idled.
        // The count must still be 2, not doubled.
        findAndPlay.onRefresh();
        PhoneScreens.settle();
        PhoneScreens.idle();
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void noCourseNearTheFixShowsTheEmptyState() throws Throwable {
        Gps gps = new Gps();
        FindAndPlayFragment findAndPlay = waitForScreen(openFindAndPlay(gps), FindAndPlayFragment.class);

        // Far more than 50 km from both courses: the search finds none.
        gps.deliverFix(45.0, -100.0);
        // The placeholder list gives way to the empty state.
        View list = findAndPlay.getView().findViewById(R.id.rvSearch);
        // The list is hidden and the no-results layout shown, and the refresh spinner must have
        // stopped.
        waitFor("the empty state", () -> list.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, findAndPlay.getView().findViewById(R.id.noResultsLayout).getVisibility());
        assertFalse(((SwipeRefreshLayout) findAndPlay.getView().findViewById(R.id.refreshLayout)).isRefreshing());
    }
}
