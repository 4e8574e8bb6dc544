/*
 * Robolectric tests, with the main looper paused, of how SxsCommandHelper routes command Uris and
 * Pebble requests, run against a signed-up fake backend. Each test starts the phone screens and
 * then calls the helper on a separate thread. The test thread polls with waitFor until that thread
 * ends or a callback fires. Callback results and any thrown errors are collected in lists and
 * checked only after the wait.
 */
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

import com.getpebble.android.kit.util.PebbleDictionary;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sxs.BackendSession;
import sxs.activities.PhoneScreens;
import sxs.activities.SxsApplication;
import sxs.extensions.SxsRunnable;
import sxs.models.SxsClubShotModel;
import sxs.models.SxsRoundModel;
import sxs.models.helpers.Facades.SxsRoundFacade;
import sxs.models.helpers.ORMLite.SxsClubShotORMLiteHelper;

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
        // Starts the phone screens before any command is routed.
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
        // One slot per call, written by the worker thread through the lambda.
        boolean[] handled = new boolean[3];
        Thread thread = new Thread(() -> {
            try {
                // A known path: the wake command answers through onResult.
                handled[0] = SxsCommandHelper.handleCommandRequest(Uri.parse("sxs://api/location/wake"), onResult, onError);
                // An unknown path with an error callback is reported there and still counts as
                // handled.
                handled[1] = SxsCommandHelper.handleCommandRequest(Uri.parse("sxs://api/no/such/command"), onResult, onError);
                // The same unknown path with a null error callback.
                handled[2] = SxsCommandHelper.handleCommandRequest(Uri.parse("sxs://api/no/such/command"), onResult, null);
            } catch (Throwable t) {
                errors.add(t);
            }
        });
        thread.start();
        // A false isAlive means the worker has terminated, so its writes to handled, results and
        // errors are visible to this thread afterwards.
        waitFor("the commands", () -> !thread.isAlive());

        assertTrue(handled[0]);
        assertEquals("{ \"result\": \"success\" }", results.get(0));
        assertTrue("an unknown path is reported to the error callback", handled[1]);
        // Only the second call adds an error; the third had no callback to report to, and nothing
        // was thrown.
        assertEquals(1, errors.size());
        assertTrue(errors.get(0).getMessage().contains("no/such/command"));
        assertFalse("nobody to tell: not handled", handled[2]);
        // Gear commands are told apart by the "gear" host; the same path under "api" is not one.
        assertTrue(SxsCommandHelper.isGearCommandRequest(Uri.parse("sxs://gear/set-hole?holeNum=3")));
        assertFalse(SxsCommandHelper.isGearCommandRequest(Uri.parse("sxs://api/set-hole")));
    }

    @Test
    public void pebbleDeleteShotDeletesTheOpenShot() throws Throwable {
        PhoneScreens.start();
        // A local round for course 11, already started, so that startClubShot has a round to open
        // a shot in.
        Map<String, Object> round = new HashMap<>();
        round.put("courseId", 11);
        round.put("roundStarted", true);
        SxsRoundFacade.saveLocalSbsRoundModel(SxsRoundModel.createSbsRoundModel(round));
        SxsApplication.getInstance().startClubShot(1);
        // The shot is stored asynchronously, so the test waits until the local store holds an open
        // shot.
        waitFor("the open shot", () -> hasOpenShot());

        List<Object> acks = new ArrayList<>();
        List<Throwable> errors = new ArrayList<>();
        Thread thread = new Thread(() -> {
            try {
                // An empty dictionary: the delete-shot path carries no fields here.
                SxsCommandHelper.handlePebbleRequest("/v1/delete-shot", new PebbleDictionary(), new SxsRunnable<PebbleDictionary>() {
                    @Override
                    public void run(PebbleDictionary result) {
                        acks.add("ack");
                    }
                }, new SxsRunnable<Throwable>() {
                    @Override
                    public void run(Throwable error) {
                        errors.add(error);
                    }
                });
            } catch (Throwable t) {
                errors.add(t);
            }
        });
        thread.start();
        // The shot was never synced, so the server answers its delete with Not Found.
        waitFor("the answer", () -> !acks.isEmpty() || !errors.isEmpty());

        assertFalse("the open shot is deleted", hasOpenShot());
    }

    /**
     * Scans every locally stored shot for an open one; any exception from the read is rethrown as
     * an AssertionError, so callers need no try block.
     */
    private static boolean hasOpenShot() {
        try {
            for (SxsClubShotModel shot : SxsClubShotORMLiteHelper.getFromORMLite()) {
                if (shot.isOpen()) return true;
            }
            return false;
        } catch (Throwable t) {
            throw new AssertionError(t);
        }
    }
}
