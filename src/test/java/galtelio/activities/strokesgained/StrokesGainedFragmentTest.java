package galtelio.activities.strokesgained;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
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

import java.util.function.BooleanSupplier;

import backend.Json;
import backend.Store;
import galtelio.activities.PerformanceFragment;
import sxs.BackendSession;
import sxs.activities.SxsNavigationActivity;

/**
 * The Versus page of the galtelio tab (state "galtelio", second page): the player's strokes-gained
 * rounds of the stand-in are listed with the overview's target handicap.
 */
@RunWith(RobolectricTestRunner.class)
public class StrokesGainedFragmentTest {
    private BackendSession session;

    @Before
    public void setUp() throws Throwable {
        // Android creates the image loader's provider at start; Robolectric only on demand.
        Robolectric.setupContentProvider(PicassoProvider.class);
        session = BackendSession.start().signUp("versus@example.com");
        Store store = session.backend.getStore();
        int player = session.player.getPlayerId();
        store.table("strokesgainedoverviews").put(player, Json.map("strokesGainedOverviewId", player, "playerId", player, "targetHandicap", 9));
        store.save("strokesgained", "strokesGainedId", Json.map("playerId", player, "roundId", 3001, "courseId", 11, "grossScore", 88));
        store.save("strokesgained", "strokesGainedId", Json.map("playerId", player, "roundId", 3002, "courseId", 11, "grossScore", 84));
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
    public void theVersusPageListsThePlayersRoundsAndTheTargetHandicap() throws Throwable {
        SxsNavigationActivity activity = Robolectric.buildActivity(SxsNavigationActivity.class).setup().get();
        FragmentManager fragments = activity.getSupportFragmentManager();
        waitFor(() -> fragments.findFragmentById(R.id.baseActivityLayout) != null);
        activity.loadLoggedInState("galtelio");
        waitFor(() -> fragments.findFragmentById(R.id.baseActivityLayout) instanceof PerformanceFragment
                && fragments.findFragmentById(R.id.baseActivityLayout).getView() != null);
        ((ViewPager) fragments.findFragmentById(R.id.baseActivityLayout).getView().findViewById(R.id.viewpager)).setCurrentItem(1);
        waitFor(() -> versus(fragments) != null && versus(fragments).rvRounds.getAdapter() != null
                && versus(fragments).rvRounds.getAdapter().getItemCount() == 2);

        StrokesGainedFragment versus = versus(fragments);
        waitFor(() -> versus.tvTargetHandicap1.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, versus.onBoardLayout.getVisibility());
    }
}
