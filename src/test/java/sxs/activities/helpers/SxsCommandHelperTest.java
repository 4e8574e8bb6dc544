package sxs.activities.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static sxs.activities.PhoneScreens.waitFor;

import android.net.Uri;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.List;

import sxs.BackendSession;
import sxs.activities.PhoneScreens;
import sxs.extensions.SxsRunnable;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SxsCommandHelperTest {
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
    public void routesCommandUrisAndReportsUnknownOnes() throws Throwable {
        PhoneScreens.start();
        List<String> results = new ArrayList<>();
        List<Throwable> errors = new ArrayList<>();
        SxsRunnable<String> onResult = new SxsRunnable<String>() {
            @Override
            public void run(String result) {
                results.add(result);
            }
        };
        SxsRunnable<Throwable> onError = new SxsRunnable<Throwable>() {
            @Override
            public void run(Throwable error) {
                errors.add(error);
            }
        };
        // One slot per call. The worker thread writes them, and they are read only after that
        // thread has ended.
        boolean[] handled = new boolean[3];
        // The commands run off the test thread so the test thread can keep driving the main looper
        // through waitFor.
        Thread thread = new Thread(() -> {
            try {
                handled[0] = SxsCommandHelper.handleCommandRequest(Uri.parse("sxs://api/location/wake"), onResult, onError);
                handled[1] = SxsCommandHelper.handleCommandRequest(Uri.parse("sxs://api/no/such/command"), onResult, onError);
                handled[2] = SxsCommandHelper.handleCommandRequest(Uri.parse("sxs://api/no/such/command"), onResult, null);
            } catch (Throwable t) {
                // Anything thrown also lands in errors, so the count of 1 below also shows that no
                // call threw.
                errors.add(t);
            }
        });
        thread.start();
        // Seeing isAlive() return false makes the worker's writes to handled, results and errors
        // visible to this thread.
        waitFor("the commands", () -> !thread.isAlive());

        assertTrue(handled[0]);
        assertEquals("{ \"result\": \"success\" }", results.get(0));
        // An unknown path still counts as handled when there is an error callback to report it to.
        assertTrue("an unknown path is reported to the error callback", handled[1]);
        assertEquals(1, errors.size());
        assertTrue(errors.get(0).getMessage().contains("no/such/command"));
        assertFalse("nobody to tell: not handled", handled[2]);
        // Only the "gear" host counts as a gear command. The same path under "api" does not.
        assertTrue(SxsCommandHelper.isGearCommandRequest(Uri.parse("sxs://gear/set-hole?holeNum=3")));
        assertFalse(SxsCommandHelper.isGearCommandRequest(Uri.parse("sxs://api/set-hole")));
    }
}
