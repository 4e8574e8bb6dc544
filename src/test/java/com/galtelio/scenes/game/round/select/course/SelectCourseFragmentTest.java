/*
 * Robolectric tests of the Play tab's course list, backed by a back-end session holding three
 * courses and a simulated GPS fix as the device position. setUp signs up a player, stores the
 * courses, marks the Seattle course as a favourite and grants fine location before setting the
 * first fix. Each test starts the main activity, opens the tab, then polls the view tree for
 * course names; selecting the favourites filter and firing the refresh listener directly swaps the
 * list. Whether a game started is read from the StartGameViewModel's delegate, which is reached by
 * reflection.
 */
package com.galtelio.scenes.game.round.select.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galtelio.activity.main.MainActivity;
import com.galtelio.scenes.GalteLioScreens;
import com.galtelio.scenes.databinding.SelectCourseFragmentBinding;
import com.galtelio.scenes.game.play.start.StartGameViewModel;
import com.zenrotor.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;

import sxs.BackendSession;
import sxs.activities.PhoneScreens;
import sxs.models.helpers.Facades.SxsPlayerFacade;
import yl.StartGameAction;
import yq.StateScene;

/** The Play tab: the courses near a position that the test sets, the favourites, and a course picked to start a game. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class SelectCourseFragmentTest {
    /**
     * Started per test in setUp and stopped in tearDown.
     */
    private BackendSession session;

    @Before
    public void setUp() throws Throwable {
        session = BackendSession.start().signUp("pat.play@example.com");
        session.backend.getStore().save("courses", "courseId", course(21, "Pine Valley Links", "Austin", 30.27, -97.74));
        session.backend.getStore().save("courses", "courseId", course(22, "Cedar Ridge", "Round Rock", 30.50, -97.68));
        session.backend.getStore().save("courses", "courseId", course(23, "Harbour Pines", "Seattle", 47.60, -122.33));
        BackendSession.<Void>await((ok, err) -> SxsPlayerFacade.addFavoriteCourse(23, ok, err));
        // Granted before any fix is simulated, so the fragment can read the location as soon as
        // the tab opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // 2 km from Pine Valley Links: no course within the matcher's 700 m.
        setPosition(30.288, -97.74);
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void listsTheCoursesNearTheSetPositionThenTheFavourites() throws Throwable {
        MainActivity activity = GalteLioScreens.start();
        SelectCourseFragment play = GalteLioScreens.openTab(activity, R.id.playGolf, SelectCourseFragment.class);
        View root = play.requireView();
        // The second Texas course lies about 24 km north of the fix (0.212° of latitude and 0.06°
        // of longitude), yet it is listed, so the nearby list reaches at least that far while the
        // Seattle course stays out.
        PhoneScreens.waitFor("the nearby courses", () -> PhoneScreens.findText(root, "Cedar Ridge") != null);
        assertNotNull(PhoneScreens.findText(root, "Pine Valley Links"));
        assertNull("50 km away", PhoneScreens.findText(root, "Harbour Pines"));

        SelectCourseFragmentBinding binding = play.getBinding();
        // The second tab of the filter view selects favourites, as the lists asserted after the
        // refresh show.
        binding.getPlayAppBar().getPlayCourseFilterSelectionView().getBinding().getSecondTab().performClick();
        PhoneScreens.idle();
        SwipeRefreshLayout refresh = binding.getPlayRefresh();
        // Calls the SwipeRefreshLayout's private mListener by reflection, running the same reload
        // a pull gesture would without simulating the gesture.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
        PhoneScreens.waitFor("the favourites", () -> PhoneScreens.findText(root, "Harbour Pines") != null);
        // The favourites list replaces the nearby one, so the Austin course, which is not a
        // favourite, is gone.
        assertNull(PhoneScreens.findText(root, "Pine Valley Links"));
    }

    @Test
    public void aCoursePickedFromTheListStartsTheGame() throws Throwable {
        MainActivity activity = GalteLioScreens.start();
        SelectCourseFragment play = GalteLioScreens.openTab(activity, R.id.playGolf, SelectCourseFragment.class);
        // The fix from setUp is 2 km from this course, so the game can only start from the tap and
        // not from matching the position to a course.
        PhoneScreens.tapText(play.requireView(), "Pine Valley Links");
        StartGameViewModel startGame = new ViewModelProvider(activity).get(StartGameViewModel.class);
        // The action LiveData sits on the private viewModelDelegate field, which has no accessor
        // here.
        StateScene<?, ?> scene = ReflectionHelpers.getField(startGame, "viewModelDelegate");
        PhoneScreens.waitFor("the game's start", () -> scene.actionLiveData().getValue() instanceof StartGameAction.StartGameActionStart);
        // The bottom navigation is still on the Play tab once the game starts.
        assertEquals(R.id.playGolf, ((fj.MainBottomNavigationBinding) GalteLioScreens.main(activity).getBinding()).bottomNavigation.getSelectedItemId());
    }

    @Test
    public void pullingTheFavouritesAtACourseStartsNoGame() throws Throwable {
        // Overrides setUp's fix before the activity starts, placing the device exactly at the
        // Austin course, inside the 700 m match distance.
        setPosition(30.27, -97.74);
        MainActivity activity = GalteLioScreens.start();
        SelectCourseFragment play = GalteLioScreens.openTab(activity, R.id.playGolf, SelectCourseFragment.class);
        View root = play.requireView();
        PhoneScreens.waitFor("the nearby courses", () -> PhoneScreens.findText(root, "Cedar Ridge") != null);

        SelectCourseFragmentBinding binding = play.getBinding();
        binding.getPlayAppBar().getPlayCourseFilterSelectionView().getBinding().getSecondTab().performClick();
        PhoneScreens.idle();
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(binding.getPlayRefresh(), "mListener").onRefresh();
        PhoneScreens.waitFor("the favourites", () -> PhoneScreens.findText(root, "Harbour Pines") != null);
        // A fresh fix at that course while favourites are shown; this test requires that it starts
        // no game.
        setPosition(30.27, -97.74);
        // A negative check has no condition to poll for, so the test waits a fixed half second and
        // idles the looper before reading the action.
        Thread.sleep(500);
        PhoneScreens.idle();
        StartGameViewModel startGame = new ViewModelProvider(activity).get(StartGameViewModel.class);
        StateScene<?, ?> scene = ReflectionHelpers.getField(startGame, "viewModelDelegate");
        assertFalse("no game started", scene.actionLiveData().getValue() instanceof StartGameAction.StartGameActionStart);
    }

    private static void setPosition(double lat, double lng) {
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locationManager).simulateLocation(fix);
    }

    /**
     * Builds a course record in the shape the back-end store takes, keyed by courseId; every
     * course gets the same state and 18 holes.
     */
    private static Map<String, Object> course(int id, String name, String city, double lat, double lng) {
        Map<String, Object> course = new HashMap<>();
        course.put("courseId", id);
        course.put("name", name);
        course.put("city", city);
        course.put("stateOrProvince", "TX");
        course.put("lat", lat);
        course.put("lng", lng);
        course.put("holeCount", 18);
        return course;
    }
}
