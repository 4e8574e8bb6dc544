package com.galtelio.scenes.game.clubs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.navigation.NavBackStackEntry;
import androidx.recyclerview.widget.RecyclerView;

import com.galtelio.activity.main.MainActivity;
import com.galtelio.scenes.GalteLioScreens;
import com.galtelio.scenes.game.clubs.club.type.SelectClubTypeFragment;
import com.zenrotor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sxs.BackendSession;
import sxs.activities.PhoneScreens;
import ui.MainBottomNavigationFragment;
import vd.Club;

/**
 * The club type picker, opened from the app's start by the route that the club screens build
 * (SelectClubTypeFragment.route): the types listed, the default first; a pick goes back to the
 * screen below as the type's value.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectClubTypeFragmentTest {

    @Test
    public void picksAClubTypeForTheScreenBelow() throws Throwable {
        BackendSession session = BackendSession.start().signUp("types.galtelio@example.com");
        try {
            MainActivity activity = GalteLioScreens.start();
            NavBackStackEntry main = GalteLioScreens.host(activity).getNavController().getCurrentBackStackEntry();
            SelectClubTypeFragment screen = GalteLioScreens.open(activity, SelectClubTypeFragment.Companion.route(new Club.Parser().fromValue("7I")), SelectClubTypeFragment.class);
            RecyclerView list = screen.requireView().findViewById(R.id.clubTypeRecyclerView);
            PhoneScreens.waitFor("the types", () -> list.getChildCount() > 2);
            assertTrue(((TextView) list.getChildAt(0)).getText().toString().startsWith("1W"));
            list.getChildAt(2).performClick();
            PhoneScreens.waitFor("the screen below", () -> GalteLioScreens.shown(activity) instanceof MainBottomNavigationFragment);
            SelectClubTypeFragment.Results result = main.getSavedStateHandle().get("result");
            assertEquals("3W", result.getSelectedClubTypeValue());
        } finally {
            session.stop();
        }
    }
}
