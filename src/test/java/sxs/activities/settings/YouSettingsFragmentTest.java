package sxs.activities.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static sxs.activities.PhoneScreens.click;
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
import org.robolectric.annotation.LooperMode;

import sxs.activities.SxsApplication;
import sxs.activities.login.OnboardingFragment;
import sxs.BackendSession;
import sxs.activities.PhoneScreens;
import sxs.activities.SxsNavigationActivity;
import sxs.models.SxsRuntimeModel;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class YouSettingsFragmentTest {
    private BackendSession session;
    private SxsNavigationActivity activity;

    @Before
    public void setUp() throws Throwable {
        session = BackendSession.start().signUp("pat@example.com");
        activity = PhoneScreens.start();
    }

    @After
    public void tearDown() {
        session.stop();
    }

    /** The settings hub, opened from the "me" tab. */
    public static YouSettingsFragment openSettings(SxsNavigationActivity activity) throws Throwable {
        click(openMe(activity), R.id.settingsLayout);
        return waitForScreen(activity, YouSettingsFragment.class);
    }

    @Test
    public void tournamentModeTurnsTheGameAidsOffAndBackOn() throws Throwable {
        click(openSettings(activity), R.id.appSettingsLayout);
        YouAppSettingsFragment settings = waitForScreen(activity, YouAppSettingsFragment.class);
        SxsRuntimeModel runtime = SxsApplication.getInstance().getSbsRuntimeModel();

        click(settings, R.id.tournamentLayout);
        waitFor("tournament mode", () -> tournamentMode(runtime));
        waitFor("game settings hidden", () -> settings.getView().findViewById(R.id.layoutGameSettings).getVisibility() == View.GONE);
        assertTrue(runtime.getShouldHideExtendedDistanceData());
        assertFalse(runtime.getPlaysLikeWindSpeed());
        assertFalse(runtime.getShouldShowClubSuggestion());

        click(settings, R.id.tournamentLayout);
        waitFor("tournament mode off", () -> !tournamentMode(runtime));
        assertFalse(runtime.getShouldHideExtendedDistanceData());
        assertTrue(runtime.getPlaysLikeWindSpeed());
        assertTrue(runtime.getShouldShowClubSuggestion());
    }

    @Test
    public void logoutForgetsTheSessionAndShowsOnboarding() throws Throwable {
        click(openSettings(activity), R.id.logoutBtn);
        waitForScreen(activity, OnboardingFragment.class);
        assertNull(SxsApplication.getInstance().getAccessToken());
    }

    private static boolean tournamentMode(SxsRuntimeModel runtime) {
        try {
            return runtime.getTournamentMode();
        } catch (Throwable t) {
            return false;
        }
    }
}
