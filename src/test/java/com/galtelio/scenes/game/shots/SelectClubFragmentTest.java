/*
 * Shows the club grid and the shot menu as dialogs over the main activity, with two clubs added
 * and a round cached. Both result listeners add to one list, so its order shows which result came
 * when. The grid's second tile must show the club on two lines and return that club's id when
 * touched. Each of the menu's four buttons, shown on one line and touched in turn, must close the
 * menu and add its own result.
 */
package com.galtelio.scenes.game.shots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.galtelio.activity.main.MainActivity;
import com.galtelio.scenes.GalteLioScreens;
import com.galtelio.scenes.game.shots.menu.ClubShotMenuFragment;
import com.galtelio.scenes.game.shots.select.club.SelectClubFragment;
import com.zenrotor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import sxs.BackendSession;
import sxs.activities.PhoneScreens;
import sxs.activities.SxsApplication;
import sxs.models.SxsRoundModel;

/**
 * The shot screens over the app's start (MainActivity): the club grid of the round in progress,
 * whose pick comes back as ClubSelected(id), and the shot menu's four actions. Nothing in the tree
 * opens them (the round screens are not in it), so each is shown as the dialog it is, at a phone's
 * size, its words whole and touched where they show.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SelectClubFragmentTest {

    @Test
    public void picksAClubOfTheRoundAndEachMenuActionComesBack() throws Throwable {
        BackendSession session = BackendSession.start().signUp("shots.galtelio@example.com");
        try {
            GalteLioScreens.addClub("Big stick", "1W", 250);
            // Only the second club's id is kept, because it is the one picked.
            int iron = GalteLioScreens.addClub("Seven", "7I", 150);
            // A round built from an empty map is cached as the round in progress, so the grid has
            // a round to list clubs for.
            SxsApplication.getInstance().getSbsRuntimeModel().setCachedRound(SxsRoundModel.createSbsRoundModel(new HashMap<>()));
            MainActivity activity = GalteLioScreens.start();
            List<Object> results = new ArrayList<>();
            activity.getSupportFragmentManager().setFragmentResultListener(SelectClubFragment.REQUEST_KEY, activity,
                    (key, bundle) -> results.add(bundle.get(SelectClubFragment.RESULT_KEY)));
            activity.getSupportFragmentManager().setFragmentResultListener(ClubShotMenuFragment.RESULT_CODE, activity,
                    (key, bundle) -> results.add(bundle.get(ClubShotMenuFragment.RESULT_BUNDLE_TAG)));

            SelectClubFragment select = new SelectClubFragment();
            select.show(activity.getSupportFragmentManager(), "select");
            // The view is created and filled asynchronously, so the wait checks that it exists and
            // that the adapter holds both clubs.
            PhoneScreens.waitFor("the two clubs", () -> select.getView() != null
                    && ((RecyclerView) select.requireView().findViewById(R.id.clubsRecyclerView)).getAdapter().getItemCount() == 2);
            PhoneScreens.idle();
            RecyclerView grid = select.requireView().findViewById(R.id.clubsRecyclerView);
            // Tile 1 is the second club added.
            assertTrue(((Button) grid.getChildAt(1)).getText().toString().contains("Seven"));
            // Two lines means the club's type and name each take a line of the tile.
            assertEquals("the club's type and name, each on a line", 2, ((Button) grid.getChildAt(1)).getLineCount());
            PhoneScreens.touch(grid.getChildAt(1));
            PhoneScreens.waitFor("the pick", () -> !results.isEmpty());
            // The first result is ClubSelected with the iron's id.
            assertEquals(iron, ((SelectClubFragment.Result.ClubSelected) results.get(0)).getClubId());
            PhoneScreens.idle();
            // The pick closes the grid dialog.
            assertFalse(select.isAdded());

            int[] buttons = {R.id.allTrackedShotButton, R.id.changeClubButton, R.id.deleteShotButton, R.id.endShotButton};
            for (int button : buttons) {
                // A new menu is shown for each button, because every touch closes the one before.
                ClubShotMenuFragment menu = new ClubShotMenuFragment();
                menu.show(activity.getSupportFragmentManager(), "menu");
                PhoneScreens.idle();
                Button action = menu.requireView().findViewById(button);
                // Each label must fit on one line at the phone size that @Config sets.
                assertEquals(action.getText() + " on one line", 1, action.getLineCount());
                PhoneScreens.touch(action);
                assertFalse(menu.isAdded());
            }
            // The five results are the club pick followed by the four menu actions, in the order
            // touched.
            assertEquals(5, results.size());
            assertTrue(results.get(1) instanceof ClubShotMenuFragment.Result.AllTrackedShot);
            assertTrue(results.get(2) instanceof ClubShotMenuFragment.Result.ChangeClub);
            assertTrue(results.get(3) instanceof ClubShotMenuFragment.Result.DeleteShot);
            assertTrue(results.get(4) instanceof ClubShotMenuFragment.Result.EndShot);
        } finally {
            session.stop();
        }
    }
}
