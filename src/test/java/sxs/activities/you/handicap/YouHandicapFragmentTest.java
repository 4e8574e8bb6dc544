/*
 * Drives the handicap screen in a Robolectric activity backed by a local backend session. Each
 * test opens the screen from the Me screen and waits on the entry-count text as the sign that
 * loading is done. One test makes the entries resource fail and expects the count to settle at
 * zero. The other plays a round, changes its entry's tee through a dialog, the edit screen and a
 * list picker, then deletes the entry through a confirm dialog, checking the store after each
 * step.
 */
package sxs.activities.you.handicap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static sxs.activities.PhoneScreens.click;
import static sxs.activities.PhoneScreens.tapText;
import static sxs.activities.PhoneScreens.text;
import static sxs.activities.PhoneScreens.waitFor;
import static sxs.activities.PhoneScreens.waitForScreen;
import static sxs.activities.you.YouHomeFragmentTest.openMe;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.zenrotor.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import backend.HttpError;
import backend.Json;
import backend.Store;
import sxs.BackendSession;
import sxs.activities.PhoneScreens;
import sxs.activities.SimpleListFragment;
import sxs.activities.SxsNavigationActivity;
import sxs.activities.round.RoundCourses;
import sxs.activities.you.rounds.YouScorecardStatsFragmentTest;

@RunWith(RobolectricTestRunner.class)
public class YouHandicapFragmentTest {
    /**
     * Started fresh in setUp and stopped in tearDown, so every test gets its own signed-up player
     * and backend store.
     */
    private BackendSession session;

    @Before
    public void setUp() throws Throwable {
        session = BackendSession.start().signUp("pat@example.com");
        Store store = session.backend.getStore();
        // The tee stats below are written straight into this stored course record, so the edit
        // screen has two tees to offer.
        RoundCourses.save(store, 501, "Pine Hill", 9);
        // Two tees to choose from; the round is a front nine.
        store.get("courses", 501).put("stats", List.of(
                Json.map("teeTypeId", 1, "teeType", "men", "teeColorType", "blue", "slope", 113, "rating", 72.0, "frontNineSlope", 112, "frontNineRating", 35.9),
                Json.map("teeTypeId", 2, "teeType", "women", "teeColorType", "red", "slope", 120, "rating", 70.5, "frontNineSlope", 119, "frontNineRating", 35.1)));
    }

    @After
    public void tearDown() {
        session.stop();
    }

    /**
     * Waits until the newest dialog is showing and holds the wanted button, then clicks it.
     * Testing for the button, not just for any dialog, matters because the delete flow opens a
     * second confirm dialog after the first.
     */
    private static void dialogButton(int id) throws Throwable {
        waitFor("the dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null);
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    @Test
    public void aFailedLoadStillEndsTheLoadingState() throws Throwable {
        // Every request to the handicap entries resource answers HTTP 500, so the screen's load
        // can only fail.
        session.backend.addResource("handicapentries", exchange -> {
            throw new HttpError(500, "down");
        });
        SxsNavigationActivity activity = PhoneScreens.start();
        click(openMe(activity), R.id.handicapLayout);
        YouHandicapFragment handicap = waitForScreen(activity, YouHandicapFragment.class);
        // Reaching the zero count is taken as proof that the failure path ran to the end;
        // otherwise waitFor times out.
        waitFor("the loading state ended", () -> text(handicap, R.id.numberOfEntriesText).equals("0 Handicap entries"));
    }

    @Test
    public void historyWithChartAndAnEntryEditedAndDeleted() throws Throwable {
        Store store = session.backend.getStore();
        YouScorecardStatsFragmentTest.playRound(session.player.getPlayerId(), 501);
        Map<String, Object> entry = store.list("handicapentries").get(0);
        // Marking the entry as a front nine on tee 1 makes the slope checked after the edit come
        // from frontNineSlope rather than the full slope.
        entry.put("frontNinePlayed", true);
        entry.put("teeTypeId", 1);
        SxsNavigationActivity activity = PhoneScreens.start();
        View root = activity.getWindow().getDecorView();
        click(openMe(activity), R.id.handicapLayout);
        YouHandicapFragment handicap = waitForScreen(activity, YouHandicapFragment.class);
        waitFor("one entry", () -> text(handicap, R.id.numberOfEntriesText).equals("1 Handicap entries"));
        RecyclerView list = handicap.getView().findViewById(R.id.recycleView);
        // Adapter position 0 holds the chart and position 1 the single entry, so waiting for
        // position 1 means both are bound.
        waitFor("the chart and the entry", () -> list.findViewHolderForAdapterPosition(1) != null);
        LineChart chart = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.lineChart);
        assertNotNull(chart.getData());

        // Edit: the red tee.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.containerLayout).performClick();
        dialogButton(R.id.editEntryBtn);
        YouHandicapEditFragment edit = waitForScreen(activity, YouHandicapEditFragment.class);
        // Blue is tee 1, set on the entry above, so this confirms the edit screen loaded the
        // stored entry before changing it.
        waitFor("the entry's tee", () -> text(edit, R.id.teeTypeText).equals("blue"));
        click(edit, R.id.teeTypeLayoutLayout);
        waitForScreen(activity, SimpleListFragment.class);
        tapText(root, "red");
        waitForScreen(activity, YouHandicapEditFragment.class);
        click(edit, R.id.saveBtn);
        waitForScreen(activity, YouHandicapFragment.class);
        assertEquals(2, store.list("handicapentries").get(0).get("teeTypeId"));
        assertEquals("women", store.list("handicapentries").get(0).get("teeType"));
        // 119 is the red tee's frontNineSlope, not its full 120, because the entry was played as a
        // front nine.
        assertEquals(119, store.list("handicapentries").get(0).get("courseSlope"));

        // Delete, confirmed.
        YouHandicapFragment back = waitForScreen(activity, YouHandicapFragment.class);
        // Looked up again from the handicap screen shown after saving, not reused from before the
        // edit.
        RecyclerView list2 = back.getView().findViewById(R.id.recycleView);
        waitFor("the entry", () -> list2.findViewHolderForAdapterPosition(1) != null);
        list2.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.containerLayout).performClick();
        dialogButton(R.id.deleteEntryBtn);
        // Deleting takes two dialogs: the entry's menu, then the confirmation.
        dialogButton(R.id.btnConfirm);
        waitFor("the entry deleted", () -> store.list("handicapentries").isEmpty());
        waitFor("no entries", () -> text(back, R.id.numberOfEntriesText).equals("0 Handicap entries"));
    }
}
