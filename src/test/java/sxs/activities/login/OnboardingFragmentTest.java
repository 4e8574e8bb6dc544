/*
 * Covers onboarding for a signed-out app. setUp starts a backend session without signing anyone
 * up, so the app opens on OnboardingFragment. An unknown address leads to SignUpFragment with the
 * address in its arguments. A known address reveals a password field, and after the password is
 * entered the app reaches home holding an access token.
 */
package sxs.activities.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static sxs.activities.PhoneScreens.shown;
import static sxs.activities.PhoneScreens.waitFor;
import static sxs.activities.PhoneScreens.waitForScreen;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.zenrotor.R;

import sxs.BackendSession;
import sxs.activities.PhoneScreens;
import sxs.activities.SxsApplication;
import sxs.activities.SxsNavigationActivity;
import sxs.activities.home.HomeFragment;

@RunWith(RobolectricTestRunner.class)
public class OnboardingFragmentTest {
    private BackendSession session;

    @Before
    public void setUp() throws Throwable {
        session = BackendSession.start();
    }

    @After
    public void tearDown() {
        session.stop();
    }

    /**
     * Starts the activity with an explicit intent and returns only once onboarding is the shown
     * screen.
     */
    private SxsNavigationActivity startSignedOut() throws Throwable {
        SxsNavigationActivity activity = PhoneScreens.start(new Intent(RuntimeEnvironment.getApplication(), SxsNavigationActivity.class));
        waitForScreen(activity, OnboardingFragment.class);
        return activity;
    }

    @Test
    public void aNewAddressGoesOnToSignUpWithTheAddress() throws Throwable {
        SxsNavigationActivity activity = startSignedOut();
        ((EditText) activity.findViewById(R.id.etEmail)).setText("new@example.com");
        activity.findViewById(R.id.btnContinue).performClick();

        waitForScreen(activity, SignUpFragment.class);
        // shown returns the fragment currently displayed; its arguments must carry the typed
        // address under "email".
        assertEquals("new@example.com", shown(activity).getArguments().getString("email"));
    }

    @Test
    public void aKnownAddressAsksForThePasswordAndLogsIn() throws Throwable {
        session.signUp("pat@example.com");
        // signUp leaves the app signed in, so the token is cleared to start signed out while the
        // player still exists in the store.
        SxsApplication.getInstance().setAccessToken(null);
        SxsNavigationActivity activity = startSignedOut();
        ((EditText) activity.findViewById(R.id.etEmail)).setText("pat@example.com");
        activity.findViewById(R.id.btnContinue).performClick();

        EditText password = activity.findViewById(R.id.etPassword);
        // The password field appears only after the first Continue, once the address is
        // recognised, and the same button is pressed again to log in.
        waitFor("the password field", () -> password.getVisibility() == View.VISIBLE);
        password.setText("secret1");
        activity.findViewById(R.id.btnContinue).performClick();

        waitForScreen(activity, HomeFragment.class);
        // A non-null token after reaching home shows that the login succeeded.
        assertNotNull(SxsApplication.getInstance().getAccessToken());
    }
}
