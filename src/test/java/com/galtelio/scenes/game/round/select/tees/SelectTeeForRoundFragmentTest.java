/*
 * Robolectric tests of the round's tee pick, shown as a dialog over the main activity for a course
 * stored in the back-end session. Before each test a player signs up, the activity starts, and a
 * fragment-result listener on RESULT_KEY collects every result bundle, so a test can check both
 * what was sent and that nothing was. show builds the pick for a course and its players and idles
 * the looper; the tests then poll the view tree, the latest toast and the fragment manager.
 */
package com.galtelio.scenes.game.round.select.tees;

import static backend.Json.map;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;

import com.galtelio.activity.main.MainActivity;
import com.galtelio.domain.entities.game.course.hole.tees.Tee;
import com.galtelio.domain.entities.game.round.components.RoundPlayer;
import com.galtelio.scenes.GalteLioScreens;
import com.galtelio.scenes.game.round.select.views.gender.GenderSelectionView.Selection;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import databinding.SelectTeeBinding;
import le.CourseDetails;
import sxs.BackendSession;
import sxs.activities.PhoneScreens;
import sxs.models.helpers.Spring.SxsCourseSpringHelper;
import um.HandicapData;
import zd.Course;

/**
 * The round set-up's tee pick over the app's main activity (the set-up screen that opens it is not
 * in the tree), on a course that the app loads from the back-end stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SelectTeeForRoundFragmentTest {
    private BackendSession session;
    private MainActivity activity;
    /**
     * Filled by the listener registered in start; if it is still empty at the end, the pick closed
     * without sending tees.
     */
    private final List<Bundle> results = new ArrayList<>();

    @Before
    public void start() throws Throwable {
        session = BackendSession.start().signUp("kim.tees@example.com");
        activity = GalteLioScreens.start();
        // Registered with the activity as lifecycle owner, so a result is delivered only while the
        // activity is started.
        activity.getSupportFragmentManager().setFragmentResultListener(SelectTeeForRoundFragment.RESULT_KEY, activity, (key, bundle) -> results.add(bundle));
    }

    @After
    public void stop() {
        session.stop();
    }

    @Test
    public void eachPlayerGetsTheTeePickedUnderTheirGender() throws Throwable {
        // Tees come back in stats order: index 0 is Blue (men), 1 is Red (women) and 2 is White
        // (men); the two ids read below depend on that order.
        Course course = course(32, map("teeTypeId", 1, "teeType", "Men", "teeColorType", "Blue"),
                map("teeTypeId", 2, "teeType", "Women", "teeColorType", "Red"), map("teeTypeId", 3, "teeType", "Men", "teeColorType", "White"));
        Tee.Id men = course.getTeeStatistics().getTees().get(0).getId();
        Tee.Id women = course.getTeeStatistics().getTees().get(1).getId();
        // Player 7 starts on the Blue tee and player 8 on the Red tee.
        RoundPlayer me = new RoundPlayer.Player(7L, "Kim", new HandicapData(0.0, 0), men, null);
        RoundPlayer friend = new RoundPlayer.Friend(8L, "Sam", new HandicapData(0.0, 0), women, null);
        SelectTeeBinding binding = show(course, me, friend).getBinding();
        PhoneScreens.waitFor("the men's tees", () -> PhoneScreens.findText(binding.getTeeListView(), "Blue") != null
                && PhoneScreens.findText(binding.getTeeListView(), "White") != null);
        assertEquals(View.VISIBLE, binding.getGenderView().getVisibility());

        // Player 7 is selected first: on the second (women's) tab, tapping Red gives that player
        // tee 2.
        binding.getGenderView().getBinding().getSecondTab().performClick();
        PhoneScreens.tapText(binding.getTeeListView(), "Red");
        binding.getGenderView().getBinding().getFirstTab().performClick();
        // Selecting player 8 brings the list back to that player's women's tee; then, on the men's
        // tab, tapping White gives player 8 tee 3.
        PhoneScreens.tapText(binding.getSelectTeePlayersRecyclerView(), "Sam");
        PhoneScreens.waitFor("Sam's women's tee", () -> PhoneScreens.findText(binding.getTeeListView(), "Red") != null);
        binding.getGenderView().getBinding().getFirstTab().performClick();
        PhoneScreens.tapText(binding.getTeeListView(), "White");
        // Checks that the cancel label fits on one line at the 360dp width set in @Config.
        assertEquals("Cancel on one line", 1, binding.getCancelButton().getLineCount());
        PhoneScreens.touch(binding.getConfirmButton());
        PhoneScreens.waitFor("the result", () -> results.size() == 1);

        // One Result per player in list order, each tee id pairing its teeTypeId with the tab it
        // was picked under: player 7 has 2 under female and player 8 has 3 under male.
        assertArrayEquals(new SelectTeeForRoundFragment.Result[]{
                        new SelectTeeForRoundFragment.Result(new Tee.Id(2, Selection.FEMALE), 7L),
                        new SelectTeeForRoundFragment.Result(new Tee.Id(3, Selection.MALE), 8L)},
                results.get(0).getParcelableArray(SelectTeeForRoundFragment.RESULT_KEY));
    }

    @Test
    public void aCourseWithoutTeesShowsTheErrorAndClosesWithoutTees() throws Throwable {
        // A course with an empty stats list, so there is no tee to pick.
        Course course = course(33);
        RoundPlayer me = new RoundPlayer.Player(7L, "Kim", new HandicapData(0.0, 0), new Tee.Id(1, null), null);
        show(course, me);
        PhoneScreens.waitFor("the error", () -> "Failed to set selected tee".equals(ShadowToast.getTextOfLatestToast()));
        // The dialog shown under the tag "tees" is gone from the fragment manager once it closes.
        PhoneScreens.waitFor("the pick closed", () -> activity.getSupportFragmentManager().findFragmentByTag("tees") == null);
        assertTrue(results.isEmpty());
    }

    /** The pick as the system restores it (no-argument constructor, no course) closes without tees. */
    @Test
    public void aRestoredPickWithoutItsCourseClosesWithoutTees() throws Throwable {
        new SelectTeeForRoundFragment().show(activity.getSupportFragmentManager(), "tees");
        PhoneScreens.idle();
        PhoneScreens.waitFor("the pick closed", () -> activity.getSupportFragmentManager().findFragmentByTag("tees") == null);
        assertTrue(results.isEmpty());
    }

    @SafeVarargs
    private Course course(int id, java.util.Map<String, Object>... tees) throws Throwable {
        // Stores the given tee maps as the course's stats list, then loads the course back through
        // the app's helper, so the test reads the same tee ids the pick will show.
        session.backend.getStore().save("courses", "courseId", map("courseId", id, "name", "Elm Vale", "holeCount", 18, "stats", Arrays.asList(tees)));
        return Course.Companion.of(SxsCourseSpringHelper.getFromSpring(id));
    }

    private SelectTeeForRoundFragment show(Course course, RoundPlayer... players) throws InterruptedException {
        SelectTeeForRoundFragment pick = new SelectTeeForRoundFragment(CourseDetails.Companion.of(session.player), course, null, null, Arrays.asList(players), false);
        // Shown under the tag "tees", the tag the closing checks look up.
        pick.show(activity.getSupportFragmentManager(), "tees");
        // Idles the main looper so the dialog's view exists before the caller reads its binding.
        PhoneScreens.idle();
        return pick;
    }
}
