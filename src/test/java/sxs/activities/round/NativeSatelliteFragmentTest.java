/*
 * Checks the play screen of a started round on a 360x640 dp screen through four flows: sharing the
 * round from the score dialog, tracking a shot without the paid plan, opening round help from the
 * settings menu, and turning the phone sideways and back quickly. Each test starts its round on
 * its own course through RoundCourses.startRound. Outgoing intents are read from Robolectric's
 * record of started activities. The app's local models are read through offMain, which runs the
 * read on a separate thread. Timed flows alternate real sleeps with idling the main looper, so
 * that background work and the main-thread work it posts can both finish.
 */
package sxs.activities.round;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sxs.activities.PhoneScreens.waitFor;
import static sxs.activities.round.RoundCourses.offMain;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.OrientationEventListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import com.zenrotor.R;

import sxs.BackendSession;
import sxs.activities.PhoneScreens;
import sxs.activities.SxsApplication;
import sxs.activities.SxsNavigationActivity;
import sxs.extensions.SxsAlertDialog;
import sxs.models.SxsRoundModel;
import sxs.models.helpers.Facades.SxsRoundFacade;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class NativeSatelliteFragmentTest {
    /**
     * A fresh signed-up session is made before each test and stopped after it.
     */
    private BackendSession session;

    @Before
    public void setUp() throws Throwable {
        session = BackendSession.start().signUp("kim@example.com");
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void sharingTheRoundSendsTheLinkToItsTrack() throws Throwable {
        SxsNavigationActivity activity = RoundCourses.startRound(session, 31, "Birch Creek");
        // The started round reaches the server, which gives it its id.
        waitFor("the round's server id", () -> {
            try {
                SxsRoundModel round = offMain(SxsRoundFacade::getLocalSbsRoundModel);
                // The expected link below needs the server's id, so the test waits until the id is
                // positive.
                return round != null && round.getRoundId() > 0;
            } catch (Throwable t) {
                throw new AssertionError(t);
            }
        });
        int roundId = offMain(SxsRoundFacade::getLocalSbsRoundModel).getRoundId();

        activity.findViewById(R.id.btnScore).performClick();
        // tap presses the share button and waits until the score dialog has closed.
        RoundCourses.tap(ScoreDialog.class, R.id.shareRoundBtn);
        // An array of one element lets the polling lambda hand the intent out, because a lambda
        // can only capture effectively final locals.
        Intent[] shared = new Intent[1];
        // getNextStartedActivity takes the intent off Robolectric's list, so the assignment keeps
        // it for the checks below.
        waitFor("the share", () -> (shared[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_SEND, shared[0].getAction());
        // The shared text ends with the round id and then the player id: round 7 for player 3
        // would end in /7/3.
        assertEquals("https://www.golfapp.example/myrounds/viewroundtrack/" + roundId + "/" + session.player.getPlayerId(),
                shared[0].getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void trackingAShotIsRefusedWithoutThePaidPlan() throws Throwable {
        SxsNavigationActivity activity = RoundCourses.startRound(session, 32, "Aspen Flats");
        PhoneScreens.touch(activity.findViewById(R.id.btnTrackShot));
        // Two seconds of looper time, half a second of real time for background work, then another
        // idle, so anything the background work posts also runs.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Thread.sleep(500);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // The upgrade prompt opens on a page that shows its picture.
        assertTrue(((View) activity.findViewById(R.id.upgradeViewPager)).findViewById(R.id.ivUpgradePrompt).getHeight() > 0);
        // No club picker opens and no shot is started.
        assertFalse(ShadowDialog.getLatestDialog() instanceof ShotsDialog);
        // An open club shot would sit in the app's runtime model, which is read off the main
        // thread like the stores.
        assertNull(offMain(() -> SxsApplication.getInstance().getSbsRuntimeModel().getOpenClubShotModel()));
        // No club shot reached the server's store either.
        assertTrue(session.backend.getStore().list("clubshots").isEmpty());
    }

    @Test
    public void roundHelpFromTheMenuOpensTheHelpPage() throws Throwable {
        SxsNavigationActivity activity = RoundCourses.startRound(session, 33, "Elm Hollow");
        activity.findViewById(R.id.btnSettings).performClick();
        // heplBtn is the menu's help button, under the id as it is spelled.
        RoundCourses.tap(MeOverlayDialog.class, R.id.heplBtn);
        // Leaving the app is confirmed first.
        RoundCourses.tap(SxsAlertDialog.class, R.id.btnConfirm);
        Intent[] opened = new Intent[1];
        // The help page opens outside the app once the leave prompt is confirmed.
        waitFor("the help page", () -> (opened[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, opened[0].getAction());
        // The page opens as a VIEW intent, and its data is the address of the round help category.
        assertEquals("https://help.golfapp.example/category/289-round", opened[0].getDataString());
    }

    @Test
    public void turningThePhoneBackAtOnceKeepsTheMap() throws Throwable {
        SxsNavigationActivity activity = RoundCourses.startRound(session, 34, "Willow Run");
        // Auto-rotate is switched on in the system settings so that the listener acts on turns.
        Settings.System.putInt(activity.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
        // The orientation listener is a private field, so reflection reaches it and the test feeds
        // angles directly instead of sensor events.
        java.lang.reflect.Field field = SxsNavigationActivity.class.getDeclaredField("_sxsOrientationListener");
        field.setAccessible(true);
        OrientationEventListener turns = (OrientationEventListener) field.get(activity);
        // Sideways, then upright again well within the half second the map waits.
        turns.onOrientationChanged(90);
        Thread.sleep(100);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // Upright (0) again after about 100 ms of real time and 100 ms of looper time.
        turns.onOrientationChanged(0);
        Thread.sleep(100);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // A further second on both clocks gives any delayed switch time to run.
        Thread.sleep(1000);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // No activity was started, so no landscape screen replaced the map.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
