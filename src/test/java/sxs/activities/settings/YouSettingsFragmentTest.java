package sxs.activities.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.zenrotor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import sxs.activities.SxsApplication;
import sxs.activities.login.OnboardingFragment;
import sxs.activities.you.SignedInApp;
import sxs.activities.you.YouHomeFragment;
import sxs.models.SxsRuntimeModel;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class YouSettingsFragmentTest {

    private static YouSettingsFragment openSettings(SignedInApp app) throws Throwable {
        app.activity.loadLoggedInState("you");
        YouHomeFragment home = app.waitForScreen(YouHomeFragment.class);
        app.click(home, R.id.settingsLayout);
        return app.waitForScreen(YouSettingsFragment.class);
    }

    @Test
    public void tournamentModeTurnsTheGameAidsOffAndBackOn() throws Throwable {
        try (SignedInApp app = new SignedInApp().start()) {
            app.click(openSettings(app), R.id.appSettingsLayout);
            YouAppSettingsFragment settings = app.waitForScreen(YouAppSettingsFragment.class);
            SxsRuntimeModel runtime = SxsApplication.getInstance().getSbsRuntimeModel();

            app.click(settings, R.id.tournamentLayout);
            SignedInApp.waitFor("tournament mode", () -> tournamentMode(runtime));
            SignedInApp.waitFor("game settings hidden", () -> settings.getView().findViewById(R.id.layoutGameSettings).getVisibility() == View.GONE);
            assertTrue(runtime.getShouldHideExtendedDistanceData());
            assertFalse(runtime.getPlaysLikeWindSpeed());
            assertFalse(runtime.getShouldShowClubSuggestion());

            app.click(settings, R.id.tournamentLayout);
            SignedInApp.waitFor("tournament mode off", () -> !tournamentMode(runtime));
            assertFalse(runtime.getShouldHideExtendedDistanceData());
            assertTrue(runtime.getPlaysLikeWindSpeed());
            assertTrue(runtime.getShouldShowClubSuggestion());
        }
    }

    @Test
    public void logoutForgetsTheSessionAndShowsOnboarding() throws Throwable {
        try (SignedInApp app = new SignedInApp().start()) {
            app.click(openSettings(app), R.id.logoutBtn);
            app.waitForScreen(OnboardingFragment.class);
            assertNull(SxsApplication.getInstance().getAccessToken());
        }
    }

    private static boolean tournamentMode(SxsRuntimeModel runtime) {
        try {
            return runtime.getTournamentMode();
        } catch (Throwable t) {
            return false;
        }
    }
}
