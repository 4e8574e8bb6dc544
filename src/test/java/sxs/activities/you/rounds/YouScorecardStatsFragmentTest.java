/*
 * Robolectric tests of a player's past rounds. playRound stores a round and a nine-hole scorecard
 * on the phone, then syncs them up to the backend store. The tests open the rounds list and a
 * round's scorecard and stats tabs, and edit and delete the round. They also follow the "rounds"
 * notification extra to the newest round, and save an edit while the strokes-gained list is read
 * slowly. setUp signs up a player and saves a nine-hole "Pine Hill" course, with blue tees to
 * match the rounds that playRound stores.
 */
package sxs.activities.you.rounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static sxs.activities.PhoneScreens.click;
import static sxs.activities.PhoneScreens.text;
import static sxs.activities.PhoneScreens.waitFor;
import static sxs.activities.PhoneScreens.waitForScreen;
import static sxs.activities.you.YouHomeFragmentTest.openMe;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.zenrotor.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sxs.BackendSession;
import sxs.activities.PhoneScreens;
import sxs.activities.SxsApplication;
import sxs.activities.SxsNavigationActivity;
import sxs.activities.round.RoundCourses;
import sxs.activities.round.scorecard.ScoreEntryFragment;
import sxs.models.SxsRoundModel;
import sxs.models.SxsScorecardModel;
import sxs.models.SxsStrokesGainedModel;
import sxs.models.helpers.Facades.SxsRoundFacade;
import sxs.models.helpers.Facades.SxsScorecardFacade;

@RunWith(RobolectricTestRunner.class)
public class YouScorecardStatsFragmentTest {
    /**
     * The course saved in setUp; playRound derives hole ids from it, so 501 gives 50101 to 50109.
     */
    private static final int COURSE_ID = 501;
    private BackendSession session;

    @Before
    @SuppressWarnings("unchecked")
    public void setUp() throws Throwable {
        session = BackendSession.start().signUp("pat@example.com");
        // RoundCourses.save puts the nine-hole course into the session's backend store.
        RoundCourses.save(session.backend.getStore(), COURSE_ID, "Pine Hill", 9);
        ((List<Map<String, Object>>) session.backend.getStore().get("courses", COURSE_ID).get("stats")).get(0).put("teeColorType", "blue");
    }

    @After
    public void tearDown() {
        session.stop();
    }

    /** A nine-hole round of fives played on the phone and uploaded by the round sync. */
    public static void playRound(int playerId, int courseId) throws Throwable {
        Map<String, Object> round = new HashMap<>();
        round.put("courseId", courseId);
        round.put("roundStarted", true);
        round.put("playerId", playerId);
        round.put("teeColorType", "blue");
        SxsRoundFacade.saveLocalSbsRoundModel(SxsRoundModel.createSbsRoundModel(round));
        Map<String, Object> scorecard = new HashMap<>();
        scorecard.put("playerId", playerId);
        scorecard.put("playerName", "Pat Green");
        scorecard.put("scorecardType", "stroke play");
        scorecard.put("teeType", "men");
        scorecard.put("teeTypeId", 1);
        scorecard.put("handicapType", "no handicap");
        scorecard.put("playerRawHandicap", 0.0);
        scorecard.put("playerHandicap", 0);
        List<Map<String, Object>> holes = new ArrayList<>();
        for (int i = 1; i <= 9; i++) {
            Map<String, Object> hole = new HashMap<>();
            hole.put("holeNum", i);
            hole.put("courseHoleId", courseId * 100 + i);
            hole.put("par", 4);
            hole.put("score", 5);
            hole.put("putts", 2);
            holes.add(hole);
        }
        scorecard.put("holes", holes);
        SxsScorecardFacade.saveLocalSbsScorecardModel(SxsScorecardModel.createSbsScorecardModel(scorecard));
        // The sync must report success, or the test stops here before any screen opens.
        assertTrue(SxsApplication.getInstance().getSbsRoundSyncHelper().syncRoundDataWaitUntilDone(true, false));
    }

    /**
     * Waits until the latest dialog is a showing YouScorecardStatsDialog, then taps edit for
     * "edit" and delete for any other name.
     */
    private static void option(String name) throws Throwable {
        waitFor("the options dialog", () -> ShadowDialog.getLatestDialog() instanceof YouScorecardStatsDialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(name.equals("edit") ? R.id.btnEditRound : R.id.btnDeleteRound).performClick();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @SuppressWarnings("unchecked")
    public void aRoundIsListedOpenedEditedAndDeleted() throws Throwable {
        // The round is uploaded before the app starts, so the rounds list can load it.
        playRound(session.player.getPlayerId(), COURSE_ID);
        SxsNavigationActivity activity = PhoneScreens.start();
        click(openMe(activity), R.id.roundsLayout);
        YouRoundsFragment rounds = waitForScreen(activity, YouRoundsFragment.class);
        // The rounds list loads asynchronously; the count label is the signal that the list has
        // loaded.
        waitFor("one round", () -> text(rounds, R.id.noOfRoundsTv).equals("1 Rounds"));
        View row = ((RecyclerView) rounds.getView().findViewById(R.id.roundsRv)).findViewHolderForAdapterPosition(0).itemView;
        // The round's total is 45, nine holes of 5 strokes each.
        assertEquals("45", ((android.widget.TextView) row.findViewById(R.id.roundNoTv)).getText().toString());
        assertEquals("Pine Hill", ((android.widget.TextView) row.findViewById(R.id.clubNameTv)).getText().toString());

        // The round: scorecard and stats tabs.
        row.performClick();
        YouScorecardStatsFragment round = waitForScreen(activity, YouScorecardStatsFragment.class);
        waitFor("the course name", () -> text(round, R.id.headingTv).equals("Pine Hill"));
        TabLayout tabs = round.getView().findViewById(R.id.tabLayout);
        // The round screen has exactly two tabs; the scorecard tab comes first.
        assertEquals(2, tabs.getTabCount());
        assertEquals("Scorecard", tabs.getTabAt(0).getText().toString());
        waitFor("the scorecard tab", () -> round.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ScorecardFragment && f.getView() != null));
        // At 360x640 dp the pager has most of the screen, and the card's first hole row lies
        // across it on the screen: hole, par, hcp and the player's score side by side.
        View pager = round.getView().findViewById(R.id.viewPager);
        // Integer division sets the threshold: in a 600 px high view, the pager must be over 400
        // px.
        assertTrue(pager.getHeight() > round.getView().getHeight() * 2 / 3);
        RecyclerView holes = pager.findViewById(R.id.verticalFrontRv);
        waitFor("the first hole", () -> holes.findViewHolderForAdapterPosition(0) != null);
        View hole = holes.findViewHolderForAdapterPosition(0).itemView;
        // last starts at -1, so the first cell passes any x and skips the same-row check.
        int[] at = new int[2], last = {-1, -1};
        android.graphics.Rect seen = new android.graphics.Rect();
        for (int id : new int[]{R.id.holeTv, R.id.parTv, R.id.siTv, R.id.player1Rl}) {
            View cell = hole.findViewById(id);
            cell.getLocationInWindow(at);
            // The cell is fully on screen only if its visible rectangle matches its own width and
            // height.
            assertTrue(cell.getGlobalVisibleRect(seen) && seen.width() == cell.getWidth() && seen.height() == cell.getHeight());
            // Each cell must be strictly right of the one before and at the same top, so the cells
            // sit on one row.
            assertTrue(at[0] > last[0] && (last[1] < 0 || at[1] == last[1]));
            // Cloned because getLocationInWindow overwrites the at array on the next cell.
            last = at.clone();
        }
        tabs.getTabAt(1).select();
        waitFor("the stats tab", () -> round.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof RoundStatsFragment && f.getView() != null));

        // Edit: hole 1 is entered again, then the round is saved; the edited card replaces the
        // server's copy (changed here meanwhile).
        click(round, R.id.dotMenuBtn);
        option("edit");
        YouRoundEditFragment edit = waitForScreen(activity, YouRoundEditFragment.class);
        RecyclerView front = edit.getView().findViewById(R.id.verticalFrontRv);
        waitFor("the front nine", () -> front.findViewHolderForAdapterPosition(0) != null);
        // Tapping the player's score cell for hole 1 opens score entry; saving the hole returns to
        // the edit screen.
        front.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.player1Rl).performClick();
        click(waitForScreen(activity, ScoreEntryFragment.class), R.id.btnSaveHole);
        waitForScreen(activity, YouRoundEditFragment.class);
        Map<String, Object> serverCard = session.backend.getStore().list("scorecards").get(0);
        // Clears the holes in the server's copy before saving, so the nine holes asserted below
        // can only come from the phone's edit.
        serverCard.put("holes", new ArrayList<>());
        click(edit, R.id.saveBtn);
        waitForScreen(activity, YouScorecardStatsFragment.class);
        Map<String, Object> saved = session.backend.getStore().list("scorecards").get(0);
        assertEquals(9, ((List<Map<String, Object>>) saved.get("holes")).size());
        // The re-entered hole 1 keeps its score of 5.
        assertEquals(5, ((List<Map<String, Object>>) saved.get("holes")).get(0).get("score"));

        // Delete, confirmed.
        YouScorecardStatsFragment again = waitForScreen(activity, YouScorecardStatsFragment.class);
        waitFor("the course name", () -> text(again, R.id.headingTv).equals("Pine Hill"));
        click(again, R.id.dotMenuBtn);
        option("delete");
        // Deleting asks for confirmation in an SxsAlertDialog first.
        waitFor("the confirmation", () -> ShadowDialog.getLatestDialog() instanceof sxs.extensions.SxsAlertDialog);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btnConfirm).performClick();
        waitForScreen(activity, YouRoundsFragment.class);
        // A confirmed delete removes the round from the backend store, not only from the screen.
        assertTrue(session.backend.getStore().list("rounds").isEmpty());
    }

    @Test
    public void theRoundsLinkOpensTheNewestRound() throws Throwable {
        RoundCourses.save(session.backend.getStore(), 502, "Oak Dale", 9);
        playRound(session.player.getPlayerId(), COURSE_ID);
        // Oak Dale is played after Pine Hill, so it is the newer round.
        playRound(session.player.getPlayerId(), 502);
        // The "rounds" notification code opens the app straight on a round, without going through
        // the list.
        SxsNavigationActivity activity = PhoneScreens.start(new android.content.Intent(SxsApplication.getInstance(), SxsNavigationActivity.class).putExtra("notifyCode", "rounds"));
        YouScorecardStatsFragment round = waitForScreen(activity, YouScorecardStatsFragment.class);
        // Either name ends the wait, so opening the wrong round fails on the assertion below
        // instead of timing out.
        waitFor("a course name", () -> text(round, R.id.headingTv).matches("Oak Dale|Pine Hill"));
        assertEquals("Oak Dale", text(round, R.id.headingTv));
    }

    @Test
    public void savingAnEditedRoundWithoutStrokesGainedDataClosesTheEditScreen() throws Throwable {
        playRound(session.player.getPlayerId(), COURSE_ID);
        SxsNavigationActivity activity = PhoneScreens.start(new android.content.Intent(SxsApplication.getInstance(), SxsNavigationActivity.class).putExtra("notifyCode", "rounds"));
        YouScorecardStatsFragment round = waitForScreen(activity, YouScorecardStatsFragment.class);
        waitFor("the course name", () -> text(round, R.id.headingTv).equals("Pine Hill"));
        click(round, R.id.dotMenuBtn);
        option("edit");
        YouRoundEditFragment edit = waitForScreen(activity, YouRoundEditFragment.class);
        RecyclerView front = edit.getView().findViewById(R.id.verticalFrontRv);
        waitFor("the front nine", () -> front.findViewHolderForAdapterPosition(0) != null);

        // The round has no strokes-gained data. The save thread is slow to look at it (as on a
        // busy phone): the scorecards are saved first.
        ReflectionHelpers.setField(edit, "_sxsStrokesGainedModels", new ArrayList<SxsStrokesGainedModel>() {
            @Override
            public int size() {
                try {
                    // Polls the screen's _scorecardsAreSaved flag every 50 ms, giving up after 100
                    // polls, about 5 seconds.
                    for (int i = 0; i < 100 && !(Boolean) ReflectionHelpers.getField(edit, "_scorecardsAreSaved"); i++)
                        Thread.sleep(50);
                    // Waits another 200 ms after the scorecards are saved before the size is
                    // returned.
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
                // The real size of the list, which is 0.
                return super.size();
            }
        });
        click(edit, R.id.saveBtn);
        // The test passes once the edit screen closes back to the round screen.
        waitForScreen(activity, YouScorecardStatsFragment.class);
    }
}
