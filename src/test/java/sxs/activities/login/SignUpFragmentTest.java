/*
 * Covers sign-up reached from onboarding. fillSignUp types a new address on onboarding, waits for
 * the sign-up form and fills in the email, names and password. One test submits a fresh email and
 * checks the stored player, the access token and the saved player id. The other stores a player
 * with that email first and checks that an alert appears, the form stays shown and no token is
 * set.
 */
package sxs.activities.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static sxs.activities.PhoneScreens.findText;
import static sxs.activities.PhoneScreens.waitFor;
import static sxs.activities.PhoneScreens.waitForScreen;

import android.widget.EditText;

import com.zenrotor.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import sxs.BackendSession;
import sxs.activities.PhoneScreens;
import sxs.activities.SxsApplication;
import sxs.activities.SxsNavigationActivity;
import sxs.activities.home.HomeFragment;

@RunWith(RobolectricTestRunner.class)
public class SignUpFragmentTest {
    private BackendSession session;

    @Before
    public void setUp() throws Throwable {
        session = BackendSession.start();
    }

    @After
    public void tearDown() {
        session.stop();
    }

    /** The sign-up form, reached from onboarding with a new address, filled in with email. */
    private static SignUpFragment fillSignUp(SxsNavigationActivity activity, String email) throws Throwable {
        // The onboarding step always types a fixed new address just to reach the form; the email
        // parameter fills only the form's own field, and that field is the address the server
        // checks.
        waitForScreen(activity, OnboardingFragment.class);
        ((EditText) activity.findViewById(R.id.etEmail)).setText("new@example.com");
        activity.findViewById(R.id.btnContinue).performClick();
        SignUpFragment signUp = waitForScreen(activity, SignUpFragment.class);
        ((EditText) activity.findViewById(R.id.emailAddressEt)).setText(email);
        ((EditText) activity.findViewById(R.id.firstNameEt)).setText("Sam");
        ((EditText) activity.findViewById(R.id.lastNameEt)).setText("Reed");
        ((EditText) activity.findViewById(R.id.passwordEt)).setText("birdie4");
        // The fragment is returned so that a caller can check later that the same instance is
        // still shown.
        return signUp;
    }

    @Test
    public void aNewPlayerSignsUpAndLandsOnHome() throws Throwable {
        SxsNavigationActivity activity = PhoneScreens.start();
        fillSignUp(activity, "sam@example.com");
        activity.findViewById(R.id.signUpBtn).performClick();

        waitForScreen(activity, HomeFragment.class);
        Map<String, Object> player = session.backend.getStore().findPlayerByEmail("sam@example.com");
        assertEquals("Sam", player.get("firstName"));
        assertEquals("Reed", player.get("lastName"));
        assertNotNull(SxsApplication.getInstance().getAccessToken());
        // The store holds the id as a Number, so it is converted to int before being compared with
        // the id saved in preferences.
        assertEquals(((Number) player.get("playerId")).intValue(), SxsApplication.getInstance().getPlayerIdFromPrefs());
    }

    @Test
    public void aTakenEmailIsRefused() throws Throwable {
        // Registers the email before the form is submitted, so the server treats it as taken.
        session.backend.getStore().addPlayer("sam@example.com", "other", "Sam Old");
        SxsNavigationActivity activity = PhoneScreens.start();
        SignUpFragment signUp = fillSignUp(activity, "sam@example.com");
        activity.findViewById(R.id.signUpBtn).performClick();
        waitFor("the alert", () -> ShadowDialog.getLatestDialog() != null
                && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "That email address seems to be taken.  Do you already have an account?") != null);
        // Seeing the same fragment instance still shown means the refusal left the player on the
        // form.
        assertEquals(signUp, PhoneScreens.shown(activity));
        // No token was set, so the refused sign-up also left the app signed out.
        assertEquals(null, SxsApplication.getInstance().getAccessToken());
    }
}
