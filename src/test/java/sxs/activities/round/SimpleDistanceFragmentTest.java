/*
 * Robolectric tests of the text-distance screen of a round on a 360x640 dp phone. Most tests build
 * the same start: roundOnTextDistances binds the location service, starts a round through
 * RoundCourses and switches the map screen to text distances on hole 1. fixAtTee then feeds
 * simulated GPS fixes, and the tests check the front, centre and back yardages, drive a shot
 * through watch-style JSON requests, or delete a tracked shot. Two tests instead open the screen
 * with no round, and open insights with the scorecard depth set to "off". fixTime is state shared
 * across the fixes of one test.
 */
package sxs.activities.round;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static sxs.activities.PhoneScreens.waitFor;
import static sxs.activities.PhoneScreens.waitForScreen;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import com.zenrotor.R;

import sxs.BackendSession;
import sxs.activities.PhoneScreens;
import sxs.activities.SxsApplication;
import sxs.activities.SxsNavigationActivity;
import sxs.activities.helpers.input.SxsWearInputHelper;
import sxs.activities.home.HomeFragment;
import sxs.extensions.SxsAlertDialog;
import sxs.models.SxsClubModel;
import sxs.models.helpers.Facades.SxsClubFacade;
import sxs.models.helpers.Facades.SxsSearchCacheFacade;
import sxs.models.helpers.ORMLite.SxsClubShotORMLiteHelper;
import sxs.services.SxsLocationService;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class SimpleDistanceFragmentTest {
    private BackendSession session;
    /**
     * Time stamp of the latest simulated fix; fixAtTee adds 1000 ms before using it, so each fix
     * is one second newer than the one before.
     */
    private long fixTime = System.currentTimeMillis();

    @Before
    public void setUp() throws Throwable {
        // A fresh backend session and signed-up player for each test; the insights test reads its
        // player id.
        session = BackendSession.start().signUp("lee@example.com");
    }

    @After
    public void tearDown() {
        // Stops the session started in setUp, once after each test.
        session.stop();
    }

    /** A GPS fix at the tee of the given hole of RoundCourses' course, as the location manager hands it to the app. */
    private void fixAtTee(int hole) {
        // The app asks for a fix at most every 500 ms.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // A fix from the GPS provider, as the location manager would deliver it.
        Location location = new Location(LocationManager.GPS_PROVIDER);
        // Each hole's tee is 0.01 degrees of latitude further north: hole 1 is at 30.28 and hole 2
        // at 30.29, roughly 1.1 km apart.
        location.setLatitude(30.27 + hole * 0.01);
        location.setLongitude(-97.74);
        location.setAccuracy(5);
        // The field is incremented before it is read, so the first fix is stamped one second after
        // the test began.
        location.setTime(fixTime += 1000);
        // Stamps the fix with the shadow clock's elapsed time, the clock the looper has just
        // advanced.
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
    }

    /**
     * Reads the text of a view in the activity; the id must belong to a TextView, or the cast
     * throws.
     */
    private static String text(SxsNavigationActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A round on RoundCourses' course, on the text distances of hole 1. */
    private SxsNavigationActivity roundOnTextDistances() throws Throwable {
        // The location service as the system would bind it, with location allowed.
        Application app = RuntimeEnvironment.getApplication();
        // Fine, coarse and background location are granted before the service is created and the
        // round starts.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        // setupService runs the service through its creation; its binder is then registered, so
        // any bindService call for this component receives this instance.
        SxsLocationService service = Robolectric.setupService(SxsLocationService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SxsLocationService.class), service.onBind(null));

        // startRound returns once the round is under way on the map screen.
        SxsNavigationActivity activity = RoundCourses.startRound(session, 12, "Cedar Ridge");

        // Distance options of the map screen: switch to the text distances.
        activity.findViewById(R.id.playDistanceLayout).performClick();
        // Taps the switch button inside the distance dialog that the click above opens.
        RoundCourses.tap(DistanceDialog.class, R.id.switchViewBtn);
        waitForScreen(activity, SimpleDistanceFragment.class);
        // Callers rely on being on hole 1 when this returns; each fix they send comes after this
        // point.
        waitFor("hole 1", () -> "1".equals(text(activity, R.id.tvHoleValueGPS)));
        return activity;
    }

    @Test
    public void textDistancesFollowTheLocationAndTheChosenHole() throws Throwable {
        SxsNavigationActivity activity = roundOnTextDistances();

        // On the tee of hole 1 its green's front, centre and back are 0.0038, 0.004 and 0.0042
        // degrees of latitude north (421, 443 and 466 m; 461, 485 and 509 yards).
        fixAtTee(1);
        // The centre distance is awaited first because it changes only when a fix arrives; front
        // and back are set in the same update.
        waitFor("distances on hole 1", () -> "485".equals(text(activity, R.id.tvDistance)));
        assertEquals("461", text(activity, R.id.tvFrontDistance));
        assertEquals("509", text(activity, R.id.tvbackDistance));

        // Hole 2 from the holes list: its green is too far from hole 1's tee to give distances.
        activity.findViewById(R.id.btnHoles).performClick();
        HolesDialog holes = RoundCourses.dialog(HolesDialog.class);
        RecyclerView list = holes.findViewById(R.id.holesRv);
        waitFor("the hole list", () -> PhoneScreens.findText(holes.getWindow().getDecorView(), "2") != null);
        // The tap goes to the whole list row that contains the "2" label, not to the label alone.
        list.findContainingItemView(PhoneScreens.findText(holes.getWindow().getDecorView(), "2")).performClick();
        waitFor("hole 2", () -> "2".equals(text(activity, R.id.tvHoleValueGPS)));
        // A fix at hole 1's tee after choosing hole 2 checks that distances follow the chosen
        // hole, not the nearest one.
        fixAtTee(1);
        waitFor("no distances off the hole", () -> activity.findViewById(R.id.noDistanceLayout).getVisibility() == View.VISIBLE);
        // With no distances, the centre value shows "--".
        assertEquals("--", text(activity, R.id.tvDistance));

        fixAtTee(2);
        // Hole 2's tee gives the same 485 and 461 as hole 1, so hole 2's green is expected at the
        // same offset from its tee.
        waitFor("distances on hole 2", () -> "485".equals(text(activity, R.id.tvDistance)));
        assertEquals("461", text(activity, R.id.tvFrontDistance));

        // Score, at the foot of the screen, is in a finger's reach at 360x640 dp.
        PhoneScreens.touch(activity.findViewById(R.id.btnScore));
        RoundCourses.dialog(ScoreDialog.class);
    }

    @Test
    public void aShotTheWatchStartsShowsUntilTheWatchEndsIt() throws Throwable {
        // The club is saved before the round starts, so the watch's start-shot request can name
        // its id.
        int clubId = saveDriver();
        SxsNavigationActivity activity = roundOnTextDistances();
        fixAtTee(1);
        waitFor("distances on hole 1", () -> "485".equals(text(activity, R.id.tvDistance)));
        View trackShot = activity.findViewById(R.id.btnTrackShot);
        // Before a shot is opened, the track-shot button is shown.
        assertEquals(View.VISIBLE, trackShot.getVisibility());

        // The watch's commands, as its round screen sends them over /wear/message.
        SxsWearInputHelper.handleRequest("{\"path\": \"http://api/round/start-shot?clubId=" + clubId + "\", \"method\": \"GET\", \"data\": {}}");
        waitFor("the shot on the screen", () -> trackShot.getVisibility() == View.GONE);
        assertEquals("Driver", text(activity, R.id.tvCurrentClub));
        // Closing the open shot brings the track-shot button back.
        SxsWearInputHelper.handleRequest("{\"path\": \"http://api/round/end-open-shot\", \"method\": \"GET\", \"data\": {}}");
        waitFor("the shot ended", () -> trackShot.getVisibility() == View.VISIBLE);
    }

    @Test
    public void aTrackedShotIsDeletedFromTheTrackedShotsList() throws Throwable {
        int clubId = saveDriver();
        SxsNavigationActivity activity = roundOnTextDistances();
        fixAtTee(1);
        waitFor("distances on hole 1", () -> "485".equals(text(activity, R.id.tvDistance)));
        View trackShot = activity.findViewById(R.id.btnTrackShot);
        SxsWearInputHelper.handleRequest("{\"path\": \"http://api/round/start-shot?clubId=" + clubId + "\", \"method\": \"GET\", \"data\": {}}");
        waitFor("the shot on the screen", () -> trackShot.getVisibility() == View.GONE);
        SxsWearInputHelper.handleRequest("{\"path\": \"http://api/round/end-open-shot\", \"method\": \"GET\", \"data\": {}}");
        waitFor("the shot ended", () -> trackShot.getVisibility() == View.VISIBLE);

        // The tracked shots list, as the club picker's "Tracked shots" opens it; a tap on the shot
        // asks before deleting it.
        RoundCourses.offMain(() -> {
            activity.startFragment(new AllShotsFragment());
            return null;
        });
        AllShotsFragment shots = waitForScreen(activity, AllShotsFragment.class);
        RecyclerView list = shots.getView().findViewById(R.id.trackedShotsRv);
        waitFor("the tracked shot", () -> list.findViewHolderForAdapterPosition(0) != null);
        // Tapping the row's container opens AllShotsDialog, whose delete button is tapped next.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.containerLayout).performClick();
        RoundCourses.tap(AllShotsDialog.class, R.id.deleteShotBtn);
        waitFor("the shot deleted", () -> {
            try {
                // Stored shots are read through offMain on every poll; the list must end up empty.
                return RoundCourses.offMain(SxsClubShotORMLiteHelper::getFromORMLite).isEmpty();
            } catch (Throwable t) {
                // The poll lambda cannot throw a checked Throwable, so the error is wrapped.
                throw new RuntimeException(t);
            }
        });
    }

    @Test
    public void withNoRoundThePlayerIsSentToRoundSettings() throws Throwable {
        // The app starts on the home screen, with no round in progress.
        SxsNavigationActivity activity = PhoneScreens.start();
        waitForScreen(activity, HomeFragment.class);
        RoundCourses.offMain(() -> {
            // The distance screen is opened directly, without a round.
            activity.startFragment(new SimpleDistanceFragment());
            return null;
        });
        // Round settings, with no course to set a round up on, says so.
        SxsAlertDialog alert = RoundCourses.dialog(SxsAlertDialog.class);
        // The exact message is asserted, so a change to its wording breaks this test.
        assertEquals("No course was passed in to load!", ((TextView) alert.findViewById(R.id.tvAlertMsg)).getText().toString());
    }

    @Test
    public void insightsOpenForAPlayerWithoutAScorecard() throws Throwable {
        RoundCourses.offMain(() -> {
            // Sets the player's scorecard depth to "off" before the round starts, so the round
            // runs without a scorecard.
            SxsApplication.getInstance().getSbsRuntimeModel().setScorecardDepth(session.player.getPlayerId(), "off");
            return null;
        });
        SxsNavigationActivity activity = roundOnTextDistances();
        activity.findViewById(R.id.btnInsights).performClick();
        RoundCourses.dialog(InsightsDialog.class);
    }

    /** Saves the player's Driver; returns its id. */
    private static int saveDriver() throws Throwable {
        // The club as a field map, with the name "Driver" and type "DRV"; the current-club label
        // later shows this name.
        Map<String, Object> club = new HashMap<>();
        club.put("clubName", "Driver");
        club.put("clubType", "DRV");
        // BackendSession.await blocks until the facade calls its success or error callback, then
        // yields the saved model.
        int clubId = BackendSession.<SxsClubModel>await((ok, err) -> SxsClubFacade.saveSbsClubModel(new SxsClubModel(club), ok, err)).getClubId();
        // The player search cache is cleared after the save, before any round is started.
        SxsSearchCacheFacade.clearPlayerCache();
        return clubId;
    }
}
