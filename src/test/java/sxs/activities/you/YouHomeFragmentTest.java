/*
 * Tests the "me" hub of the signed-in app under a paused Robolectric looper at 360 by 640 dp. The
 * hub shows the player's name, email and round count and leads to rounds, settings, friends and
 * help, and back leaves each of them again. openMe is public and static so other tests can reach
 * the same hub; YouLooperBenefitsFragmentTest calls it before it opens its own screen.
 */
package sxs.activities.you;

import static org.junit.Assert.assertEquals;
import static sxs.activities.PhoneScreens.click;
import static sxs.activities.PhoneScreens.text;
import static sxs.activities.PhoneScreens.touch;
import static sxs.activities.PhoneScreens.waitFor;
import static sxs.activities.PhoneScreens.waitForScreen;

import android.view.View;

import com.zenrotor.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import sxs.BackendSession;
import sxs.activities.PhoneScreens;
import sxs.activities.SxsNavigationActivity;
import sxs.activities.settings.YouSettingsFragment;
import sxs.activities.you.friends.YouFriendsFragment;
import sxs.activities.you.help.YouHelpFragment;
import sxs.activities.you.rounds.YouRoundsFragment;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
@LooperMode(LooperMode.Mode.PAUSED)
public class YouHomeFragmentTest {
    private BackendSession session;

    @Before
    public void setUp() throws Throwable {
        session = BackendSession.start().signUp("pat@example.com");
    }

    @After
    public void tearDown() {
        session.stop();
    }

    /** The signed-in app on the "me" tab. */
    public static YouHomeFragment openMe(SxsNavigationActivity activity) throws Throwable {
        // Switches the activity into its logged-in state on the "you" tab, and the fragment is
        // returned only after its name text contains the signed-up player's name.
        activity.loadLoggedInState("you");
        YouHomeFragment home = waitForScreen(activity, YouHomeFragment.class);
        waitFor("the player's name", () -> text(home, R.id.playerNameText).contains("Pat"));
        return home;
    }

    @Test
    public void meTabShowsThePlayerAndLeadsToRoundsAndSettings() throws Throwable {
        SxsNavigationActivity activity = PhoneScreens.start();
        YouHomeFragment home = openMe(activity);
        assertEquals("pat@example.com", text(home, R.id.playerEmailText));
        // A fresh sign-up has no rounds, so the count settles at "0".
        waitFor("the round count", () -> text(home, R.id.numRoundsText).equals("0"));
        // The photos section stays hidden for this player.
        assertEquals(View.GONE, home.getView().findViewById(R.id.photosLayout).getVisibility());

        click(home, R.id.roundsLayout);
        waitForScreen(activity, YouRoundsFragment.class);
        activity.onBackPressed();
        // After each back the test acts on the fragment that waitForScreen returns, not on the
        // reference openMe gave.
        click(waitForScreen(activity, YouHomeFragment.class), R.id.settingsLayout);
        waitForScreen(activity, YouSettingsFragment.class);

        // Friends and Help, at the foot of the hub, after scrolling to them.
        activity.onBackPressed();
        touch(waitForScreen(activity, YouHomeFragment.class).getView().findViewById(R.id.friendsLayout));
        waitForScreen(activity, YouFriendsFragment.class);
        activity.onBackPressed();
        touch(waitForScreen(activity, YouHomeFragment.class).getView().findViewById(R.id.helpLayout));
        waitForScreen(activity, YouHelpFragment.class);
    }
}
