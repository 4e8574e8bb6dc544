/*
 * Shows the handicap picker as a dialog over the main activity for a player and a friend, and
 * collects its fragment result. The test switches the type to Adjusted and types 60, which must
 * leave both confirm buttons disabled. It then clears and types 12.4, confirms, and checks the
 * array sent back: one result per player in list order.
 */
package com.galtelio.scenes.game.round.select.handicap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import com.galtelio.activity.main.MainActivity;
import com.galtelio.domain.entities.game.course.hole.tees.Tee;
import com.galtelio.domain.entities.game.round.components.RoundPlayer;
import com.galtelio.scenes.GalteLioScreens;
import com.galtelio.scenes.databinding.SelectHandicapFragmentBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import sxs.BackendSession;
import sxs.activities.PhoneScreens;
import um.HandicapData;

/**
 * The handicap pick of the round set-up over the app's main activity (the set-up screen that opens
 * it is not in the tree): the player's handicap set to Adjusted, a value over 54 refused by the
 * keypad, then 12.4 taken and handed back with the friend's own handicap.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class SelectHandicapFragmentTest {

    @Test
    public void anAdjustedHandicapIsSetAfterTheKeypadRefusesSixty() throws Throwable {
        BackendSession session = BackendSession.start().signUp("pat.handicap@example.com");
        try {
            MainActivity activity = GalteLioScreens.start();
            List<Bundle> results = new ArrayList<>();
            // Results are collected under the fragment's own result key, and the whole bundle is
            // kept.
            activity.getSupportFragmentManager().setFragmentResultListener("SelectHandicapFragment", activity, (key, bundle) -> results.add(bundle));
            RoundPlayer me = new RoundPlayer.Player(7L, "Pat", new HandicapData(10.0, 2), new Tee.Id(1, null), null);
            RoundPlayer friend = new RoundPlayer.Friend(8L, "Sam", new HandicapData(0.0, 0), new Tee.Id(1, null), null);

            // The first argument is the player being edited, and the list holds every player in
            // the result's order.
            SelectHandicapFragment pick = new SelectHandicapFragment(me, Arrays.asList(me, friend));
            pick.show(activity.getSupportFragmentManager(), "handicap");
            PhoneScreens.idle();
            SelectHandicapFragmentBinding binding = pick.getBinding();
            // 10.0 is displayed as "10", and the wait holds until the value view shows it.
            PhoneScreens.waitFor("the player's handicap", () -> "10".equals(binding.getValueView().getBinding().getValueText().getText().toString()));

            binding.getTypeView().getBinding().getOptionOne().performClick();
            PhoneScreens.waitFor("Adjusted", () -> binding.getTitleView().getText().toString().equals("Adjusted handicap"));
            View keypad = binding.getValueView().getBinding().getRecyclerView();
            // Clearing first makes the tapped digits the whole value, not appended to "10".
            binding.getValueView().getBinding().getClearButton().performClick();
            PhoneScreens.tapText(keypad, "6");
            PhoneScreens.tapText(keypad, "0");
            PhoneScreens.idle();
            // With 60 entered, the keypad's confirm and the sheet's confirm are both disabled.
            assertFalse("60 is refused", binding.getValueView().getBinding().getConfirmButton().isEnabled());
            assertFalse(binding.getConfirmButton().isEnabled());

            binding.getValueView().getBinding().getClearButton().performClick();
            for (String key : new String[]{"1", "2", ".", "4"})
                PhoneScreens.tapText(keypad, key);
            // Entry is taken as "1", "2", ".", "4"; the sheet's confirm enables once 12.4 is
            // accepted.
            PhoneScreens.waitFor("12.4 taken", () -> binding.getConfirmButton().isEnabled());
            assertTrue(binding.getValueView().getBinding().getConfirmButton().isEnabled());
            binding.getConfirmButton().performClick();
            PhoneScreens.waitFor("the result", () -> results.size() == 1);

            // The array has two entries, in the same order as the list passed to the constructor.
            Parcelable[] handicaps = results.get(0).getParcelableArray("select_handicap_key");
            assertEquals(2, handicaps.length);
            SelectHandicapFragment.Result mine = (SelectHandicapFragment.Result) handicaps[0];
            // The player's result carries the typed 12.4 and id 7; its other values are 1 and
            // false, where the player started with a second value of 2.
            assertEquals(new SelectHandicapFragment.Result(12.4, 1, 7L, false), mine);
            // The friend's entry keeps its 0.0 and 0 with id 8, flagged true.
            assertEquals(new SelectHandicapFragment.Result(0.0, 0, 8L, true), handicaps[1]);
        } finally {
            session.stop();
        }
    }
}
