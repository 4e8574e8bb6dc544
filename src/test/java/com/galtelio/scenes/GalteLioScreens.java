/*
 * Helpers that screen tests call to start the app on its main screen and move around it. start
 * resolves the launcher intent to MainActivity and waits until the main fragment is shown. The
 * screen lookups all read the nav host's primary navigation fragment. Navigation helpers poll with
 * PhoneScreens.waitFor until the target fragment is present, so callers get a screen ready to use.
 * addClub saves a club through the phone app's data layer and waits for the answer.
 */
package com.galtelio.scenes;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.galtelio.activity.main.MainActivity;
import com.zenrotor.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import sxs.BackendSession;
import sxs.activities.PhoneScreens;
import sxs.models.SxsClubModel;
import sxs.models.helpers.Facades.SxsClubFacade;
import ui.MainBottomNavigationFragment;

/** The com.galtelio app's start for the screens' tests: MainActivity from the launcher intent, on its main screen. */
public final class GalteLioScreens {

    /**
     * Static helpers only, so no instances.
     */
    private GalteLioScreens() {
    }

    public static MainActivity start() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(launcher, 0);
        // Fails unless the manifest's launcher activity is MainActivity.
        assertEquals(MainActivity.class.getName(), info.activityInfo.name);
        launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        PhoneScreens.waitFor("the main screen", () -> shown(activity) instanceof MainBottomNavigationFragment);
        return activity;
    }

    public static NavHostFragment host(MainActivity activity) {
        return (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host);
    }

    /** The screen that the nav host shows. */
    public static Fragment shown(MainActivity activity) {
        return host(activity).getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Navigates the app's NavController to route and waits for the screen. */
    public static <T extends Fragment> T open(MainActivity activity, String route, Class<T> screen) throws InterruptedException {
        host(activity).getNavController().navigate(route);
        // Requires a created view as well as the right class, so the caller can look up views at
        // once.
        PhoneScreens.waitFor(screen.getSimpleName(), () -> screen.isInstance(shown(activity)) && shown(activity).getView() != null);
        return screen.cast(shown(activity));
    }

    /** Adds a club to the player's bag through the phone app's data layer; answers its id. */
    public static int addClub(String name, String type, int averageYards) throws Throwable {
        Map<String, Object> data = new HashMap<>();
        data.put("clubName", name);
        data.put("clubType", type);
        data.put("averageYards", averageYards);
        SxsClubModel club = BackendSession.await((ok, err) -> SxsClubFacade.saveSbsClubModel(new SxsClubModel(data), ok, err));
        return club.getClubId();
    }

    /** The main screen: the four tabs. */
    public static MainBottomNavigationFragment main(MainActivity activity) {
        return (MainBottomNavigationFragment) shown(activity);
    }

    /** Taps the bottom item and waits for its page, a fragment of the given class. */
    public static <T extends Fragment> T openTab(MainActivity activity, int tab, Class<T> page) throws InterruptedException {
        MainBottomNavigationFragment main = main(activity);
        ((fj.MainBottomNavigationBinding) main.getBinding()).bottomNavigation.findViewById(tab).performClick();
        PhoneScreens.waitFor(page.getSimpleName(), () -> page(main, page) != null);
        return page(main, page);
    }

    /**
     * Returns the first child of the main screen that is of class page and resumed, or null. A
     * page that is present but not resumed is skipped, so the wait in openTab lasts until the
     * tab's page is active.
     */
    private static <T extends Fragment> T page(MainBottomNavigationFragment main, Class<T> page) {
        for (Fragment fragment : main.getChildFragmentManager().getFragments()) {
            if (page.isInstance(fragment) && fragment.isResumed()) {
                return page.cast(fragment);
            }
        }
        return null;
    }
}
