package galtelio.activities.strokesgained;

import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.squareup.picasso.PicassoProvider;
import com.zenrotor.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Json;
import backend.Store;
import galtelio.activities.PerformanceFragment;
import sxs.BackendSession;
import sxs.activities.SxsNavigationActivity;

/**
 * A round's strokes-gained detail as a row of the Versus page opens it: the round of the stand-in
 * is loaded and titled with its course.
 */
@RunWith(RobolectricTestRunner.class)
public class StrokesGainedDetailFragmentTest {
    private BackendSession session;

    @Before
    public void setUp() throws Throwable {
        // Android creates the image loader's provider at start; Robolectric only on demand.
        Robolectric.setupContentProvider(PicassoProvider.class);
        session = BackendSession.start().signUp("detail@example.com");
        Store store = session.backend.getStore();
        int player = session.player.getPlayerId();
        store.table("strokesgainedoverviews").put(player, Json.map("strokesGainedOverviewId", player, "playerId", player, "targetHandicap", 9));
        store.save("strokesgained", "strokesGainedId", Json.map("playerId", player, "roundId", 3001, "courseId", 11, "grossScore", 88,
                "course", "Pine Hills", "tees", "Blue", "inserted", "2026-12-01T10:00:00",
                "courseDetail", Json.map("courseId", 11, "stats", List.of(Json.map("teeTypeId", 1, "teeColorType", "Blue", "teeType", "Blue", "rating", 71.5, "slope", 128, "yards", 6500, "meters", 5944)))));
    }

    @After
    public void tearDown() {
        session.stop();
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The shared wait: it also moves the main looper's clock, which layout passes need.
        sxs.activities.PhoneScreens.waitFor("the condition", condition);
    }

    private static StrokesGainedFragment versus(FragmentManager fragments) {
        Fragment shown = fragments.findFragmentById(R.id.baseActivityLayout);
        if (!(shown instanceof PerformanceFragment))
            return null;
        for (Fragment page : shown.getChildFragmentManager().getFragments())
            if (page instanceof StrokesGainedFragment && page.getView() != null)
                return (StrokesGainedFragment) page;
        return null;
    }

    @Test
    public void aRoundOfTheVersusListOpensItsDetail() throws Throwable {
        SxsNavigationActivity activity = Robolectric.buildActivity(SxsNavigationActivity.class).setup().get();
        FragmentManager fragments = activity.getSupportFragmentManager();
        waitFor(() -> fragments.findFragmentById(R.id.baseActivityLayout) != null);
        activity.loadLoggedInState("galtelio");
        waitFor(() -> fragments.findFragmentById(R.id.baseActivityLayout) instanceof PerformanceFragment
                && fragments.findFragmentById(R.id.baseActivityLayout).getView() != null);
        ((ViewPager) fragments.findFragmentById(R.id.baseActivityLayout).getView().findViewById(R.id.viewpager)).setCurrentItem(1);
        waitFor(() -> versus(fragments) != null && versus(fragments).rvRounds.getAdapter() != null
                && versus(fragments).rvRounds.getAdapter().getItemCount() == 1);

        RecyclerView rounds = versus(fragments).rvRounds;
        rounds.measure(0, 0);
        rounds.layout(0, 0, 1000, 1000);
        rounds.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor(() -> fragments.findFragmentById(R.id.baseActivityLayout) instanceof StrokesGainedDetailFragment
                && ((StrokesGainedDetailFragment) fragments.findFragmentById(R.id.baseActivityLayout)).tvTitle1 != null
                && "Pine Hills".contentEquals(((StrokesGainedDetailFragment) fragments.findFragmentById(R.id.baseActivityLayout)).tvTitle1.getText()));
    }
}
