/*
 * Seeds a friend straight into the signed-up player's friends list, then drives the list, edit and
 * delete screens. The count label shows one friend, and tapping that friend opens the edit screen
 * with the email filled in. A new nickname is saved, and a delete that needs confirmation then
 * empties the list. Every assertion reads the same list object that setup seeded.
 */
package sxs.activities.you.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static sxs.activities.PhoneScreens.click;
import static sxs.activities.PhoneScreens.tapText;
import static sxs.activities.PhoneScreens.text;
import static sxs.activities.PhoneScreens.waitFor;
import static sxs.activities.PhoneScreens.waitForScreen;
import static sxs.activities.you.YouHomeFragmentTest.openMe;

import android.widget.EditText;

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
import sxs.BackendSession;
import sxs.activities.PhoneScreens;
import sxs.activities.SxsNavigationActivity;
import sxs.extensions.SxsAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class YouEditFriendFragmentTest {
    private BackendSession session;
    /**
     * The live friends list held in the player's store record; setup adds to it and the test reads
     * it back after each save.
     */
    private List<Map<String, Object>> friends;

    @Before
    @SuppressWarnings("unchecked")
    public void setUp() throws Throwable {
        session = BackendSession.start().signUp("pat@example.com");
        // Creates a second player account in the store, so the seeded friend entry points at a
        // real player id.
        Map<String, Object> sam = session.backend.getStore().addPlayer("sam@example.com", "x", "Sam Reed");
        friends = (List<Map<String, Object>>) session.backend.getStore().get("players", session.player.getPlayerId()).get("friends");
        // The entry carries the same fields the add screen stores (nickName and email), plus the
        // friend's playerId and an insert time in milliseconds.
        friends.add(Json.map("playerId", sam.get("playerId"), "email", "sam@example.com", "nickName", "Sam", "inserted", System.currentTimeMillis()));
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void aFriendIsListedRenamedAndDeleted() throws Throwable {
        SxsNavigationActivity activity = PhoneScreens.start();
        click(openMe(activity), R.id.friendsLayout);
        YouFriendsFragment list = waitForScreen(activity, YouFriendsFragment.class);
        // The label reading "1 Friends" confirms that the seeded entry reached the screen.
        waitFor("one friend", () -> text(list, R.id.noofFriendsTv).equals("1 Friends"));

        tapText(list.getView(), "Sam");
        YouEditFriendFragment edit = waitForScreen(activity, YouEditFriendFragment.class);
        // Waits until the email field is filled, so the nickname is changed only after the form
        // has loaded.
        waitFor("the email", () -> text(edit, R.id.emailEt).equals("sam@example.com"));
        ((EditText) edit.getView().findViewById(R.id.nickNameEt)).setText("Sammy");
        click(edit, R.id.saveBtn);
        waitForScreen(activity, YouFriendsFragment.class);
        assertEquals("Sammy", friends.get(0).get("nickName"));

        // The friends screen is looked up again after the rename, and the friend is tapped by the
        // new nickname, which the list must now show.
        tapText(waitForScreen(activity, YouFriendsFragment.class).getView(), "Sammy");
        click(waitForScreen(activity, YouEditFriendFragment.class), R.id.deleteFriendBtn);
        // Deleting goes through the app's alert dialog: the test waits for it to show and then
        // presses its confirm button.
        waitFor("the confirmation", () -> ShadowDialog.getLatestDialog() instanceof SxsAlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
        waitForScreen(activity, YouFriendsFragment.class);
        assertTrue(friends.isEmpty());
    }
}
