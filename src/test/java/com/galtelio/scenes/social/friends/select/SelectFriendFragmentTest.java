/*
 * Robolectric tests of the friend picker dialog. saveFriends stores three friends of the signed-up
 * player on the back end and clears the player search cache. The picker is then shown over
 * MainActivity with a maximum of two friends. Taps go by name through PhoneScreens.tapText, and
 * the confirm button's text and enabled state show the count. One test reads the result bundle
 * sent under selectFriend. The other rebuilds the activity, first by recreate and then from a
 * saved Bundle, and checks that the picks and the maximum survive both.
 */
package com.galtelio.scenes.social.friends.select;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;

import com.galtelio.activity.main.MainActivity;
import com.galtelio.scenes.GalteLioScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import fj.SelectFriendFragmentBinding;
import sxs.BackendSession;
import sxs.activities.PhoneScreens;
import sxs.models.SxsFriendModel;
import sxs.models.helpers.Facades.SxsPlayerFacade;
import sxs.models.helpers.Facades.SxsSearchCacheFacade;

/**
 * The friend pick of the round set-up over the app's main activity (the set-up screen that opens it
 * is not in the tree): two of the player's friends picked, under a maximum of two, come back to the
 * caller; a third pick is over the maximum and can't be confirmed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class SelectFriendFragmentTest {

    @Test
    public void twoFriendsPickedComeBackAndAThirdIsOverTheMaximum() throws Throwable {
        BackendSession session = BackendSession.start().signUp("pat.friends@example.com");
        try {
            List<Long> ids = saveFriends();
            MainActivity activity = GalteLioScreens.start();
            List<Bundle> results = new ArrayList<>();
            // Results are collected from the activity's fragment manager under the key
            // selectFriend, bound to the activity's lifecycle.
            activity.getSupportFragmentManager().setFragmentResultListener("selectFriend", activity, (key, bundle) -> results.add(bundle));

            // No friends preselected, at most two.
            SelectFriendFragment pick = new SelectFriendFragment(Collections.emptyList(), 2);
            pick.show(activity.getSupportFragmentManager(), "friends");
            PhoneScreens.idle();
            View root = pick.requireView();
            SelectFriendFragmentBinding binding = (SelectFriendFragmentBinding) pick.viewBinding();
            PhoneScreens.tapText(root, "Sam");
            PhoneScreens.tapText(root, "Alex");
            // A third pick, one over the maximum of two.
            PhoneScreens.tapText(root, "Robin");
            // Over the maximum, the button shows the limit and is disabled.
            PhoneScreens.waitFor("the limit", () -> binding.getConfirmButton().getText().toString().equals("No more than 2 friends"));
            assertFalse(binding.getConfirmButton().isEnabled());
            // Tapping Robin again unpicks him, leaving two.
            PhoneScreens.tapText(root, "Robin");
            PhoneScreens.waitFor("two friends", () -> binding.getConfirmButton().getText().toString().equals("Play with 2 friends"));
            assertTrue(binding.getConfirmButton().isEnabled());

            binding.getConfirmButton().performClick();
            PhoneScreens.waitFor("the result", () -> results.size() == 1);
            // The Results parcelable comes under selectFriends; its ids must equal the first two
            // saved ids, Sam's and then Alex's.
            SelectFriendFragment.Results picked = results.get(0).getParcelable("selectFriends");
            assertEquals(ids.subList(0, 2), picked.getFriendsId());
        } finally {
            session.stop();
        }
    }

    @Test
    public void aRecreatedPickKeepsItsFriendsAndItsMaximum() throws Throwable {
        BackendSession session = BackendSession.start().signUp("kim.friends@example.com");
        try {
            List<Long> ids = saveFriends();
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            // Waits until a screen is shown, so the picker is added over a started main screen.
            PhoneScreens.waitFor("the main screen", () -> GalteLioScreens.shown(controller.get()) != null);
            // Sam is preselected by id, so the button names him before any tap.
            SelectFriendFragment pick = new SelectFriendFragment(Collections.singletonList(ids.get(0)), 2);
            pick.show(controller.get().getSupportFragmentManager(), "friends");
            PhoneScreens.idle();
            SelectFriendFragmentBinding binding = (SelectFriendFragmentBinding) pick.viewBinding();
            PhoneScreens.waitFor("Sam", () -> binding.getConfirmButton().getText().toString().equals("Play with Sam"));
            PhoneScreens.tapText(pick.requireView(), "Alex");
            PhoneScreens.waitFor("two friends", () -> binding.getConfirmButton().getText().toString().equals("Play with 2 friends"));

            // Rotation: the system rebuilds the pick through the no-argument constructor, over the
            // same view model.
            controller.recreate();
            // The recreated activity holds a new fragment instance, found again by its tag.
            SelectFriendFragment rotated = (SelectFriendFragment) controller.get().getSupportFragmentManager().findFragmentByTag("friends");
            PhoneScreens.settle();
            assertEquals("Play with 2 friends", ((SelectFriendFragmentBinding) rotated.viewBinding()).getConfirmButton().getText().toString());

            // Process restore: the same, from the saved state only, with a new view model.
            Bundle state = new Bundle();
            // The first activity is taken through pause, save and destroy, so only the Bundle
            // carries the pick over to the next one.
            controller.pause().saveInstanceState(state).stop().destroy();
            // A new activity is set up from that Bundle, and the picker is found by its tag.
            SelectFriendFragment again = (SelectFriendFragment) Robolectric.buildActivity(MainActivity.class).setup(state).get()
                    .getSupportFragmentManager().findFragmentByTag("friends");
            PhoneScreens.settle();
            SelectFriendFragmentBinding rebuilt = (SelectFriendFragmentBinding) again.viewBinding();
            // Sam is still picked, from the saved state alone.
            PhoneScreens.waitFor("Sam again", () -> rebuilt.getConfirmButton().getText().toString().equals("Play with Sam"));
            PhoneScreens.tapText(again.requireView(), "Alex");
            PhoneScreens.tapText(again.requireView(), "Robin");
            // Alex and Robin make three picks, so the limit message shows the maximum of two was
            // kept too.
            PhoneScreens.waitFor("the limit", () -> rebuilt.getConfirmButton().getText().toString().equals("No more than 2 friends"));
        } finally {
            session.stop();
        }
    }

    /** Saves the player's friends Sam, Alex and Robin; returns their ids in that order. */
    private static List<Long> saveFriends() throws Throwable {
        List<Long> ids = new ArrayList<>();
        for (String name : Arrays.asList("Sam", "Alex", "Robin")) {
            Map<String, Object> friend = new HashMap<>();
            friend.put("email", name.toLowerCase() + "@example.com");
            friend.put("nickName", name);
            // BackendSession.await takes the facade's success and error callbacks and returns the
            // saved model.
            SxsFriendModel saved = BackendSession.await((ok, err) -> SxsPlayerFacade.saveSbsFriendModel(new SxsFriendModel(friend), ok, err));
            // Cast to long so the list compares equal with the picker's Long ids.
            ids.add((long) saved.getPlayerId());
        }
        // Cleared after all saves and before any screen starts.
        SxsSearchCacheFacade.clearPlayerCache();
        return ids;
    }
}
