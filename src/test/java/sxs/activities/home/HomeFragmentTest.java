/*
 * Stores a tip in the backend and starts the navigation activity with an explicit intent. The test
 * waits for HomeFragment, then for the tip's title in the view tree, and checks that the upgrade
 * button shows for the newly signed-up player.
 */
package sxs.activities.home;

import static org.junit.Assert.assertEquals;
import static sxs.activities.PhoneScreens.findText;
import static sxs.activities.PhoneScreens.waitFor;
import static sxs.activities.PhoneScreens.waitForScreen;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import com.zenrotor.R;

import sxs.BackendSession;
import sxs.activities.PhoneScreens;
import sxs.activities.SxsNavigationActivity;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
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
    public void theHomeFeedShowsTodaysTipAndTheUpgradeButton() throws Throwable {
        Map<String, Object> tip = new HashMap<>();
        tip.put("title", "Keep your head still");
        // The tip's media has one thumbnail entry; the test asserts only on the title, not on the
        // image.
        tip.put("media", Collections.singletonList(Collections.singletonMap("thumb", "http://127.0.0.1:9/tip.png")));
        session.backend.getStore().save("tips", "tipId", tip);

        SxsNavigationActivity activity = PhoneScreens.start(new Intent(RuntimeEnvironment.getApplication(), SxsNavigationActivity.class));
        waitForScreen(activity, HomeFragment.class);
        View root = activity.getWindow().getDecorView();
        // The expected text includes four leading spaces before the title; without them the search
        // is for a different string.
        waitFor("today's tip", () -> findText(root, "    Keep your head still") != null);

        // An unpaid player sees the upgrade button.
        TextView btnUpgrade = activity.findViewById(R.id.btnUpgrade);
        // The player was only signed up and never paid, which is the case the comment above
        // describes.
        assertEquals(View.VISIBLE, btnUpgrade.getVisibility());
    }
}
