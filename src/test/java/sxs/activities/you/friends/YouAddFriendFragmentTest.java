package sxs.activities.you.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.zenrotor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.List;
import java.util.Map;

import sxs.activities.you.SignedInApp;
import sxs.activities.you.YouHomeFragment;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class YouAddFriendFragmentTest {

    @Test
    @SuppressWarnings("unchecked")
    public void addsAFriendWithANicknameOnly() throws Throwable {
        try (SignedInApp app = new SignedInApp().start()) {
            app.activity.loadLoggedInState("you");
            app.click(app.waitForScreen(YouHomeFragment.class), R.id.friendsLayout);
            app.click(app.waitForScreen(YouFriendsFragment.class), R.id.addFriendBtn);
            YouAddFriendFragment add = app.waitForScreen(YouAddFriendFragment.class);

            ((EditText) add.getView().findViewById(R.id.emailEt)).setText("sam@example.com");
            app.click(add, R.id.savenaddFriendBtn);
            SignedInApp.waitFor("the nickname error", () -> ((EditText) add.getView().findViewById(R.id.nickNameEt)).getError() != null);
            List<Map<String, Object>> friends = (List<Map<String, Object>>) app.backend.getStore().get("players", app.playerId).get("friends");
            assertTrue("nothing saved without a nickname", friends.isEmpty());

            ((EditText) add.getView().findViewById(R.id.nickNameEt)).setText("Sam");
            app.click(add, R.id.savenaddFriendBtn);
            app.waitForScreen(YouFriendsFragment.class);
            assertEquals(1, friends.size());
            assertEquals("Sam", friends.get(0).get("nickName"));
            assertEquals("sam@example.com", friends.get(0).get("email"));
        }
    }
}
