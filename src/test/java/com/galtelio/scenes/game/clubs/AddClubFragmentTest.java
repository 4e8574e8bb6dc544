/*
 * A Robolectric test of adding clubs. For a signed-up player it twice opens the add-club screen by
 * its route through add, which picks the third club type and types a name, then reads the player's
 * stored clubs from the back-end store through clubs. A third try under an existing name must show
 * an alert with the refusal text. That try must also leave the add screen shown and the store at
 * two clubs, and the screen enabled again.
 */
package com.galtelio.scenes.game.clubs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.galtelio.activity.main.MainActivity;
import com.galtelio.scenes.GalteLioScreens;
import com.galtelio.scenes.game.clubs.club.add.AddClubFragment;
import com.galtelio.scenes.game.clubs.club.type.SelectClubTypeFragment;
import com.galtelio.ui.views.custom.GalteLioEditText;
import com.zenrotor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import sxs.BackendSession;
import sxs.activities.PhoneScreens;
import ui.MainBottomNavigationFragment;

/**
 * The add-club screen, opened from the app's start by its route (club/add; no screen of the build
 * opens it): a club with a type from the type screen and a typed name is added to the bag on the
 * back end; a second club under the same name is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class AddClubFragmentTest {

    @Test
    public void addsTwoClubsAndRefusesADuplicateName() throws Throwable {
        BackendSession session = BackendSession.start().signUp("add.galtelio@example.com");
        try {
            MainActivity activity = GalteLioScreens.start();
            add(activity, "Big wood");
            add(activity, "Seven");
            List<Map<String, Object>> clubs = clubs(session);
            // The store keeps clubs in the order they were added, so index 0 is Big wood.
            assertEquals(2, clubs.size());
            assertEquals("Big wood", clubs.get(0).get("clubName"));
            // 3W is the type at list position 2, which add picks.
            assertEquals("3W", clubs.get(0).get("clubType"));
            assertEquals("Seven", clubs.get(1).get("clubName"));

            AddClubFragment again = GalteLioScreens.open(activity, AddClubFragment.Companion.getRoute(), AddClubFragment.class);
            GalteLioEditText name = again.requireView().findViewById(R.id.name);
            // The name field first shows the default type's name, 1W; waiting for it shows the
            // screen has loaded before the name is typed over.
            PhoneScreens.waitFor("the default type's name", () -> "1W".equals(String.valueOf(name.getInput().getText())));
            name.getInput().setText("Seven");
            PhoneScreens.idle();
            again.requireView().findViewById(R.id.submit).performClick();
            // Polled because the refusal appears after submit returns; it must be an AlertDialog
            // and showing.
            PhoneScreens.waitFor("the refusal", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
            TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
            assertEquals("This club name already exists.", message.getText().toString());
            assertTrue(GalteLioScreens.shown(activity) instanceof AddClubFragment);
            // Still two clubs, so the refused name was not stored.
            assertEquals(2, clubs(session).size());
            PhoneScreens.idle();
            // Idles once more so the submit's progress has ended before the view is checked.
            assertTrue("the screen is no longer held by the submit's progress", again.requireView().isEnabled());
        } finally {
            session.stop();
        }
    }

    /** Adds a club: the third type of the type screen (3W), then the name typed, then submit. */
    private static void add(MainActivity activity, String clubName) throws InterruptedException {
        AddClubFragment add = GalteLioScreens.open(activity, AddClubFragment.Companion.getRoute(), AddClubFragment.class);
        GalteLioEditText name = add.requireView().findViewById(R.id.name);
        PhoneScreens.waitFor("the default type's name", () -> "1W".equals(String.valueOf(name.getInput().getText())));
        // The load button opens the type screen.
        add.requireView().findViewById(R.id.load).performClick();
        PhoneScreens.waitFor("the type screen", () -> GalteLioScreens.shown(activity) instanceof SelectClubTypeFragment);
        RecyclerView types = GalteLioScreens.shown(activity).requireView().findViewById(R.id.clubTypeRecyclerView);
        // More than two rows must exist so that position 2 can be tapped.
        PhoneScreens.waitFor("the types", () -> types.getChildCount() > 2);
        types.getChildAt(2).performClick();
        // Coming back from the type screen puts the chosen type's name, 3W, into the name field,
        // which shows that the add screen received the choice.
        PhoneScreens.waitFor("the add screen with 3W", () -> GalteLioScreens.shown(activity) instanceof AddClubFragment
                && "3W".equals(String.valueOf(((GalteLioEditText) GalteLioScreens.shown(activity).requireView().findViewById(R.id.name)).getInput().getText())));
        // Read again from what is shown, rather than reusing the add screen opened above.
        AddClubFragment back = (AddClubFragment) GalteLioScreens.shown(activity);
        ((GalteLioEditText) back.requireView().findViewById(R.id.name)).getInput().setText(clubName);
        PhoneScreens.idle();
        back.requireView().findViewById(R.id.submit).performClick();
        // Reaching the main bottom-navigation screen marks the add as done.
        PhoneScreens.waitFor("the main screen", () -> GalteLioScreens.shown(activity) instanceof MainBottomNavigationFragment);
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> clubs(BackendSession session) throws Throwable {
        // Reads the player's record from the back-end store and takes its clubs entry; the cast is
        // unchecked.
        return (List<Map<String, Object>>) session.backend.getStore().get("players", session.player.getPlayerId()).get("clubs");
    }
}
