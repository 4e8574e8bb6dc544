/*
 * Plays one nine-hole round, using another test's helper, at the course saved in setup. It then
 * opens the stats screen from the Me tab and checks the career numbers worked out from that round.
 * It also checks that a player without the looper role sees the upsell layout and that the looper
 * section stays hidden.
 */
package sxs.activities.you.stats;

import static org.junit.Assert.assertEquals;
import static sxs.activities.PhoneScreens.click;
import static sxs.activities.PhoneScreens.text;
import static sxs.activities.PhoneScreens.waitFor;
import static sxs.activities.PhoneScreens.waitForScreen;
import static sxs.activities.you.YouHomeFragmentTest.openMe;

import android.view.View;

import com.zenrotor.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import sxs.BackendSession;
import sxs.activities.PhoneScreens;
import sxs.activities.SxsNavigationActivity;
import sxs.activities.round.RoundCourses;
import sxs.activities.you.rounds.YouScorecardStatsFragmentTest;

@RunWith(RobolectricTestRunner.class)
public class YouStatsFragmentTest {
    private BackendSession session;

    @Before
    public void setUp() throws Throwable {
        session = BackendSession.start().signUp("pat@example.com");
        // Saves a nine-hole course under id 501, the same id that playRound is given below.
        RoundCourses.save(session.backend.getStore(), 501, "Pine Hill", 9);
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void careerStatsSumTheRoundsAndOfferTheLooperSections() throws Throwable {
        YouScorecardStatsFragmentTest.playRound(session.player.getPlayerId(), 501);
        SxsNavigationActivity activity = PhoneScreens.start();
        click(openMe(activity), R.id.statsLayout);
        YouStatsFragment stats = waitForScreen(activity, YouStatsFragment.class);

        // Nine bogeys: 45 strokes, 90 for 18 holes, two putts a hole.
        waitFor("the scoring average", () -> text(stats, R.id.scoringAvgTv).equals("90.0"));
        // Two putts on each of 9 holes is 18 putts, and 18 / 9 gives "2.0".
        assertEquals("2.0", text(stats, R.id.puttsPerHoleTv));
        assertEquals("9", text(stats, R.id.bogeysTv));
        assertEquals("0", text(stats, R.id.parsTv));
        // The label names the current year, so the expected text is built from the calendar when
        // the test runs.
        assertEquals("1 Rounds since " + Calendar.getInstance().get(Calendar.YEAR), text(stats, R.id.noofRoundsTv));
        // An unpaid player sees the upsell instead of tee-to-green and driving.
        assertEquals(View.VISIBLE, stats.getView().findViewById(R.id.nonLooperLayout).getVisibility());
        assertEquals(View.GONE, stats.getView().findViewById(R.id.layoutLooper).getVisibility());
    }
}
