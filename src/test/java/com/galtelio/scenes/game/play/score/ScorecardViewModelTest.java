package com.galtelio.scenes.game.play.score;

import static org.junit.Assert.assertEquals;

import androidx.lifecycle.ViewModelProvider;

import com.galtelio.activity.main.MainActivity;
import com.galtelio.scenes.GalteLioScreens;
import com.galtelio.scenes.game.play.score.scorecard.ScorecardViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import iq.UiEvent;
import ol.ScorecardAction;
import ol.ScorecardState;
import sxs.BackendSession;
import sxs.activities.PhoneScreens;
import sxs.activities.SxsApplication;
import sxs.models.SxsRoundModel;
import sxs.models.helpers.Facades.SxsRoundFacade;

/**
 * The scorecard of the round in progress, from the app's main activity (the score screens are not
 * in the tree, so the test drives the ViewModel that the activity's factory builds): a score for
 * the hole being played, one for another hole, the hole update, and the round's finish, and a finish
 * that fails.
 */
@RunWith(RobolectricTestRunner.class)
public class ScorecardViewModelTest {

    @Test
    public void scoresForTwoHolesThenTheRoundFinishes() throws Throwable {
        BackendSession session = BackendSession.start().signUp("pat.score@example.com");
        try {
            ScorecardViewModel scorecard = scorecardOfARound();

            scorecard.saveScore(1, 4);
            assertEquals("Score saved: 4", message(scorecard));
            scorecard.saveScore(2, 5);
            assertEquals("Hole 2 score changed to 5", message(scorecard));
            scorecard.updateHole(2);
            PhoneScreens.waitFor("hole 2 flagged", () -> ((ScorecardState) scorecard.getStateLiveData().getValue()).isFlagged());

            scorecard.finishRound();
            PhoneScreens.waitFor("the round's end", () -> {
                try {
                    return SxsRoundFacade.getLocalSbsRoundModel() == null;
                } catch (Throwable t) {
                    throw new AssertionError(t);
                }
            });
        } finally {
            session.stop();
        }
    }

    @Test
    public void aFinishThatFailsShowsAnError() throws Throwable {
        BackendSession session = BackendSession.start().signUp("pat.finish@example.com");
        try {
            ScorecardViewModel scorecard = scorecardOfARound();
            // With the app's database closed, the round's finish throws.
            SxsApplication.getInstance().getSxsORMLiteHelper().close();

            scorecard.finishRound();
            PhoneScreens.waitFor("the error", () -> scorecard.getActionLiveData().getValue() instanceof ScorecardAction.ShowError);
        } finally {
            session.stop();
        }
    }

    /** Saves a round in progress on hole 1, starts the app and waits for its scorecard. */
    private static ScorecardViewModel scorecardOfARound() throws Throwable {
        Map<String, Object> round = new HashMap<>();
        round.put("courseId", 21);
        round.put("roundStarted", true);
        round.put("currentHole", 1);
        SxsRoundFacade.saveLocalSbsRoundModel(SxsRoundModel.createSbsRoundModel(round));
        MainActivity activity = GalteLioScreens.start();
        ScorecardViewModel scorecard = new ViewModelProvider(activity).get(ScorecardViewModel.class);
        PhoneScreens.waitFor("the scorecard", () -> scorecard.getStateLiveData().getValue() != null);
        return scorecard;
    }

    private static String message(ScorecardViewModel scorecard) throws InterruptedException {
        Object before = scorecard.getActionLiveData().getValue();
        PhoneScreens.waitFor("a message", () -> scorecard.getActionLiveData().getValue() != before);
        return ((UiEvent) scorecard.getActionLiveData().getValue()).getMessage();
    }
}
