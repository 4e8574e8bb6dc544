/*
 * Opens the club type picker on top of the main screen with its route built from a club parsed
 * from "2W". The test checks the first listed type and which row carries the selected color. A
 * touch on another row must pop the picker and leave its choice in the saved state of the entry
 * below.
 */
package com.galtelio.scenes.game.clubs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import sxs.BackendSession;
import sxs.activities.PhoneScreens;
import ui.MainBottomNavigationFragment;
import vd.Club;

/**
 * The club type picker, opened from the app's start by the route that the club screens build
 * (SelectClubTypeFragment.route): the types listed, the default first, the club's own type marked;
 * a pick goes back to the screen below as the type's value.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SelectClubTypeFragmentTest {

    @Test
    public void picksAClubTypeForTheScreenBelow() throws Throwable {
        BackendSession session = BackendSession.start().signUp("types.galtelio@example.com");
        try {
            MainActivity activity = GalteLioScreens.start();
            // The main screen's back-stack entry is taken before the picker opens, because the
            // result is written to that entry's saved state handle.
            NavBackStackEntry main = GalteLioScreens.host(activity).getNavController().getCurrentBackStackEntry();
            SelectClubTypeFragment screen = GalteLioScreens.open(activity, SelectClubTypeFragment.Companion.route(new Club.Parser().fromValue("2W")), SelectClubTypeFragment.class);
            RecyclerView list = screen.requireView().findViewById(R.id.clubTypeRecyclerView);
            PhoneScreens.waitFor("the types", () -> list.getChildCount() > 2);
            // Row 0 is expected to start with "1W".
            assertTrue(((TextView) list.getChildAt(0)).getText().toString().startsWith("1W"));
            int marked = activity.getColor(R.color.galtelio_tab_selected);
            // Row 1 is marked with the selected-tab color and row 2 is not.
            assertEquals(marked, ((ColorDrawable) list.getChildAt(1).getBackground()).getColor());
            assertNotEquals(marked, ((ColorDrawable) list.getChildAt(2).getBackground()).getColor());
            // Touching row 2 should return 3W, the row after the marked 2W.
            PhoneScreens.touch(list.getChildAt(2));
            PhoneScreens.waitFor("the screen below", () -> GalteLioScreens.shown(activity) instanceof MainBottomNavigationFragment);
            SelectClubTypeFragment.Results result = main.getSavedStateHandle().get("result");
            // The result is read under "result" from the entry taken earlier, after the picker has
            // closed.
            assertEquals("3W", result.getSelectedClubTypeValue());
        } finally {
            session.stop();
        }
    }
}
