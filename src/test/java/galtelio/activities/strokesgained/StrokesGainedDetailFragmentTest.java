/*
 * Uses VersusPage to sign up a player whose one round also carries a course name, tees, an insert
 * time and course detail with one tee's stats. The first test taps that round's row on the Versus
 * page. The second adds a newer round and opens the app straight in the "versus-rounds" state.
 * Each passes only when the shown fragment is a StrokesGainedDetailFragment whose first title
 * holds the expected course.
 */
package galtelio.activities.strokesgained;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.Json;
import sxs.activities.PhoneScreens;
import sxs.activities.SxsNavigationActivity;

/**
 * A round's strokes-gained detail as a row of the Versus page opens it: the round of the stand-in
 * is loaded and titled with its course.
 */
@RunWith(RobolectricTestRunner.class)
public class StrokesGainedDetailFragmentTest {
    private VersusPage app;

    @Before
    public void setUp() throws Throwable {
        app = new VersusPage("detail@example.com");
        app.round(3001, 88).putAll(Json.map("course", "Pine Hills", "tees", "Blue", "inserted", "2026-12-01T10:00:00",
                "courseDetail", Json.map("courseId", 11, "stats", List.of(Json.map("teeTypeId", 1, "teeColorType", "Blue", "teeType", "Blue", "rating", 71.5, "slope", 128, "yards", 6500, "meters", 5944)))));
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void aRoundOfTheVersusListOpensItsDetail() throws Throwable {
        app.open();
        PhoneScreens.waitFor("one round", () -> app.rounds() == 1);

        RecyclerView rounds = app.versus().rvRounds;
        // A RecyclerView creates no view holders until it is measured and laid out. Without these
        // two calls, findViewHolderForAdapterPosition(0) would return null.
        rounds.measure(0, 0);
        rounds.layout(0, 0, 1000, 1000);
        rounds.findViewHolderForAdapterPosition(0).itemView.performClick();
        PhoneScreens.waitFor("the round's detail", () -> {
            Fragment shown = PhoneScreens.shown(app.activity);
            // The detail fragment can be shown before its views exist, so tvTitle1 is checked for
            // null. contentEquals compares the CharSequence the TextView returns without building
            // a String.
            return shown instanceof StrokesGainedDetailFragment && ((StrokesGainedDetailFragment) shown).tvTitle1 != null
                    && "Pine Hills".contentEquals(((StrokesGainedDetailFragment) shown).tvTitle1.getText());
        });
    }

    @Test
    public void theVersusRoundsStateOpensTheNewestRound() throws Throwable {
        // Reuses the course detail saved with the first round, so both rounds share course 11's
        // stats. Only the later insert time makes this round the newest.
        app.round(3002, 80).putAll(Json.map("course", "Oak Dale", "tees", "Blue", "inserted", "2026-12-08T10:00:00",
                "courseDetail", app.store.list("strokesgained").get(0).get("courseDetail")));
        // Builds the activity here rather than calling open(), which always goes to the "galtelio"
        // state. It still waits for a first screen before switching state, as open() does.
        app.activity = Robolectric.buildActivity(SxsNavigationActivity.class).setup().get();
        PhoneScreens.waitFor("a first screen", () -> PhoneScreens.shown(app.activity) != null);
        app.activity.loadLoggedInState("versus-rounds");
        // Only the second round's course title passes, which shows that the state picked the
        // newest round and not the first one saved.
        PhoneScreens.waitFor("the newest round's detail", () -> {
            Fragment shown = PhoneScreens.shown(app.activity);
            return shown instanceof StrokesGainedDetailFragment && ((StrokesGainedDetailFragment) shown).tvTitle1 != null
                    && "Oak Dale".contentEquals(((StrokesGainedDetailFragment) shown).tvTitle1.getText());
        });
    }
}
