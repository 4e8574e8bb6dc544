/*
 * Sets up a round with a friend on course 51, picks its game type on the round settings, and
 * checks the full scorecard. The checks cover the game table, the card laid across after a touch
 * on the horizontal button, and the landscape card opened by turning the phone. pickGameType opens
 * the game type list, scrolls it until the named type is drawn and taps that row; openScorecard
 * goes through the score dialog. The landscape activity is only recorded as a started intent, so
 * the test builds it with Robolectric from that intent.
 */
package sxs.activities.round.scorecard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sxs.activities.PhoneScreens.findText;
import static sxs.activities.PhoneScreens.waitFor;
import static sxs.activities.PhoneScreens.waitForScreen;

import android.content.Intent;
import android.provider.Settings;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

import com.zenrotor.R;

import sxs.BackendSession;
import sxs.activities.PhoneScreens;
import sxs.activities.SimpleListFragment;
import sxs.activities.SxsNavigationActivity;
import sxs.activities.round.NativeSatelliteFragment;
import sxs.activities.round.RoundCourses;
import sxs.activities.round.ScoreDialog;
import sxs.activities.round.settings.RoundSettingsFragment;
import sxs.extensions.SxsAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ScorecardFragmentTest {
    /**
     * A fresh session is made before each test and stopped after it.
     */
    private BackendSession session;

    @Before
    public void setUp() throws Throwable {
        session = BackendSession.start().signUp("ray@example.com");
        // The friend is added before each test so that the round settings can add them.
        RoundCourses.addFriend(session, "lu@example.com", "Lu Friend");
    }

    @After
    public void tearDown() {
        session.stop();
    }

    /**
     * Reaches the full scorecard from the score dialog and waits for it.
     */
    private static void openScorecard(SxsNavigationActivity app) throws InterruptedException {
        app.findViewById(R.id.btnScore).performClick();
        RoundCourses.tap(ScoreDialog.class, R.id.fullScorecardBtn);
        waitForScreen(app, ScorecardFragment.class);
    }

    private static void pickGameType(SxsNavigationActivity app, String type) throws InterruptedException {
        // The game type row opens a list screen of types.
        app.findViewById(R.id.gameTypeLayout).performClick();
        waitForScreen(app, SimpleListFragment.class);
        RecyclerView types = app.findViewById(R.id.recyclerView);
        // More than five types must be loaded before the search starts.
        waitFor("the game types", () -> types.getAdapter() != null && types.getAdapter().getItemCount() > 5);
        // The counter is kept in an array so that the polling lambda can change it.
        int[] next = {0};
        waitFor(type, () -> {
            // Each poll scrolls one position further, wrapping with the item count, so a type off
            // screen is reached in the end; with 8 types the polls scroll to 0 through 7, then to
            // 0 again.
            types.scrollToPosition(next[0]++ % types.getAdapter().getItemCount());
            return findText(app.getWindow().getDecorView(), type) != null;
        });
        View row = findText(app.getWindow().getDecorView(), type);
        // Climbs from the text to the first parent with a click listener, which is the row.
        while (!row.hasOnClickListeners())
            row = (View) row.getParent();
        row.performClick();
        // Picking a type returns to the round settings.
        waitForScreen(app, RoundSettingsFragment.class);
    }

    @Test
    public void theScorecardShowsTheGameOfTheRoundAndTurnsSideways() throws Throwable {
        RoundCourses.save(session.backend.getStore(), 51, "Maple Downs", 18);
        SxsNavigationActivity app = RoundCourses.openCourse(51, "Maple Downs");
        app.findViewById(R.id.playCourseBtn).performClick();
        waitForScreen(app, RoundSettingsFragment.class);
        RoundCourses.addPlayer(app, "Lu Friend");

        // Unpaid, nassau is refused; skins may be played.
        pickGameType(app, "nassau");
        // Nassau brings only the upgrade prompt for an unpaid player; Cancel turns it down.
        RoundCourses.tap(SxsAlertDialog.class, R.id.btnCancel);
        pickGameType(app, "skins");
        // The settings show skins as the game once it is picked.
        waitFor("skins", () -> "skins".contentEquals(((TextView) app.findViewById(R.id.tvGameType)).getText()));
        app.findViewById(R.id.btnStartRound).performClick();
        waitForScreen(app, NativeSatelliteFragment.class);

        // The skins table lists both players. At 360x640 dp a finger lays the card out across (its
        // rows stay hidden until then) and reaches the first hole's score.
        openScorecard(app);
        // The skins table is drawn in the stroke-play layout, under the title "skins".
        waitFor("the skins table", () -> app.findViewById(R.id.strokeplayLayout).getVisibility() == View.VISIBLE);
        assertEquals("skins", ((TextView) app.findViewById(R.id.strokePlayTv)).getText().toString());
        // The nassau table stays hidden.
        assertEquals(View.GONE, app.findViewById(R.id.nassuLayout).getVisibility());
        // One row for each of the two players.
        assertEquals(2, ((RecyclerView) app.findViewById(R.id.strokePlayRv)).getAdapter().getItemCount());
        assertEquals("Putts", ((TextView) app.findViewById(R.id.putts2FrontTv)).getText().toString());
        waitFor("the card", () -> app.findViewById(R.id.verticalScorecardLayout).getVisibility() == View.VISIBLE);
        // The third putts column is not on screen while the card is upright.
        assertFalse(app.findViewById(R.id.putts3FrontTv).isShown());
        // The touch on the horizontal button lays the card out across and shows its score data.
        PhoneScreens.touch(app.findViewById(R.id.horizontalBtn));
        waitFor("the card across", () -> app.findViewById(R.id.scoreData).getVisibility() == View.VISIBLE);
        // Touches player 1's cell in the first hole row of the front nine.
        PhoneScreens.touch(((RecyclerView) app.findViewById(R.id.frontRv)).getChildAt(0).findViewById(R.id.player1Rl));
        // Closing the card returns to the map.
        app.findViewById(R.id.closeBtn).performClick();
        waitForScreen(app, NativeSatelliteFragment.class);

        // Turning the phone (auto-rotate on) opens the card in landscape.
        Settings.System.putInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
        // The orientation listener is a private field, so reflection reaches it and the test feeds
        // it a 90 degree turn.
        Field listener = SxsNavigationActivity.class.getDeclaredField("_sxsOrientationListener");
        listener.setAccessible(true);
        ((OrientationEventListener) listener.get(app)).onOrientationChanged(90);
        // An array of one element lets the polling lambda hand the started intent out.
        Intent[] started = new Intent[1];
        waitFor("the landscape card", () -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        // The turn starts the landscape scorecard activity.
        assertEquals(LandscapeScorecardActivity.class.getName(), started[0].getComponent().getClassName());
        // The recorded intent is built into a real activity so that its card can be checked.
        LandscapeScorecardActivity landscape = Robolectric.buildActivity(LandscapeScorecardActivity.class, started[0]).setup().get();
        RecyclerView card = landscape.findViewById(R.id.landscapeRv);
        // The landscape card lists at least one row.
        assertTrue(card.getAdapter().getItemCount() > 0);
    }
}
