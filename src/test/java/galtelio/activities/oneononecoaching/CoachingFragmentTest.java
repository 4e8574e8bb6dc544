package galtelio.activities.oneononecoaching;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.squareup.picasso.PicassoProvider;
import com.zenrotor.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.Json;
import backend.Store;
import sxs.BackendSession;
import sxs.activities.SxsNavigationActivity;
import sxs.models.SxsPlayerModel;
import sxs.models.helpers.Facades.SxsPlayerFacade;
import sxs.activities.PhoneScreens;

/**
 * The 1-on-1 screen of a premium player as the You tab opens it (startFragment of a new
 * CoachingFragment): the player's lesson requests on the lessons server are listed and a row
 * opens that request.
 */
@RunWith(RobolectricTestRunner.class)
public class CoachingFragmentTest {
    private BackendSession session;
    /**
     * Id of the second request, which the row at position 1 must open.
     */
    private int secondRequest;

    @Before
    public void setUp() throws Throwable {
        // Android creates the image loader's provider at start; Robolectric only on demand.
        Robolectric.setupContentProvider(PicassoProvider.class);
        session = BackendSession.start().signUp("coached@example.com");
        Store store = session.backend.getStore();
        // The test's own doing: the server gives this player the pro role.
        store.get("players", session.player.getPlayerId()).put("roles", List.of(Json.map("roleId", 12)));
        // The role is set on the server only; the player is read again so the app holds it before
        // any screen starts.
        BackendSession.<SxsPlayerModel>await((ok, err) -> SxsPlayerFacade.getCurrentSbsPlayerModelFromServer(ok, err));
        store.save("lessonrequests", "id", Json.map("goal", "Stop slicing", "topicName", "Driver", "status", 1, "studentReadStatus", 1));
        // save returns the new row's id.
        secondRequest = store.save("lessonrequests", "id", Json.map("goal", "Hole more putts", "topicName", "Putting", "status", 1, "studentReadStatus", 1));
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void aPremiumPlayersRequestsAreListedAndARowOpensTheRequest() throws Throwable {
        SxsNavigationActivity activity = PhoneScreens.start();
        // Home shows once the start has read the player again, as a finger would find it.
        PhoneScreens.waitForScreen(activity, sxs.activities.home.HomeFragment.class);
        CoachingFragment coaching = new CoachingFragment();
        // Started directly rather than by tapping through the You tab.
        activity.startFragment(coaching);
        // getView first: the fragment's view fields exist only once its view is created.
        PhoneScreens.waitFor("two requests", () -> coaching.getView() != null && coaching.rcCoachingRequests.getAdapter() != null
                && coaching.rcCoachingRequests.getAdapter().getItemCount() == 2);

        // Robolectric lays nothing out by itself; the height fits both rows so position 1 has a
        // view holder.
        coaching.rcCoachingRequests.measure(0, 0);
        coaching.rcCoachingRequests.layout(0, 0, 1000, 2000);
        coaching.rcCoachingRequests.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.parentBgLayout).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(RequestDetailActivity.class.getName(), started.getComponent().getClassName());
        // Default 0, so a missing extra fails rather than matching.
        assertEquals(secondRequest, started.getIntExtra("request_id", 0));
    }
}
