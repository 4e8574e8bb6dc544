package com.galtelio.scenes.game.play.menu.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcelable;
import android.view.View;

import com.galtelio.activity.main.MainActivity;
import com.galtelio.scenes.GalteLioScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import databinding.MoreGameOptionsFragmentBinding;
import sxs.BackendSession;
import sxs.activities.PhoneScreens;
import sxs.models.SxsRoundModel;
import sxs.models.helpers.Facades.SxsRoundFacade;

/**
 * The in-round menu over the app's main activity, with a round in progress (its screen, the game,
 * is not in the build, so the test opens the sheet itself): the results that its buttons return
 * to the caller, and logout, which ends the round.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MoreGameOptionsFragmentTest {

    @Test
    public void theMenuReturnsItsResultsAndLogoutEndsTheRound() throws Throwable {
        BackendSession session = BackendSession.start().signUp("pat.menu@example.com");
        try {
            Map<String, Object> round = new HashMap<>();
            round.put("courseId", 21);
            round.put("roundStarted", true);
            SxsRoundFacade.saveLocalSbsRoundModel(SxsRoundModel.createSbsRoundModel(round));
            MainActivity activity = GalteLioScreens.start();
            List<Parcelable> results = new ArrayList<>();
            activity.getSupportFragmentManager().setFragmentResultListener("more_game_options", activity,
                    (key, bundle) -> results.add(bundle.getParcelable("result")));

            tap(activity, b -> b.getOptionToggle());
            tap(activity, b -> b.getGpsModeSwitch().getBinding().getNoneButton());
            tap(activity, b -> b.getUnlockButton());
            tap(activity, b -> b.getCloseButton());
            PhoneScreens.waitFor("three results", () -> results.size() == 3);
            assertTrue(results.get(0) instanceof MoreGameOptionsFragment.Result.ShowScoreToPar);
            assertTrue(results.get(1) instanceof MoreGameOptionsFragment.Result.ChangeMapMode);
            assertTrue(results.get(2) instanceof MoreGameOptionsFragment.Result.OpenHelpAndSupport);

            tap(activity, b -> b.getLogoutButton());
            PhoneScreens.waitFor("the round's end", () -> {
                try {
                    return SxsRoundFacade.getLocalSbsRoundModel() == null;
                } catch (Throwable t) {
                    throw new AssertionError(t);
                }
            });
            assertEquals(3, results.size());
        } finally {
            session.stop();
        }
    }

    /** Opens the menu, taps one of its views and waits for the sheet to close (logout leaves it open). */
    private static void tap(MainActivity activity, Function<MoreGameOptionsFragmentBinding, View> view) throws InterruptedException {
        MoreGameOptionsFragment sheet = new MoreGameOptionsFragment();
        sheet.show(activity.getSupportFragmentManager(), "more");
        PhoneScreens.idle();
        view.apply(sheet.binding()).performClick();
        PhoneScreens.idle();
    }
}
