/*
 * Drives the clubs screens end to end against the in-process back end. A signed-up player holding
 * the looper role adds a club through the edit screen and its type picker. The player then opens
 * the club's details, deletes a tracked shot seeded straight into the store, renames the club and
 * finally deletes it. After each UI step the test reads the player's record in the store, so the
 * assertions check what the back end saved rather than what the views show. Setup writes the role
 * before the player model is fetched again, and each test stops its session afterwards.
 */
package sxs.activities.you.clubs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static sxs.activities.PhoneScreens.click;
import static sxs.activities.PhoneScreens.tapText;
import static sxs.activities.PhoneScreens.text;
import static sxs.activities.PhoneScreens.waitFor;
import static sxs.activities.PhoneScreens.waitForScreen;
import static sxs.activities.you.YouHomeFragmentTest.openMe;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrotor.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import backend.Json;
import backend.Store;
import sxs.BackendSession;
import sxs.activities.PhoneScreens;
import sxs.activities.SimpleListFragment;
import sxs.activities.SxsNavigationActivity;
import sxs.models.SxsPlayerModel;
import sxs.models.helpers.Facades.SxsPlayerFacade;

@RunWith(RobolectricTestRunner.class)
public class YouClubsFragmentTest {
    private BackendSession session;
    /**
     * Kept from setup so that clubs() can look up the player's record without going through the
     * session each time.
     */
    private int playerId;

    @Before
    public void setUp() throws Throwable {
        session = BackendSession.start().signUp("pat@example.com");
        playerId = session.player.getPlayerId();
        // The test's own doing: the server gives this player the looper role (clubs are for loopers).
        session.backend.getStore().get("players", session.player.getPlayerId()).put("roles", List.of(Json.map("roleId", 12)));
        // Fetches the current player model from the server once more, after the role was written,
        // so the app's copy of the player carries that role before any screen opens.
        BackendSession.<SxsPlayerModel>await((ok, err) -> SxsPlayerFacade.getCurrentSbsPlayerModelFromServer(ok, err));
    }

    @After
    public void tearDown() {
        session.stop();
    }

    /**
     * Waits until the newest dialog is the app's own alert dialog and is showing, then presses its
     * confirm button; both the shot delete and the club delete go through it.
     */
    private static void confirm() throws Throwable {
        waitFor("the confirmation", () -> ShadowDialog.getLatestDialog() instanceof sxs.extensions.SxsAlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> clubs() {
        return (List<Map<String, Object>>) session.backend.getStore().get("players", playerId).get("clubs");
    }

    @Test
    public void aClubIsAddedShownEditedAndDeletedWithItsShot() throws Throwable {
        Store store = session.backend.getStore();
        SxsNavigationActivity activity = PhoneScreens.start();
        View root = activity.getWindow().getDecorView();
        // Opens the Me tab and taps its clubs row, which leads to the clubs list screen.
        click(openMe(activity), R.id.clubsLayout);

        // Add a 3 wood of 150 yards.
        click(waitForScreen(activity, YouClubsFragment.class), R.id.addClubBtn);
        YouEditClubFragment add = waitForScreen(activity, YouEditClubFragment.class);
        click(add, R.id.clubTypeLayoutLayout);
        waitForScreen(activity, SimpleListFragment.class);
        tapText(root, "3 Wood");
        waitForScreen(activity, YouEditClubFragment.class);
        // The picker row reads "3 Wood", but the edit screen shows the short code "3W", and the
        // store later holds that same code.
        waitFor("the club type", () -> text(add, R.id.clubTypeText).equals("3W"));
        ((EditText) add.getView().findViewById(R.id.ClubNameEt)).setText("Old iron");
        ((EditText) add.getView().findViewById(R.id.averageDistanceEt)).setText("150");
        click(add, R.id.saveBtn);
        YouClubsFragment list = waitForScreen(activity, YouClubsFragment.class);
        // The count label reading "1 Clubs" shows that the list was reloaded after the save
        // returned to it.
        waitFor("the club listed", () -> text(list, R.id.numberOfClubs).equals("1 Clubs"));
        assertEquals("3W", clubs().get(0).get("clubType"));
        // The distance typed as the text "150" is stored as the integer 150 under averageYards.
        assertEquals(150, clubs().get(0).get("averageYards"));
        int clubId = (Integer) clubs().get(0).get("clubId");
        // The shot is written directly into the store and tied to the new clubId, so the details
        // screen can only show it by fetching it from the back end; shotId is kept to check the
        // delete.
        int shotId = store.save("clubshots", "clubShotId", Json.map("clubId", clubId, "playerId", session.player.getPlayerId(), "meters", 140, "yards", 153));

        // Details: its tracked shot is listed and deleted.
        tapText(list.getView(), "Old iron");
        YouClubDetailsFragment details = waitForScreen(activity, YouClubDetailsFragment.class);
        RecyclerView shots = details.getView().findViewById(R.id.trackedShotsRv);
        waitFor("the tracked shot", () -> shots.findViewHolderForAdapterPosition(0) != null);
        // Tapping the first shot row's container starts the delete, which asks for confirmation
        // before anything is removed.
        shots.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.containerLayout).performClick();
        confirm();
        waitFor("the shot deleted", () -> store.get("clubshots", shotId) == null);

        // Edit the name.
        click(details, R.id.editBtn);
        YouEditClubFragment edit = waitForScreen(activity, YouEditClubFragment.class);
        // Waits until the form is filled with the saved name, so the new name is typed over the
        // loaded value rather than before it arrives.
        waitFor("the club's name", () -> text(edit, R.id.ClubNameEt).equals("Old iron"));
        ((EditText) edit.getView().findViewById(R.id.ClubNameEt)).setText("New iron");
        click(edit, R.id.saveBtn);
        waitFor("the new name", () -> "New iron".equals(clubs().get(0).get("clubName")));
        // The same clubId after saving shows that the edit changed the existing club in place
        // instead of adding a second one.
        assertEquals(clubId, clubs().get(0).get("clubId"));

        // Delete the club.
        YouClubDetailsFragment back = waitForScreen(activity, YouClubDetailsFragment.class);
        click(back, R.id.deleteClubBtn);
        confirm();
        waitForScreen(activity, YouClubsFragment.class);
        // After the confirmation the store holds no clubs for the player at all.
        assertTrue(clubs().isEmpty());
    }
}
