/*
 * Checks that adding a friend needs a nickname. With only an email filled in, saving sets an error
 * on the nickname field and the player's friends list in the store stays empty. Once a nickname is
 * entered, saving returns to the friends screen, and the list then holds one entry carrying both
 * the nickname and the email.
 */
package sxs.activities.you.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static sxs.activities.PhoneScreens.click;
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
import org.robolectric.annotation.LooperMode;

import java.util.List;
import java.util.Map;

import sxs.BackendSession;
import sxs.activities.PhoneScreens;
import sxs.activities.SxsNavigationActivity;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class YouAddFriendFragmentTest {
    private BackendSession session;

    @Before
    public void setUp() throws Throwable {
        session = BackendSession.start().signUp("pat@example.com");
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void addsAFriendWithANicknameOnly() throws Throwable {
        SxsNavigationActivity activity = PhoneScreens.start();
        click(openMe(activity), R.id.friendsLayout);
        click(waitForScreen(activity, YouFriendsFragment.class), R.id.addFriendBtn);
        YouAddFriendFragment add = waitForScreen(activity, YouAddFriendFragment.class);

        ((EditText) add.getView().findViewById(R.id.emailEt)).setText("sam@example.com");
        click(add, R.id.savenaddFriendBtn);
        // The error set on the nickname field is the sign that the save was refused; the store
        // check right after confirms it.
        waitFor("the nickname error", () -> ((EditText) add.getView().findViewById(R.id.nickNameEt)).getError() != null);
        // This list is read once and checked again after the second save, so the test relies on
        // the back end adding the new friend to this same list object.
        List<Map<String, Object>> friends = (List<Map<String, Object>>) session.backend.getStore().get("players", session.player.getPlayerId()).get("friends");
        assertTrue("nothing saved without a nickname", friends.isEmpty());

        ((EditText) add.getView().findViewById(R.id.nickNameEt)).setText("Sam");
        click(add, R.id.savenaddFriendBtn);
        // Returning to the friends screen marks the save as finished, so the store checks that
        // follow see its result.
        waitForScreen(activity, YouFriendsFragment.class);
        assertEquals(1, friends.size());
        assertEquals("Sam", friends.get(0).get("nickName"));
        assertEquals("sam@example.com", friends.get(0).get("email"));
    }
}
