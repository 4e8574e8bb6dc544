/*
 * Starts the location service with GPS permissions granted and the provider enabled, and waits
 * until it has registered with the shadow LocationManager. It then simulates three fixes and
 * collects what the service broadcasts on its new-location action. Timing is real: the test polls
 * and sleeps while registration and delivery happen.
 */
package sxs.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import sxs.activities.SxsApplication;
import sxs.activities.SxsNavigationActivity;

/**
 * The GPS service registers for GPS fixes when it starts and broadcasts each new fix, which the
 * runtime keeps as the current location; a fix not newer than the last one is ignored.
 */
@RunWith(RobolectricTestRunner.class)
public class SxsLocationServiceTest {
    /**
     * A GPS fix whose time field, not its position, decides whether the service treats it as new.
     */
    private static Location fix(double lat, double lng, long time) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(time);
        return location;
    }

    /**
     * Delivers one fix and waits up to 40 polls of 50 ms, about 2 s, for received to reach
     * expected. The extra 300 ms lets a broadcast that should not come still arrive, so a wrongly
     * accepted fix shows in the final count.
     */
    private static void deliver(LocationManager locationManager, Location location, List<Location> received, int expected) throws Exception {
        // Advancing the looper clock by a second before stamping elapsedRealtimeNanos gives each
        // fix a later elapsed time than the one before.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        location.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        shadowOf(locationManager).simulateLocation(location);
        for (int i = 0; i < 40 && received.size() < expected; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        Thread.sleep(300);
    }

    @Test
    public void broadcastsEachNewFix() throws Throwable {
        SxsApplication app = SxsApplication.getInstance();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        app.setSxsNavigationActivity(Robolectric.buildActivity(SxsNavigationActivity.class).get());
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        List<Location> received = new CopyOnWriteArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent.getParcelableExtra("location"));
            }
        }, new IntentFilter("com.zenrotor.NewLocationEvent"));

        Robolectric.buildService(SxsLocationService.class).create();
        long start = System.currentTimeMillis();
        // Registration is awaited for up to 10 s of wall time, and a timeout fails on the assert
        // inside the loop.
        while (shadowOf(locationManager).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty()) {
            assertTrue("the service registers for GPS fixes", System.currentTimeMillis() - start < 10000);
            Thread.sleep(50);
        }

        long now = System.currentTimeMillis();
        deliver(locationManager, fix(30.1, -97.2, now), received, 1);
        // Same time as the first fix but another latitude, so it must be dropped. Expected stays 1
        // and the loop returns at once, leaving only the 300 ms wait to catch a wrong broadcast.
        deliver(locationManager, fix(30.2, -97.2, now), received, 1);
        deliver(locationManager, fix(30.3, -97.3, now + 1000), received, 2);

        assertEquals(2, received.size());
        assertEquals(30.3, received.get(1).getLatitude(), 1e-9);
        // The runtime model ends on the third fix, so the dropped fix never replaced the current
        // location either.
        assertEquals(30.3, app.getSbsRuntimeModel().getLocation().getLatitude(), 1e-9);
    }
}
