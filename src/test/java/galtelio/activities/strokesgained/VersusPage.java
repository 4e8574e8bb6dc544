package galtelio.activities.strokesgained;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.squareup.picasso.PicassoProvider;
import com.zenrotor.R;

import org.robolectric.Robolectric;

import java.util.Map;

import backend.Json;
import backend.Store;
import galtelio.activities.PerformanceFragment;
import sxs.BackendSession;
import sxs.activities.PhoneScreens;
import sxs.activities.SxsNavigationActivity;

/**
 * Test support: a player signed up on the back-end stand-in with a strokes-gained overview (target
 * handicap 9), and the Versus page of the galtelio tab (state "galtelio", second page) as the app
 * opens it.
 */
final class VersusPage {
    final BackendSession session;
    final Store store;
    final int player;
    SxsNavigationActivity activity;

    VersusPage(String email) throws Throwable {
        // Android creates the image loader's provider at start; Robolectric only on demand.
        Robolectric.setupContentProvider(PicassoProvider.class);
        session = BackendSession.start().signUp(email);
        store = session.backend.getStore();
        player = session.player.getPlayerId();
        // The overview's id is the player's own id, so it is found under either key; the target
        // handicap is 9.
        store.table("strokesgainedoverviews").put(player, Json.map("strokesGainedOverviewId", player, "playerId", player, "targetHandicap", 9));
    }

    /** A strokes-gained round of the player on course 11; more fields can be put into it. */
    Map<String, Object> round(int roundId, int grossScore) {
        Map<String, Object> round = Json.map("playerId", player, "roundId", roundId, "courseId", 11, "grossScore", grossScore);
        store.save("strokesgained", "strokesGainedId", round);
        return round;
    }

    /** Starts the app and opens the Versus page. */
    void open() throws Throwable {
        activity = Robolectric.buildActivity(SxsNavigationActivity.class).setup().get();
        // The launcher chooses its root screen after a background refresh. Switching tabs before a
        // first screen shows would race that choice.
        PhoneScreens.waitFor("a first screen", () -> PhoneScreens.shown(activity) != null);
        activity.loadLoggedInState("galtelio");
        PhoneScreens.waitFor("the Versus page", () -> {
            Fragment shown = PhoneScreens.shown(activity);
            // The fragment's view is null until it is created. Page 1 is selected again on every
            // poll until the Versus page exists.
            if (shown instanceof PerformanceFragment && shown.getView() != null) {
                ((ViewPager) shown.getView().findViewById(R.id.viewpager)).setCurrentItem(1);
                // The pager makes its pages when it is measured; this does not wait for a frame.
                View root = activity.getWindow().getDecorView();
                // Measure and lay out at a fixed 1080 x 1920, so the pager builds its pages now
                // rather than on a frame that never comes.
                root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                root.layout(0, 0, 1080, 1920);
            }
            return versus() != null;
        });
    }

    /** The Versus page once shown, else null. */
    StrokesGainedFragment versus() {
        Fragment shown = PhoneScreens.shown(activity);
        if (!(shown instanceof PerformanceFragment))
            return null;
        for (Fragment page : shown.getChildFragmentManager().getFragments())
            if (page instanceof StrokesGainedFragment && page.getView() != null)
                return (StrokesGainedFragment) page;
        return null;
    }

    /** The number of rounds the Versus page lists. */
    int rounds() {
        StrokesGainedFragment versus = versus();
        // -1 means the page or its adapter is not there yet. This keeps it apart from an empty
        // list, which gives 0.
        return versus == null || versus.rvRounds.getAdapter() == null ? -1 : versus.rvRounds.getAdapter().getItemCount();
    }

    void stop() {
        session.stop();
    }
}
