package sxs.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static sxs.activities.PhoneScreens.shown;
import static sxs.activities.PhoneScreens.waitFor;
import static sxs.activities.PhoneScreens.waitForScreen;

import android.content.Intent;
import android.view.KeyEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.zenrotor.R;

import sxs.BackendSession;
import sxs.activities.home.HomeFragment;
import sxs.activities.login.OnboardingFragment;
import sxs.activities.search.FindAndPlayFragment;
import sxs.activities.search.SearchCoursesFragment;
import sxs.activities.settings.YouSettingsFragment;
import sxs.activities.you.YouHomeFragment;

@RunWith(RobolectricTestRunner.class)
public class SxsNavigationActivityTest {
    private BackendSession session;

    @Before
    public void setUp() throws Throwable {
        session = BackendSession.start().signUp("pat@example.com");
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void aSignedInPlayerWithoutARoundStartsOnHome() throws Throwable {
        SxsNavigationActivity activity = PhoneScreens.start(new Intent(RuntimeEnvironment.getApplication(), SxsNavigationActivity.class));
        waitForScreen(activity, HomeFragment.class);
        assertEquals(activity, SxsApplication.getInstance().getSxsNavigationActivity());
    }

    @Test
    public void pushCodesAndDeepLinksOpenTheirScreens() throws Throwable {
        Intent push = new Intent(RuntimeEnvironment.getApplication(), SxsNavigationActivity.class).putExtra("notifyCode", "courses");
        SxsNavigationActivity activity = PhoneScreens.start(push);
        waitForScreen(activity, SearchCoursesFragment.class);

        // "you" goes to the settings screen; a VIEW_APP link carries its state in "code".
        activity.handlePushNotification("you");
        waitForScreen(activity, YouSettingsFragment.class);
        Intent link = new Intent().putExtra("category", "VIEW_APP").putExtra("code", "open-home");
        activity.onNewIntent(link);
        waitForScreen(activity, HomeFragment.class);
        // An unknown state falls back to Home.
        activity.loadLoggedInState("no-such-screen");
        waitForScreen(activity, HomeFragment.class);
    }

    @Test
    public void theTabBarAndBackWalkTheScreenStack() throws Throwable {
        SxsNavigationActivity activity = PhoneScreens.start(new Intent(RuntimeEnvironment.getApplication(), SxsNavigationActivity.class));
        waitForScreen(activity, HomeFragment.class);

        activity.findViewById(R.id.youLayout).performClick();
        waitForScreen(activity, YouHomeFragment.class);
        activity.findViewById(R.id.homeLayout).performClick();
        waitForScreen(activity, HomeFragment.class);
        activity.findViewById(R.id.findAndPlayLayout).performClick();
        waitForScreen(activity, FindAndPlayFragment.class);

        // Back pops the pushed screen; at the root it closes the app.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        waitForScreen(activity, HomeFragment.class);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitFor("the app to close", activity::isFinishing);
    }

    @Test
    public void logoutForgetsThePlayerAndShowsOnboarding() throws Throwable {
        SxsNavigationActivity activity = PhoneScreens.start(new Intent(RuntimeEnvironment.getApplication(), SxsNavigationActivity.class));
        waitForScreen(activity, HomeFragment.class);

        activity.logout();
        waitForScreen(activity, OnboardingFragment.class);
        assertNull(SxsApplication.getInstance().getAccessToken());
        assertTrue(shown(activity) instanceof OnboardingFragment);
    }
}
