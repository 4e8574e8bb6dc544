/*
 * Robolectric tests of the galtelio tab of SxsNavigationActivity. setUp signs up a player and
 * seeds the back-end store with two coaches, one lesson category and one lesson video. openTips
 * starts the activity, switches it to the logged-in galtelio state, and waits until the Tips &
 * Lessons page has an adapter on its coach list. tips and faculty find that page and its list
 * among PerformanceFragment's child fragments. The tests cover the list, the cached categories and
 * a coach tap, a feed that fails after the tab is left, and the tab bar's layout and taps.
 */
package galtelio.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.hawk.Hawk;
import com.squareup.picasso.PicassoProvider;
import com.zenrotor.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import backend.Json;
import backend.Store;
import galtelio.activities.drillslessons.FacultyProfileActivity;
import galtelio.activities.drillslessons.TipsLessonsFragment;
import galtelio.network.ApiManager.ApiClient;
import galtelio.network.interactors.TipsLessonsFragmentInteractor;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import sxs.BackendSession;
import sxs.activities.SxsApplication;
import sxs.activities.SxsNavigationActivity;
import sxs.activities.PhoneScreens;
import sxs.activities.search.SearchCoursesFragment;
import sxs.activities.you.YouHomeFragment;
import sxs.models.helpers.Spring.SxsSpringHelper;

/**
 * The galtelio tab of a signed-in player (state "galtelio" of SxsNavigationActivity): its Tips &
 * Lessons page loads the lessons feed, caches the categories and lists the coaches, and a coach
 * opens the coach's profile.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class PerformanceFragmentTest {
    private BackendSession session;

    @Before
    public void setUp() throws Throwable {
        session = BackendSession.start().signUp("pat@example.com");
        Store store = session.backend.getStore();
        // Two coaches, so the faculty list has two rows, and coach 4 is the second.
        store.save("coaches", "rowId", Json.map("CoachId", "3", "CoachName", "Ann Short"));
        store.save("coaches", "rowId", Json.map("CoachId", "4", "CoachName", "Bo Long"));
        store.save("lessoncategories", "rowId", Json.map("CategoryId", "2", "CategoryName", "Putting", "Level", "0", "DisplayOrder", "1"));
        // The video refers to the category by its id, 2.
        store.save("lessonvideos", "rowId", Json.map("UID", "5", "VideoTitle", "Chipping", "IsFree", "true", "CategoryIds", List.of(2)));
    }

    @After
    public void tearDown() {
        session.stop();
    }

    /**
     * Returns null until a PerformanceFragment with a view is the fragment in baseActivityLayout
     * and has a Tips & Lessons child, so it can be polled while the tab loads.
     */
    private static TipsLessonsFragment tips(FragmentManager fragments) {
        Fragment shown = fragments.findFragmentById(R.id.baseActivityLayout);
        if (!(shown instanceof PerformanceFragment) || shown.getView() == null)
            return null;
        for (Fragment page : shown.getChildFragmentManager().getFragments())
            if (page instanceof TipsLessonsFragment)
                return (TipsLessonsFragment) page;
        return null;
    }

    private static RecyclerView faculty(FragmentManager fragments) {
        // Relies on tips having found the page; callers reach this only after that check.
        return tips(fragments).getView().findViewById(R.id.rvMasterFaculty);
    }

    /** Starts the app and opens the galtelio tab of the signed-in player; returns once Tips & Lessons has the lessons feed. */
    public static SxsNavigationActivity openTips() throws Throwable {
        // Android creates the image loader's provider at start; Robolectric only on demand.
        Robolectric.setupContentProvider(PicassoProvider.class);
        SxsNavigationActivity activity = Robolectric.buildActivity(SxsNavigationActivity.class).setup().get();
        FragmentManager fragments = activity.getSupportFragmentManager();
        // The state switch waits until a first screen is in place.
        PhoneScreens.waitFor("a first screen", () -> fragments.findFragmentById(R.id.baseActivityLayout) != null);
        activity.loadLoggedInState("galtelio");
        // The conditions are checked in order, so faculty is read only once the page and its view
        // exist.
        PhoneScreens.waitFor("the coaches", () -> tips(fragments) != null && tips(fragments).getView() != null && faculty(fragments).getAdapter() != null);
        return activity;
    }

    @Test
    public void tipsAndLessonsListsTheFeedsCoachesAndACoachOpensTheProfile() throws Throwable {
        SxsNavigationActivity activity = openTips();
        FragmentManager fragments = activity.getSupportFragmentManager();

        RecyclerView faculty = faculty(fragments);
        assertEquals(2, faculty.getAdapter().getItemCount());
        // One seeded category, so one cached entry under CATEGORIES_DATA.
        List<?> categories = Hawk.get("CATEGORIES_DATA");
        assertNotNull(categories);
        assertEquals(1, categories.size());

        // Position 1 is the second seeded coach, so the coachId extra must be 4.
        PhoneScreens.touch(faculty.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.viewpart));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(FacultyProfileActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("4", started.getStringExtra("coachId"));
    }

    @Test
    public void aFeedThatFailsAfterTheTabIsLeftClosesTheLoadingDialog() throws Throwable {
        SxsNavigationActivity activity = openTips();
        // A feed that an earlier test left running closes the app's dialog when it ends: it is let
        // end first.
        Dispatcher feeds = ((OkHttpClient) ApiClient.getClient().callFactory()).dispatcher();
        PhoneScreens.waitFor("the earlier feeds ended", () -> feeds.runningCallsCount() == 0);
        PhoneScreens.idle();
        // The feed's server takes the request and ends the connection without an answer once the
        // player has gone to the Courses tab: a network error after the page has left.
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        ExecutorService accepting = Executors.newSingleThreadExecutor();
        // Accepting runs on its own thread, so the test can start the feed meanwhile.
        Future<Socket> request = accepting.submit(server::accept);
        // The API base points at this server only while the feed starts, and is restored once the
        // request has arrived.
        System.setProperty(SxsSpringHelper.API_BASE_PROPERTY, "http://127.0.0.1:" + server.getLocalPort());
        // Starts the feed directly through the page's interactor.
        new TipsLessonsFragmentInteractor(tips(activity.getSupportFragmentManager())).getMainPageData();
        // Waits up to ten seconds for the request; the socket is then held open with no answer.
        Socket held = request.get(10, TimeUnit.SECONDS);
        System.setProperty(SxsSpringHelper.API_BASE_PROPERTY, session.backend.getBase());
        PhoneScreens.idle();
        // The app's loading dialog is read from its private field _dialogSpinner; it must be
        // showing while the feed waits.
        Dialog loading = ReflectionHelpers.getField(SxsApplication.getInstance(), "_dialogSpinner");
        assertTrue(loading.isShowing());

        PhoneScreens.touch(PhoneScreens.shown(activity).getView().findViewById(R.id.courseLayout));
        PhoneScreens.waitForScreen(activity, SearchCoursesFragment.class);
        PhoneScreens.idle();
        assertTrue("still loading on Courses", loading.isShowing());
        // Only now is the held connection closed, and the loading dialog must close on that
        // failure.
        held.close();
        server.close();
        accepting.shutdown();
        PhoneScreens.waitFor("the loading dialog closed", () -> !loading.isShowing());
    }

    @Test
    public void theTabBarBelowThePagesTakesAFingerOnEachTab() throws Throwable {
        SxsNavigationActivity activity = openTips();
        Fragment shown = PhoneScreens.shown(activity);
        // A width above zero shows that the tab labels were laid out at the configured
        // w360dp-h640dp size.
        assertTrue(shown.getView().findViewById(R.id.homeText).getWidth() > 0);
        assertTrue(shown.getView().findViewById(R.id.courseText).getWidth() > 0);
        // An equal top shows the tabs sit in one row.
        assertEquals(shown.getView().findViewById(R.id.homeLayout).getTop(), shown.getView().findViewById(R.id.youLayout).getTop());
        // Labels in tab order; the galtelio tab's label reads Lessons.
        assertEquals("Home Course Lessons You", PhoneScreens.text(shown, R.id.homeText) + " " + PhoneScreens.text(shown, R.id.courseText)
                + " " + PhoneScreens.text(shown, R.id.galteLioText) + " " + PhoneScreens.text(shown, R.id.youText));

        PhoneScreens.touch(shown.getView().findViewById(R.id.galteLioLayout));
        // Tapping the tab already shown builds a new fragment, so the wait is for a different
        // instance that has a view.
        PhoneScreens.waitFor("the tab afresh", () -> PhoneScreens.shown(activity) != shown && PhoneScreens.shown(activity).getView() != null);
        assertTrue(PhoneScreens.shown(activity) instanceof PerformanceFragment);
        PhoneScreens.touch(PhoneScreens.shown(activity).getView().findViewById(R.id.youLayout));
        PhoneScreens.waitForScreen(activity, YouHomeFragment.class);
    }
}
