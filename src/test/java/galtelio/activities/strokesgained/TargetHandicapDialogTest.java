package galtelio.activities.strokesgained;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Json;
import backend.Store;
import galtelio.activities.PerformanceFragment;
import sxs.BackendSession;
import sxs.activities.SxsNavigationActivity;
import sxs.models.SxsPlayerModel;
import sxs.models.helpers.Facades.SxsPlayerFacade;

/**
 * Setting the target handicap from the Versus page of a looper (the server gives the test's player
 * the role): the dialog's pick is saved to the player's strokes-gained overview on the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class TargetHandicapDialogTest {
    private BackendSession session;

    @Before
    public void setUp() throws Throwable {
        // Android creates the image loader's provider at start; Robolectric only on demand.
        Robolectric.setupContentProvider(PicassoProvider.class);
        session = BackendSession.start().signUp("target@example.com");
        Store store = session.backend.getStore();
        int player = session.player.getPlayerId();
        store.get("players", player).put("roles", List.of(Json.map("roleId", 12)));
        BackendSession.<SxsPlayerModel>await((ok, err) -> SxsPlayerFacade.getCurrentSbsPlayerModelFromServer(ok, err));
        store.table("strokesgainedoverviews").put(player, Json.map("strokesGainedOverviewId", player, "playerId", player, "targetHandicap", 9));
        store.save("strokesgained", "strokesGainedId", Json.map("playerId", player, "roundId", 3001, "courseId", 11, "grossScore", 88));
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
    public void theTargetPickedInTheDialogIsSavedToTheOverview() throws Throwable {
        SxsNavigationActivity activity = Robolectric.buildActivity(SxsNavigationActivity.class).setup().get();
        FragmentManager fragments = activity.getSupportFragmentManager();
        waitFor(() -> fragments.findFragmentById(R.id.baseActivityLayout) != null);
        activity.loadLoggedInState("galtelio");
        waitFor(() -> fragments.findFragmentById(R.id.baseActivityLayout) instanceof PerformanceFragment
                && fragments.findFragmentById(R.id.baseActivityLayout).getView() != null);
        ((ViewPager) fragments.findFragmentById(R.id.baseActivityLayout).getView().findViewById(R.id.viewpager)).setCurrentItem(1);
        waitFor(() -> versus(fragments) != null && versus(fragments).tvTargetHandicap1.getVisibility() == View.VISIBLE);

        versus(fragments).targetHandicapLayout.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof TargetHandicapDialog && ShadowDialog.getLatestDialog().isShowing());
        TargetHandicapDialog dialog = (TargetHandicapDialog) ShadowDialog.getLatestDialog();
        dialog.handicapPicker.setValue(2);
        dialog.btnSaveTarget.performClick();
        Store store = session.backend.getStore();
        int player = session.player.getPlayerId();
        waitFor(() -> Json.toInt(store.get("strokesgainedoverviews", player).get("targetHandicap"), 0) == 2);
    }
}
