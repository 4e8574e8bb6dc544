package sxs.activities.round;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.Store;
import com.zenrotor.R;
import sxs.BackendSession;
import sxs.activities.PhoneScreens;
import sxs.activities.SxsNavigationActivity;
import sxs.activities.course.CourseDetailFragment;
import sxs.activities.home.HomeFragment;
import sxs.activities.round.settings.RoundSettingsFragment;

/**
 * Test support: a course with holes, green points and one "men" tee box per hole, saved in the
 * stand-in's store; a round set up on it from the app's course screen; the app's dialogs.
 */
public final class RoundCourses {
    private RoundCourses() {
    }

    /**
     * Returns what the store's save returns. The single tee box's par is holeCount * 4, so 18
     * holes give 72. Hole ids are courseId * 100 + hole, so course 12's hole 3 is 1203; they stay
     * distinct only for fewer than 100 holes.
     */
    public static int save(Store store, int courseId, String name, int holeCount) {
        Map<String, Object> course = new HashMap<>();
        course.put("courseId", courseId);
        course.put("name", name);
        course.put("city", "Austin");
        course.put("stateOrProvince", "TX");
        course.put("lat", 30.27);
        course.put("lng", -97.74);
        course.put("holeCount", holeCount);
        Map<String, Object> stat = new HashMap<>();
        stat.put("teeTypeId", 1);
        stat.put("teeType", "men");
        stat.put("teeColorType", "blue");
        stat.put("par", holeCount * 4);
        stat.put("slope", 113);
        stat.put("rating", 72.0);
        course.put("stats", Collections.singletonList(stat));
        List<Map<String, Object>> holes = new ArrayList<>();
        for (int i = 1; i <= holeCount; i++) {
            // Each hole runs north; its green is 0.004 degrees (about 445 m) north of its tee.
            double lat = 30.27 + i * 0.01;
            Map<String, Object> hole = new HashMap<>();
            hole.put("hole", i);
            hole.put("courseHoleId", courseId * 100 + i);
            hole.put("courseId", courseId);
            hole.put("greenLat", lat + 0.004);
            hole.put("greenLng", -97.74);
            // Front and back lie 0.0002 degrees either side of the centre.
            hole.put("frontLat", lat + 0.0038);
            hole.put("frontLng", -97.74);
            hole.put("backLat", lat + 0.0042);
            hole.put("backLng", -97.74);
            Map<String, Object> tee = new HashMap<>();
            tee.put("teeTypeId", 1);
            tee.put("teeType", "men");
            tee.put("teeColorType", "blue");
            tee.put("par", 4);
            tee.put("hcp", i);
            tee.put("lat", lat);
            tee.put("lng", -97.74);
            hole.put("teeBoxes", Collections.singletonList(tee));
            holes.add(hole);
        }
        course.put("holes", holes);
        return store.save("courses", "courseId", course);
    }

    /**
     * Unlike Callable, the read may throw any Throwable, which offMain passes on unchanged.
     */
    public interface Read<T> {
        T get() throws Throwable;
    }

    /** Runs read on another thread and returns its result (the app reads its stores off the main thread). */
    public static <T> T offMain(Read<T> read) throws Throwable {
        // Slot 0 holds the value, slot 1 whatever the read threw.
        Object[] result = new Object[2];
        Thread reader = new Thread(() -> {
            try {
                result[0] = read.get();
            } catch (Throwable t) {
                result[1] = t;
            }
        });
        reader.start();
        // Blocks until the read ends; join also makes the thread's writes to result visible here.
        reader.join();
        // The read's own Throwable is rethrown on the caller's thread, so its type and trace are
        // kept.
        if (result[1] != null)
            throw (Throwable) result[1];
        @SuppressWarnings("unchecked")
        T value = (T) result[0];
        return value;
    }

    /** Starts the app, opens the course's detail screen (as a search result does) and waits for it. */
    public static SxsNavigationActivity openCourse(int courseId, String name) throws Throwable {
        SxsNavigationActivity activity = PhoneScreens.start(new Intent(RuntimeEnvironment.getApplication(), SxsNavigationActivity.class));
        PhoneScreens.waitForScreen(activity, HomeFragment.class);
        offMain(() -> {
            activity.startFragment(new CourseDetailFragment(courseId));
            return null;
        });
        PhoneScreens.waitForScreen(activity, CourseDetailFragment.class);
        View root = activity.getWindow().getDecorView();
        // The course name on screen shows that the course has loaded from the store.
        PhoneScreens.waitFor("the course", () -> PhoneScreens.findText(root, name) != null);
        return activity;
    }

    /** Saves an 18-hole course, plays it from its detail screen with the default settings and waits for the play screen. */
    public static SxsNavigationActivity startRound(BackendSession session, int courseId, String name) throws Throwable {
        save(session.backend.getStore(), courseId, name, 18);
        SxsNavigationActivity activity = openCourse(courseId, name);
        activity.findViewById(R.id.playCourseBtn).performClick();
        PhoneScreens.waitForScreen(activity, RoundSettingsFragment.class);
        // Waiting for the course name on the settings screen ensures the round is started on this
        // course.
        PhoneScreens.waitFor("the round's course", () -> {
            android.widget.TextView course = activity.findViewById(R.id.txtCourseName);
            return course != null && name.contentEquals(course.getText());
        });
        activity.findViewById(R.id.btnStartRound).performClick();
        PhoneScreens.waitForScreen(activity, NativeSatelliteFragment.class);
        return activity;
    }

    /** Waits for a shown dialog of the given class (the latest one) and returns it. */
    public static <D extends Dialog> D dialog(Class<D> type) throws InterruptedException {
        // Only the latest dialog is checked, and only once it is showing.
        PhoneScreens.waitFor(type.getSimpleName(), () -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return type.cast(ShadowDialog.getLatestDialog());
    }

    /** Taps a view of the latest dialog of the given class and waits until that dialog is gone. */
    public static void tap(Class<? extends Dialog> type, int id) throws InterruptedException {
        // The dialog is kept before the tap so the wait below watches this dialog, not whichever
        // one is latest afterwards.
        Dialog dialog = dialog(type);
        dialog.findViewById(id).performClick();
        PhoneScreens.waitFor(type.getSimpleName() + " to close", () -> !dialog.isShowing());
    }

    /** Puts a friend on the signed-in player's list (as the server keeps it) and reloads the player as the app does. */
    @SuppressWarnings("unchecked")
    public static void addFriend(BackendSession session, String email, String nickName) throws Throwable {
        Store store = session.backend.getStore();
        Map<String, Object> friend = new HashMap<>();
        friend.put("playerId", store.addPlayer(email, null, nickName).get("playerId"));
        friend.put("email", email);
        friend.put("nickName", nickName);
        ((List<Map<String, Object>>) store.get("players", session.player.getPlayerId()).get("friends")).add(friend);
        // The signed-in player is replaced by the reloaded one, which includes the new friend.
        session.player = BackendSession.await((ok, err) -> sxs.models.helpers.Facades.SxsPlayerFacade.getCurrentSbsPlayerModelFromServer(ok, err));
    }

    /** The first view from view up that takes taps. */
    public static View clickable(View view) {
        // The view must sit under one that takes taps; above the decor view the parent is not a
        // View and the cast fails.
        while (!view.hasOnClickListeners())
            view = (View) view.getParent();
        return view;
    }

    /** On the round settings screen: adds the friend of that nickname through the add-player screen. */
    public static void addPlayer(SxsNavigationActivity app, String nickName) throws InterruptedException {
        PhoneScreens.waitFor("the settings", () -> app.findViewById(R.id.btnAddPlayer) != null);
        androidx.recyclerview.widget.RecyclerView players = app.findViewById(R.id.rvPlayerList);
        // A list without an adapter counts as zero rows.
        int before = players.getAdapter() == null ? 0 : players.getAdapter().getItemCount();
        app.findViewById(R.id.btnAddPlayer).performClick();
        PhoneScreens.waitForScreen(app, sxs.activities.round.settings.AddPlayerFragment.class);
        View root = app.getWindow().getDecorView();
        PhoneScreens.waitFor(nickName, () -> PhoneScreens.findText(root, nickName) != null);
        clickable(PhoneScreens.findText(root, nickName)).performClick();
        // The tap is taken on a background thread, then the screen redraws.
        Thread.sleep(300);
        org.robolectric.shadows.ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        app.findViewById(R.id.btnAddFriends).performClick();
        PhoneScreens.waitForScreen(app, RoundSettingsFragment.class);
        PhoneScreens.waitFor("one more player", () -> {
            androidx.recyclerview.widget.RecyclerView list = app.findViewById(R.id.rvPlayerList);
            // Exactly one more row; a second added player would not satisfy the wait.
            return list.getAdapter() != null && list.getAdapter().getItemCount() == before + 1;
        });
    }
}
