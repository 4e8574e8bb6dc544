/*
 * Checks the list screen's round trip. With Home showing, a list of wager values is opened over it
 * and a row is clicked. The completion handler must then receive that row's model while the app
 * returns to Home. A backend session with a signed-up player is made before the test and stopped
 * after it.
 */
package sxs.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static sxs.activities.PhoneScreens.findText;
import static sxs.activities.PhoneScreens.waitFor;
import static sxs.activities.PhoneScreens.waitForScreen;

import android.content.Intent;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import sxs.BackendSession;
import sxs.activities.home.HomeFragment;
import sxs.extensions.SxsRunnable;

@RunWith(RobolectricTestRunner.class)
public class SimpleListFragmentTest {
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
    public void aTappedWagerIsHandedBackAndTheListCloses() throws Throwable {
        SxsNavigationActivity activity = PhoneScreens.start(new Intent(RuntimeEnvironment.getApplication(), SxsNavigationActivity.class));
        waitForScreen(activity, HomeFragment.class);

        // Neither the lambdas nor the anonymous handler can assign a local variable, so the chosen
        // model goes into this holder, which stays empty until the handler runs.
        AtomicReference<SimpleListFragment.SimpleListModel> chosen = new AtomicReference<>();
        SimpleListFragment list = new SimpleListFragment();
        list.setTitle("Skins");
        list.setMessage("What is the bet?");
        list.setValues(SimpleListFragment.getWagerValues(5.0));
        list.setCompletionHandler(new SxsRunnable<SimpleListFragment.SimpleListModel>() {
            @Override
            public void run(SimpleListFragment.SimpleListModel model) {
                chosen.set(model);
            }
        });
        // If startFragment throws, the RuntimeException ends only the opener thread. join still
        // returns, and the test then fails by timing out in the next wait.
        Thread opener = new Thread(() -> {
            try {
                activity.startFragment(list);
            } catch (Throwable t) {
                throw new RuntimeException(t);
            }
        });
        opener.start();
        opener.join();
        waitForScreen(activity, SimpleListFragment.class);

        View root = activity.getWindow().getDecorView();
        // Each poll measures and lays out the whole decor view again, so rows that arrive after
        // the screen is shown are still found.
        waitFor("the wager rows", () -> findText(root, "$2.00") != null);
        assertNotNull(findText(root, "What is the bet?"));
        View row = findText(root, "$2.00");
        // Climbs from the "$2.00" text to the nearest ancestor with a click listener, which is the
        // row itself.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();

        waitForScreen(activity, HomeFragment.class);
        waitFor("the handler", () -> chosen.get() != null);
        // The "$2.00" row's tag must parse to exactly 2.0, because a tolerance of zero allows no
        // rounding.
        assertEquals(2.0, Double.parseDouble(chosen.get().tag), 0.0);
    }
}
