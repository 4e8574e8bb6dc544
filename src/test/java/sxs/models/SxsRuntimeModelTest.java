package sxs.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static sxs.activities.round.RoundCourses.offMain;

import android.location.Location;
import android.location.LocationManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sxs.BackendSession;
import sxs.activities.SxsApplication;
import sxs.activities.round.RoundCourses;

/** The rules the GPS screens rest on: distances to the green and when the player is on this hole or the next. */
@RunWith(RobolectricTestRunner.class)
public class SxsRuntimeModelTest {
    private BackendSession session;

    @Before
    public void setUp() throws Throwable {
        session = BackendSession.start().signUp("eve@example.com");
    }

    @After
    public void tearDown() {
        session.stop();
    }

    /**
     * Longitude is fixed, so every position lies on one meridian and each distance is a straight
     * north-south gap in latitude.
     */
    private static Location at(double lat, float accuracy) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(-97.74);
        location.setAccuracy(accuracy);
        return location;
    }

    @Test
    public void holeOneCountsAsPlayedOnlyFromNearbyAndTheNextHoleOnlyAfterIt() throws Throwable {
        RoundCourses.startRound(session, 71, "Spruce Meadow");
        // The runtime model is fetched and used inside offMain blocks, never on the test thread
        // itself.
        SxsRuntimeModel runtime = offMain(() -> SxsApplication.getInstance().getSbsRuntimeModel());
        offMain(() -> {
            runtime.setCurrentCourseHoleForRoundByHoleNum(1);

            // Hole 1: tee at 30.28, green centre 0.004 degrees (443 m) north. Three times that
            // is the farthest a player may be to count as on the hole.
            runtime.setLocation(at(30.28 + 0.004 - 0.0125, 5));
            // 30.2715 is 0.0125 degrees (about 1386 m) south of the green; that is past 3 × 443 =
            // 1329 m, so the hole does not count as played.
            assertEquals(1386, runtime.getDistancePlayerToGreen(), 2);
            assertFalse(runtime.isOnCurrentCourseHoleForRound());

            // On the green, but the hole was never seen: no change of hole yet.
            runtime.setLocation(at(30.284, 5));
            assertFalse(runtime.isOnNextCourseHoleForRound());

            // From the tee the player is 443 m out, well inside 1329 m, which marks the hole as
            // seen.
            runtime.setLocation(at(30.28, 5));
            // Front and back sit about 22 m either side of the centre along the line of play.
            assertEquals(421, runtime.getDistancePlayerToFront(), 2);
            assertEquals(443, runtime.getDistancePlayerToGreen(), 2);
            assertEquals(466, runtime.getDistancePlayerToBack(), 2);
            assertTrue(runtime.isOnCurrentCourseHoleForRound());
            assertFalse(runtime.isOnNextCourseHoleForRound());

            // Within 20 m of the green centre, with a fix of 14 m or better.
            runtime.setLocation(at(30.28415, 30));
            assertFalse(runtime.isOnNextCourseHoleForRound());
            runtime.setLocation(at(30.28415, 5));
            assertTrue(runtime.isOnNextCourseHoleForRound());
            return null;
        });
    }
}
