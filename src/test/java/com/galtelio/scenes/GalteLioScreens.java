package com.galtelio.scenes;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.galtelio.activity.main.MainActivity;
import com.zenrotor.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import fj.MainBottomNavigationBinding;
import sxs.activities.PhoneScreens;
import ui.MainBottomNavigationFragment;

/** The com.galtelio app's start for the screens' tests: the launcher activity, as Android starts it, and its tabs. */
public final class GalteLioScreens {
    private GalteLioScreens() {
    }

    /** Starts the activity that answers the launcher intent and waits for the main screen. */
    public static MainActivity start() throws InterruptedException {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(launcher, 0);
        launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        PhoneScreens.waitFor("the main screen", () -> main(activity) != null);
        return activity;
    }

    public static MainBottomNavigationFragment main(MainActivity activity) {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host);
        Fragment shown = host.getChildFragmentManager().getPrimaryNavigationFragment();
        return shown instanceof MainBottomNavigationFragment ? (MainBottomNavigationFragment) shown : null;
    }

    /** Taps the bottom item and waits for its page, a fragment of the given class. */
    public static <T extends Fragment> T openTab(MainActivity activity, int tab, Class<T> page) throws InterruptedException {
        MainBottomNavigationFragment main = main(activity);
        ((MainBottomNavigationBinding) main.getBinding()).bottomNavigation.findViewById(tab).performClick();
        PhoneScreens.waitFor(page.getSimpleName(), () -> find(main, page) != null);
        return find(main, page);
    }

    private static <T extends Fragment> T find(MainBottomNavigationFragment main, Class<T> page) {
        for (Fragment fragment : main.getChildFragmentManager().getFragments()) {
            if (page.isInstance(fragment) && fragment.isResumed()) {
                return page.cast(fragment);
            }
        }
        return null;
    }
}
