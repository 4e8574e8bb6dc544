/*
 * Checks what sign-up leaves in SxsApplication and how the login facade answers. Unlike the other
 * facade tests, setUp only starts the backend, so each test signs up its own address.
 */
package sxs.models.helpers.Facades;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import sxs.BackendSession;
import sxs.activities.SxsApplication;
import sxs.models.SxsPlayerModel;

@RunWith(RobolectricTestRunner.class)
public class SxsLoginFacadeTest {
    private BackendSession session;

    @Before
    public void setUp() throws Exception {
        session = BackendSession.start();
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void signUpKeepsTheSessionAndThePlayerStaysUnpaid() throws Throwable {
        session.signUp("pat@example.com");
        SxsApplication app = SxsApplication.getInstance();

        assertEquals(session.player.getPlayerId(), app.getPlayerIdFromPrefs());
        // Clearing the in-memory player makes getCurrentPlayer find it another way. The test
        // expects it back with the same email, read from what the device kept.
        app.setCurrentPlayer(null);
        SxsPlayerModel kept = app.getCurrentPlayer();
        assertNotNull("the player is kept on the device", kept);
        assertEquals("pat@example.com", kept.getEmail());
        assertFalse(app.isLooper());
        assertFalse(app.isProLooper());
        // An address that has just been signed up is answered with 1.
        assertEquals(Integer.valueOf(1), BackendSession.<Integer>await((ok, err) -> SxsLoginFacade.getEmailCheck("pat@example.com", ok, err)));
    }

    @Test
    public void aWrongPasswordGivesNoToken() throws Throwable {
        session.signUp("lee@example.com");
        Map<String, Object> login = new HashMap<>();
        login.put("email", "lee@example.com");
        login.put("password", "wrong");
        login.put("loginType", "login");
        // A wrong password comes back through the success callback as an empty token, not through
        // the error callback.
        assertEquals("", BackendSession.<String>await((ok, err) -> SxsLoginFacade.getLogin(login, ok, err)));
    }
}
