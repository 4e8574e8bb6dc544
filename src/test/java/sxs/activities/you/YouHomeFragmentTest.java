package sxs.activities.you;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.zenrotor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import sxs.activities.you.rounds.YouRoundsFragment;
import sxs.activities.settings.YouSettingsFragment;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class YouHomeFragmentTest {

    @Test
    public void meTabShowsThePlayerAndLeadsToRoundsAndSettings() throws Throwable {
        try (SignedInApp app = new SignedInApp().start()) {
            app.activity.loadLoggedInState("you");
            YouHomeFragment home = app.waitForScreen(YouHomeFragment.class);

            SignedInApp.waitFor("the player's name", () -> SignedInApp.text(home, R.id.playerNameText).contains("Pat"));
            assertEquals("pat@example.com", SignedInApp.text(home, R.id.playerEmailText));
            SignedInApp.waitFor("the round count", () -> SignedInApp.text(home, R.id.numRoundsText).equals("0"));
            assertEquals(View.GONE, home.getView().findViewById(R.id.photosLayout).getVisibility());

            app.click(home, R.id.roundsLayout);
            app.waitForScreen(YouRoundsFragment.class);
            app.activity.onBackPressed();
            YouHomeFragment back = app.waitForScreen(YouHomeFragment.class);
            app.click(back, R.id.settingsLayout);
            assertTrue(app.waitForScreen(YouSettingsFragment.class) != null);
        }
    }
}
