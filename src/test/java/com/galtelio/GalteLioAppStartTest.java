/*
 * Boots the app under Robolectric from its own manifest and checks the first screen. The
 * manifest's Application class must be in use, the launcher intent must resolve to MainActivity,
 * and the nav host must reach MainBottomNavigationFragment. The test signs a player up through
 * BackendSession, runs start, and stops the session in finally even when an assertion fails. start
 * prints the visible texts and saves a picture of the window with native graphics. It then checks
 * the home label, the upgrade action and the loading spinner, and taps each bottom tab in turn.
 */
package com.galtelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;

import com.galtelio.activity.main.MainActivity;
import com.galtelio.scenes.application.main.components.MainBottomNavigationNavigator;
import com.zenrotor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import fj.MainBottomNavigationBinding;
import sxs.BackendSession;
import sxs.activities.PhoneAppStartTest;
import sxs.activities.PhoneScreens;
import ui.MainBottomNavigationFragment;

/**
 * Starts the com.galtelio app as Android would, from its own manifest (src/galtelio): the
 * Application named there, then the activity that answers the launcher intent, for a player
 * signed up through the back-end stand-in. Prints the texts that the first screen shows, writes a
 * picture of it to target/galtelio-app-start.png and switches the four bottom tabs. This is the
 * README's start command for the com.galtelio app.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GalteLioAppStartTest {

    @Test
    public void startsOnTheMainScreenWhoseFourTabsSwitch() throws Throwable {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // RuntimeEnvironment builds the Application class the manifest names, so this checks the
        // manifest, not the test's config.
        assertTrue("the manifest's Application", app instanceof GalteLioApplication);
        BackendSession session = BackendSession.start().signUp("pat.galtelio@example.com");
        try {
            start(app);
        } finally {
            session.stop();
        }
    }

    private void start(android.app.Application app) throws Exception {
        // setPackage limits the lookup to this app, and the package manager answers from the
        // manifest's launcher declaration.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(launcher, 0);
        assertNotNull("a launcher activity", info);
        // Naming the resolved class makes the intent explicit, as the launcher would deliver it.
        launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        assertEquals(MainActivity.class.getName(), info.activityInfo.name);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host);
        // The main fragment may not yet be the nav host's primary fragment right after setup, so
        // the test polls for it.
        PhoneScreens.waitFor("the main screen", () -> shown(host) instanceof MainBottomNavigationFragment);
        MainBottomNavigationFragment main = (MainBottomNavigationFragment) shown(host);
        MainBottomNavigationBinding binding = (MainBottomNavigationBinding) main.getBinding();
        // Runs pending work so the screen is laid out before its texts are read and its picture
        // drawn.
        PhoneScreens.idle();

        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        PhoneAppStartTest.collectTexts(root, texts);
        System.out.println("First screen: " + activity.getClass().getName() + ", route " + host.getNavController().getCurrentDestination().getRoute());
        for (String text : texts) {
            System.out.println("  " + text);
        }
        PhoneAppStartTest.writePicture(root, new File("target/galtelio-app-start.png"));
        assertTrue(texts.toString(), texts.contains(activity.getString(R.string.galtelio_tab_home)));
        // A free player's bottom strip: no banner fills, so the upgrade action stands in its place.
        assertTrue(texts.toString(), texts.contains(activity.getString(R.string.galtelio_upgrade)));
        // Home's spinner shows over its page while the page loads.
        View spinner = root.findViewWithTag("progressOverlay");
        // isShown alone would pass for an overlay of zero height. The positive height shows it
        // really covers the page.
        assertTrue(spinner.isShown() && spinner.getHeight() > 0);

        // The activity-scoped navigator holds the selected tab apart from the view. It starts on
        // home.
        MainBottomNavigationNavigator navigator = new ViewModelProvider(activity).get(MainBottomNavigationNavigator.class);
        assertEquals(R.id.home, navigator.getSelectedItemId());
        // Home comes last, so the loop ends where it began. Each tap must move both the
        // navigator's and the view's selection.
        int[] tabs = {R.id.playGolf, R.id.stats, R.id.academy, R.id.home};
        for (int tab : tabs) {
            PhoneScreens.touch(binding.bottomNavigation.findViewById(tab));
            assertEquals(tab, navigator.getSelectedItemId());
            assertEquals(tab, binding.bottomNavigation.getSelectedItemId());
            // The selected tab's title colour must differ from each other tab's, so the selection
            // shows on screen.
            for (int other : tabs) {
                if (other != tab)
                    assertNotEquals(colour(binding, tab), colour(binding, other));
            }
        }
    }

    /** The colour of the tab's word. */
    private static int colour(MainBottomNavigationBinding binding, int tab) {
        // Reads the itemTitle TextView inside the tab's item view.
        return ((TextView) binding.bottomNavigation.findViewById(tab).findViewById(R.id.itemTitle)).getCurrentTextColor();
    }

    /**
     * The nav host's primary child fragment is the destination on screen; it can be null before
     * one is set.
     */
    private static Fragment shown(NavHostFragment host) {
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }
}
