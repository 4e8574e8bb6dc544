/*
 * Tests the club screen reached through its route. It shows a club's name and its shots, taken
 * from the back end, in list order. One shot is tracked through the app's round and location
 * runtime and then synced. The other is saved straight into the store. A swipe on the first row,
 * once confirmed, removes that shot from the list and from the store's "clubshots". Touching the
 * "Edit" label then opens the edit screen. The helpers moveTo, stored and shot exist only for
 * trackShot and the setup.
 */
package com.galtelio.scenes.game.clubs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.location.Location;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.galtelio.activity.main.MainActivity;
import com.galtelio.scenes.GalteLioScreens;
import com.galtelio.scenes.game.clubs.club.details.MyClubFragment;
import com.galtelio.scenes.game.clubs.club.edit.EditMyClubFragment;
import com.zenrotor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.Json;
import backend.Store;
import sxs.BackendSession;
import sxs.activities.PhoneScreens;
import sxs.activities.SxsApplication;
import sxs.models.SxsClubShotModel;
import sxs.models.SxsRoundModel;
import sxs.models.helpers.Facades.SxsRoundFacade;
import sxs.models.helpers.ORMLite.SxsClubShotORMLiteHelper;

/**
 * The club screen, opened from the app's start by its route (myClub/{clubId}; the clubs list that
 * opens it is not in the build): the club with its tracked shots from the back end (one tracked in a
 * round through the phone's data layer, under the round's course name); a shot swiped
 * away and confirmed is deleted there and leaves the list; a finger on the title bar's "Edit"
 * opens the club's edit screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyClubFragmentTest {

    @Test
    public void showsAClubsShotsAndDeletesOne() throws Throwable {
        BackendSession session = BackendSession.start().signUp("club.galtelio@example.com");
        try {
            int id = GalteLioScreens.addClub("Seven", "7I", 150);
            Store store = session.backend.getStore();
            // The course is saved under the same id that the tracked round uses (41), so that shot
            // can show the course name "Pine Hills".
            store.save("courses", "courseId", Json.map("courseId", 41, "name", "Pine Hills", "holeCount", 18));
            trackShot(id, 41);
            shot(store, session, id, "Lake View", 155);
            MainActivity activity = GalteLioScreens.start();
            MyClubFragment screen = GalteLioScreens.open(activity, MyClubFragment.Companion.route(id), MyClubFragment.class);
            RecyclerView shots = screen.requireView().findViewById(R.id.myClubsRecyclerView);
            // Both shots load asynchronously, so the test waits for two rows before reading them.
            PhoneScreens.waitFor("the two shots", () -> shots.getChildCount() == 2);
            assertEquals("Seven", screen.requireView().<TextView>findViewById(R.id.titleTextView).getText().toString());
            // The tracked shot is saved first, and it is expected in the first row.
            assertTrue(((TextView) shots.getChildAt(0)).getText().toString().startsWith("Pine Hills"));
            assertTrue(((TextView) shots.getChildAt(1)).getText().toString().startsWith("Lake View"));

            // The list's own swipe handler, as a swipe to the right calls it.
            ItemTouchHelper helper = (ItemTouchHelper) shots.getItemDecorationAt(0);
            // The touch helper's callback is read by reflection from its field, so the swipe can
            // be fired without a real gesture.
            ItemTouchHelper.Callback swipe = ReflectionHelpers.getField(helper, "mCallback");
            // A right swipe on row 0 targets the Pine Hills shot.
            swipe.onSwiped(shots.getChildViewHolder(shots.getChildAt(0)), ItemTouchHelper.RIGHT);
            PhoneScreens.idle();
            AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
            confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The wait is on the adapter count, and idle() then lets the rows rebind before row 0
            // is read.
            PhoneScreens.waitFor("one shot left", () -> shots.getAdapter().getItemCount() == 1);
            PhoneScreens.idle();
            assertTrue(((TextView) shots.getChildAt(0)).getText().toString().startsWith("Lake View"));
            // The store now holds only the Lake View shot, so the delete reached the back end as
            // well as the list.
            assertEquals(1, store.list("clubshots").size());

            // touch() is given the view that shows the "Edit" string, wherever the title bar
            // places it.
            PhoneScreens.touch(PhoneScreens.findText(activity.getWindow().getDecorView(), activity.getString(R.string.galtelio_edit)));
            PhoneScreens.waitFor("the edit screen", () -> GalteLioScreens.shown(activity) instanceof EditMyClubFragment);
        } finally {
            session.stop();
        }
    }

    /** A shot tracked with the club in a round on the course through the phone's data layer, the round synced. */
    private static void trackShot(int clubId, int courseId) throws Throwable {
        // The round is saved locally with the seeded course id and marked started, before the shot
        // begins.
        Map<String, Object> round = new HashMap<>();
        round.put("courseId", courseId);
        round.put("roundStarted", true);
        SxsRoundFacade.saveLocalSbsRoundModel(SxsRoundModel.createSbsRoundModel(round));
        SxsApplication app = SxsApplication.getInstance();
        // The shot starts at latitude 30.0 and ends at 30.0013, a move north of about 144 m at
        // roughly 111 km per degree.
        moveTo(30.0);
        app.startClubShot(clubId);
        // Starting a shot stores it as incomplete, and ending it sets it complete; each step is
        // awaited in the local database.
        PhoneScreens.waitFor("the shot stored", () -> stored(false));
        moveTo(30.0013);
        app.endOpenClubShot();
        PhoneScreens.waitFor("the shot ended", () -> stored(true));
        // The sync must report success, or the shot never reaches the store the screen reads.
        assertTrue(app.getSbsRoundSyncHelper().syncRoundDataWaitUntilDone(true, false));
    }

    /**
     * Only the latitude varies; the longitude is fixed and the time is set to now.
     */
    private static void moveTo(double lat) throws Throwable {
        Location location = new Location("gps");
        location.setLatitude(lat);
        location.setLongitude(-97.0);
        location.setTime(System.currentTimeMillis());
        SxsApplication.getInstance().getSbsRuntimeModel().setLocation(location);
    }

    /**
     * True only when exactly one shot is stored and its complete flag matches the one asked for.
     */
    private static boolean stored(boolean complete) {
        try {
            List<SxsClubShotModel> shots = SxsClubShotORMLiteHelper.getFromORMLite();
            return shots.size() == 1 && shots.get(0).isComplete() == complete;
        } catch (Throwable e) {
            // Any failure is rethrown unchecked, so the helper can be called inside the wait
            // lambdas without declaring exceptions.
            throw new AssertionError(e);
        }
    }

    /**
     * Writes a shot straight into the back-end store, bypassing the phone's data layer, under the
     * club and the player's id.
     */
    private static void shot(Store store, BackendSession session, int clubId, String course, int yards) throws Throwable {
        Map<String, Object> shot = new HashMap<>();
        shot.put("clubId", clubId);
        shot.put("playerId", session.player.getPlayerId());
        shot.put("courseName", course);
        shot.put("yards", yards);
        store.save("clubshots", "clubShotId", shot);
    }
}
