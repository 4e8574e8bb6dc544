/*
 * Drives the club edit screen through the route that carries a club id, against clubs added to the
 * signed-up player's back-end record. The first test picks a new type on the type screen, changes
 * the distance and saves it, then checks the stored club. It then tries a distance of 0, which
 * brings up the discard dialog, and deletes the club through its confirm dialog. The second test
 * renames a club to another club's name and expects a refusal that leaves the stored name
 * unchanged. Both tests read the stored clubs through clubs(), which takes the "clubs" list from
 * the player's record.
 */
package com.galtelio.scenes.game.clubs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.galtelio.activity.main.MainActivity;
import com.galtelio.scenes.GalteLioScreens;
import com.galtelio.scenes.game.clubs.club.edit.EditMyClubFragment;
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
 * The club edit screen, opened from the app's start by its route (edit/club/{clubId}; the club
 * screen that opens it is not in the build): the club's type is picked on the type screen and its
 * average distance typed, saved to the back end; a distance of 0 asks first; then the club is deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class EditMyClubFragmentTest {

    @Test
    public void editsAClubsTypeAndDistanceThenDeletesIt() throws Throwable {
        BackendSession session = BackendSession.start().signUp("edit.galtelio@example.com");
        try {
            // addClub returns the new club's id, which both route forms below need.
            int id = GalteLioScreens.addClub("Seven", "7I", 150);
            MainActivity activity = GalteLioScreens.start();
            // The route template has a {clubId} placeholder; for an id of 5 it becomes
            // edit/club/5, the literal form used further down.
            EditMyClubFragment edit = GalteLioScreens.open(activity, EditMyClubFragment.Companion.getEditRoute().replace("{clubId}", String.valueOf(id)), EditMyClubFragment.class);
            GalteLioEditText name = edit.requireView().findViewById(R.id.clubNameEditText);
            GalteLioEditText distance = edit.requireView().findViewById(R.id.averageDistanceEditText);
            // The fields fill in after the screen opens, so the test waits until the distance
            // shows 150, the value given to addClub.
            PhoneScreens.waitFor("the club's fields", () -> "150".equals(String.valueOf(distance.getInput().getText())));
            assertEquals("Seven", String.valueOf(name.getInput().getText()));

            edit.requireView().findViewById(R.id.clubTypeField).performClick();
            PhoneScreens.waitFor("the type screen", () -> GalteLioScreens.shown(activity) instanceof SelectClubTypeFragment);
            RecyclerView types = GalteLioScreens.shown(activity).requireView().findViewById(R.id.clubTypeRecyclerView);
            PhoneScreens.waitFor("the types", () -> types.getChildCount() > 2);
            // Index 2 of the type list is the row the next wait expects to read back as 3W.
            types.getChildAt(2).performClick();
            // The pick pops the type screen, so the test waits until the edit screen is on top
            // again and shows the picked type.
            PhoneScreens.waitFor("the edit screen with 3W", () -> GalteLioScreens.shown(activity) instanceof EditMyClubFragment
                    && "3W".contentEquals(((TextView) GalteLioScreens.shown(activity).requireView().findViewById(R.id.clubTypeTextView)).getText()));
            // The fragment shown after the pick is looked up again instead of reusing the first
            // reference.
            EditMyClubFragment back = (EditMyClubFragment) GalteLioScreens.shown(activity);
            ((GalteLioEditText) back.requireView().findViewById(R.id.averageDistanceEditText)).getInput().setText("165");
            // Idling lets the typed text reach the screen before save reads it.
            PhoneScreens.idle();
            back.requireView().findViewById(R.id.saveButton).performClick();
            PhoneScreens.waitFor("the main screen", () -> GalteLioScreens.shown(activity) instanceof MainBottomNavigationFragment);
            // The player has only this one club, so index 0 is it; type and distance changed, and
            // the name stayed as added.
            Map<String, Object> club = clubs(session).get(0);
            assertEquals("3W", club.get("clubType"));
            assertEquals("Seven", club.get("clubName"));
            assertEquals(165, club.get("averageYards"));

            // The club is reopened to check the saved 165 and to test the zero-distance path.
            EditMyClubFragment again = GalteLioScreens.open(activity, "edit/club/" + id, EditMyClubFragment.class);
            PhoneScreens.waitFor("the club's fields", () -> "165".equals(String.valueOf(((GalteLioEditText) again.requireView().findViewById(R.id.averageDistanceEditText)).getInput().getText())));
            // A distance of 0 asks first: the club is saved without it.
            ((GalteLioEditText) again.requireView().findViewById(R.id.averageDistanceEditText)).getInput().setText("0");
            PhoneScreens.idle();
            again.requireView().findViewById(R.id.saveButton).performClick();
            PhoneScreens.idle();
            // The dialog is read from Robolectric's record of the latest dialog, because the
            // screen keeps no reference to it.
            AlertDialog discard = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(activity.getString(R.string.galtelio_club_discard_text), ((TextView) discard.findViewById(android.R.id.message)).getText().toString());
            assertEquals(activity.getString(R.string.galtelio_club_discard_ok), discard.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
            // The dialog is dismissed without pressing its positive button.
            discard.dismiss();
            // actionButton brings up the delete confirmation, which is checked by its positive
            // button's label.
            again.requireView().findViewById(R.id.actionButton).performClick();
            PhoneScreens.idle();
            AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(activity.getString(R.string.galtelio_club_delete_ok), confirm.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
            confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            PhoneScreens.waitFor("the main screen", () -> GalteLioScreens.shown(activity) instanceof MainBottomNavigationFragment);
            // After the confirmed delete, the player's club list in the store is empty.
            assertTrue(clubs(session).isEmpty());
        } finally {
            session.stop();
        }
    }

    @Test
    public void refusesToRenameAClubToAnotherClubsName() throws Throwable {
        // The club list starts with "Seven", and "Eight" is the club being edited.
        BackendSession session = BackendSession.start().signUp("rename.galtelio@example.com");
        try {
            GalteLioScreens.addClub("Seven", "7I", 150);
            // Only the second club's id is kept, because it is the one renamed.
            int id = GalteLioScreens.addClub("Eight", "8I", 140);
            MainActivity activity = GalteLioScreens.start();
            EditMyClubFragment edit = GalteLioScreens.open(activity, "edit/club/" + id, EditMyClubFragment.class);
            GalteLioEditText name = edit.requireView().findViewById(R.id.clubNameEditText);
            PhoneScreens.waitFor("the club's fields", () -> "Eight".equals(String.valueOf(name.getInput().getText())));
            name.getInput().setText("Seven");
            PhoneScreens.idle();
            edit.requireView().findViewById(R.id.saveButton).performClick();
            // The refusal comes from the save, so the wait needs the latest dialog to be a showing
            // AlertDialog.
            PhoneScreens.waitFor("the refusal", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
            TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
            assertEquals("This club name already exists.", message.getText().toString());
            // The refused save leaves the edit screen on top.
            assertTrue(GalteLioScreens.shown(activity) instanceof EditMyClubFragment);
            // Index 1 is the second club added, whose stored name is still "Eight".
            assertEquals("Eight", clubs(session).get(1).get("clubName"));
        } finally {
            session.stop();
        }
    }

    /**
     * Unchecked cast: the store hands back the player's "clubs" field as a plain object, holding
     * one map per club.
     */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> clubs(BackendSession session) throws Throwable {
        return (List<Map<String, Object>>) session.backend.getStore().get("players", session.player.getPlayerId()).get("clubs");
    }
}
