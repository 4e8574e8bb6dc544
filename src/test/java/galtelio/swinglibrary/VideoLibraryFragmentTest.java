/*
 * Robolectric tests of the swing library over a fake backend whose Store plays the server. setUp
 * gives the signed-up player a role and fetches the player again so the app sees it. It seeds four
 * label groups and three swings of different clubs and ages, then opens the library from the me
 * tab through HomeActivityLib. Each later screen is one the app starts for a result. next takes
 * the newest such request and builds that activity. returnResult waits for the activity to finish
 * and hands its result to the host. So every next must follow the click that starts the screen,
 * and every returnResult must follow the action that finishes it.
 */
package galtelio.swinglibrary;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaFormat;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrotor.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import backend.Json;
import backend.Store;
import sxs.BackendSession;
import sxs.activities.PhoneScreens;
import sxs.activities.SxsNavigationActivity;
import sxs.activities.you.YouHomeFragment;
import sxs.models.SxsPlayerModel;
import sxs.models.helpers.Facades.SxsPlayerFacade;

/**
 * My Swing Library as a looper opens it from the me tab: the swings on the lessons server are
 * listed; a recording is previewed, trimmed, labelled and uploaded with its four labels; the filter
 * narrows the list by a label and a from-date.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoLibraryFragmentTest {
    private BackendSession session;
    private Store store;
    /**
     * Built from the intent the me tab's click started; its current fragment is the library under
     * test.
     */
    private HomeActivityLib home;
    private VideoLibraryFragment library;

    @Before
    public void setUp() throws Throwable {
        session = BackendSession.start().signUp("swing@example.com");
        store = session.backend.getStore();
        // The role is written on the server's player record only; the fetch on the next line is
        // what brings it into the app's player model before the me tab opens.
        store.get("players", session.player.getPlayerId()).put("roles", List.of(Json.map("roleId", 12)));
        BackendSession.<SxsPlayerModel>await((ok, err) -> SxsPlayerFacade.getCurrentSbsPlayerModelFromServer(ok, err));
        // Each row is a group name and then two labels; each group is saved with "All" first, so
        // it lists three labels.
        String[][] groups = {{"Camera view", "Face On", "Down the Line"}, {"Club used", "Driver", "7 Iron"},
                {"Ball flight", "Straight", "Draw"}, {"Ball trajectory", "High", "Low"}};
        for (String[] group : groups)
            store.save("labelgroups", "id", Json.map("name", group[0], "labels",
                    List.of(Json.map("name", "All"), Json.map("name", group[1]), Json.map("name", group[2]))));
        // The ages 2, 20 and 3 days drive the filter test: a from-date 10 days back drops the
        // 20-day swing, and "7 Iron" then leaves only the 3-day Face On one.
        swing("Face On", "Driver", 2);
        swing("Down the Line", "7 Iron", 20);
        swing("Face On", "7 Iron", 3);

        SxsNavigationActivity navigation = Robolectric.buildActivity(SxsNavigationActivity.class).setup().get();
        navigation.loadLoggedInState("you");
        // Both the fragment type and its view are awaited, because the click below looks up a view
        // inside it.
        PhoneScreens.waitFor("the me tab", () -> PhoneScreens.shown(navigation) instanceof YouHomeFragment
                && PhoneScreens.shown(navigation).getView() != null);
        PhoneScreens.shown(navigation).getView().findViewById(R.id.swingLibraryLayout).performClick();
        // A one-slot array lets the lambda store the intent, since a lambda can only capture
        // effectively final locals.
        Intent[] opened = new Intent[1];
        // Each getNextStartedActivity call takes one started intent off the queue, so intents for
        // other activities are skipped until the library's appears.
        PhoneScreens.waitFor("the swing library", () -> (opened[0] = shadowOf(navigation).getNextStartedActivity()) != null
                && HomeActivityLib.class.getName().equals(opened[0].getComponent().getClassName()));
        home = Robolectric.buildActivity(HomeActivityLib.class, opened[0]).setup().get();
        library = (VideoLibraryFragment) home.currentFragment;
        // The three seeded swings have to come back from the server before any test counts rows.
        PhoneScreens.waitFor("three swings", () -> count() == 3);
    }

    @After
    public void tearDown() {
        session.stop();
    }

    private void swing(String cameraView, String club, int daysAgo) {
        // All swings share one media path and the same ball flight and trajectory, so only camera
        // view, club and date tell them apart; createdAt is the day string plus a fixed time.
        store.save("library", "id", Json.map("media", "library/1.mp4", "cameraView", cameraView, "clubUsed", club,
                "ballFlight", "Straight", "ballTrajectory", "High", "createdAt", day(daysAgo) + " 10:00:00"));
    }

    /**
     * Calendar.add rolls month and year back as needed, so any daysAgo gives a valid day;
     * Locale.US keeps the digits and pattern independent of the device locale.
     */
    private static String day(int daysAgo) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -daysAgo);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime());
    }

    private int count() {
        // Reads the rows from the adapter of the library's list.
        return ((RecyclerView) library.getView().findViewById(R.id.rvLibrary)).getAdapter().getItemCount();
    }

    /** The screen that host (or its fragment) opened for a result, started. */
    private static <T extends Activity> T next(Activity host, Class<T> screen) {
        // Takes the newest start-for-result request off the host's queue and checks that it
        // targets the expected screen before building it.
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Waits for opened to finish and hands its result to host. */
    private static void returnResult(Activity host, Activity opened) throws InterruptedException {
        // Waits until the opened screen has called finish. Then it delivers that screen's result
        // code and data to the host under the opened screen's own intent, which lets the host
        // match it to its pending request.
        PhoneScreens.waitFor(opened.getLocalClassName() + " to finish", opened::isFinishing);
        shadowOf(host).receiveResult(opened.getIntent(), shadowOf(opened).getResultCode(), shadowOf(opened).getResultIntent());
    }

    /** Picks label on the sub-filter screen that host opened from a label group's row. */
    private static void pick(Activity host, String label) throws InterruptedException {
        // The group row tapped just before this call is what started the sub-filter screen;
        // picking its label finishes that screen.
        SubFilterActivity labels = next(host, SubFilterActivity.class);
        PhoneScreens.tapText(labels.getWindow().getDecorView(), label);
        returnResult(host, labels);
    }

    @Test
    public void aRecordedSwingIsTrimmedLabelledAndUploaded() throws Throwable {
        library.getView().findViewById(R.id.btnAddSwing).performClick();
        // The add-swing button shows a chooser dialog; "Record video" is tapped in the newest
        // dialog.
        PhoneScreens.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Record video");
        CameraViewActivity camera = next(home, CameraViewActivity.class);
        // No camera records under Robolectric: the preview opens as the camera opens it on a take.
        File recording = new File(RuntimeEnvironment.getApplication().getCacheDir(), "swing.mp4");
        try (FileOutputStream out = new FileOutputStream(recording)) {
            out.write(new byte[]{1, 2, 3, 4});
        }
        // The preview is built directly with the extras the camera passes on a take, instead of
        // being started by the camera.
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class,
                new Intent().putExtra("key_msg", "camera").putExtra("path", recording.getPath())).setup().get();
        PhoneScreens.waitFor("the preview", () -> preview.findViewById(R.id.loading_layout).getVisibility() == View.GONE);
        preview.findViewById(R.id.text_done_video).performClick();
        // The preview was not started by the camera, so its result is handed to the camera's
        // onActivityResult by hand. Once the camera finishes, its result goes on to home.
        camera.onActivityResult(626, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        returnResult(home, camera);

        TrimmerActivity trimmer = next(home, TrimmerActivity.class);
        // Registers one video track for the recording's path with a three-byte sample; the
        // trimmer's extractor reads it, and the upload's size of 3 checked below comes from those
        // bytes.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(trimmer, Uri.parse(recording.getPath()), null),
                MediaFormat.createVideoFormat("video/avc", 320, 240), new byte[]{5, 6, 7});
        PhoneScreens.tapText(trimmer.getWindow().getDecorView(), "Save");
        returnResult(home, trimmer);

        SelectVideoCategoryActivity labels = next(home, SelectVideoCategoryActivity.class);
        String[][] picks = {{"Camera view", "Down the Line"}, {"Club used", "7 Iron"}, {"Ball flight", "Draw"}, {"Ball trajectory", "Low"}};
        // Each pair taps a group row, which opens the sub-filter screen, and then picks that
        // group's label there.
        for (String[] pick : picks) {
            PhoneScreens.tapText(labels.getWindow().getDecorView(), pick[0]);
            pick(labels, pick[1]);
        }
        // The save button finishes the label screen with the four picks, and home then starts the
        // upload.
        labels.findViewById(R.id.textSave).performClick();
        returnResult(home, labels);

        // Three seeded swings plus the upload make four, both in the store and in the list; the
        // entry at index 3, the fourth, is read back as the upload.
        PhoneScreens.waitFor("the upload", () -> store.list("library").size() == 4 && count() == 4);
        Map<String, Object> uploaded = store.list("library").get(3);
        assertEquals(3, Json.toInt(uploaded.get("size"), 0));
        assertEquals("Down the Line", uploaded.get("cameraView"));
        assertEquals("7 Iron", uploaded.get("clubUsed"));
        assertEquals("Draw", uploaded.get("ballFlight"));
        assertEquals("Low", uploaded.get("ballTrajectory"));
    }

    @Test
    public void theFilterNarrowsTheListByClubAndFromDate() throws Throwable {
        library.getView().findViewById(R.id.btnFilter).performClick();
        FilterActivity filter = next(home, FilterActivity.class);
        // The label rows are tapped only once the list's adapter is set.
        PhoneScreens.waitFor("the labels", () -> ((RecyclerView) filter.findViewById(R.id.swingViewSubCategoryList)).getAdapter() != null);
        PhoneScreens.tapText(filter.getWindow().getDecorView(), "Club used");
        pick(filter, "7 Iron");
        // "From" opens a date picker; it is set 10 days back and confirmed, and the label "From"
        // disappears once the chosen date replaces it.
        PhoneScreens.tapText(filter.getWindow().getDecorView(), "From");
        PhoneScreens.waitFor("the date picker", () -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar from = Calendar.getInstance();
        from.add(Calendar.DAY_OF_MONTH, -10);
        picker.updateDate(from.get(Calendar.YEAR), from.get(Calendar.MONTH), from.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        PhoneScreens.waitFor("the from date", () -> PhoneScreens.findText(filter.getWindow().getDecorView(), "From") == null);
        filter.findViewById(R.id.seeSwingVideoButton).performClick();
        returnResult(home, filter);

        // Of the two 7 Iron swings (20 and 3 days old), only the 3-day one is on or after the
        // from-date, so one row remains, showing Face On.
        PhoneScreens.waitFor("the 7 iron swing of 3 days ago alone", () -> count() == 1
                && PhoneScreens.findText(library.getView(), "Face On") != null);
    }

    @Test
    public void aClubPickedAfterAResetStillNarrowsTheList() throws Throwable {
        library.getView().findViewById(R.id.btnFilter).performClick();
        FilterActivity filter = next(home, FilterActivity.class);
        PhoneScreens.waitFor("the labels", () -> ((RecyclerView) filter.findViewById(R.id.swingViewSubCategoryList)).getAdapter() != null);
        // The reset clears the filter's choices before the club is picked, and the picked club
        // still has to apply.
        filter.findViewById(R.id.reset).performClick();
        PhoneScreens.tapText(filter.getWindow().getDecorView(), "Club used");
        pick(filter, "Driver");
        filter.findViewById(R.id.seeSwingVideoButton).performClick();
        returnResult(home, filter);

        // Driver is the club of only the 2-day swing, so one row remains.
        PhoneScreens.waitFor("the driver swing alone", () -> count() == 1);
    }

    @Test
    public void aSwingPickedFromTheGalleryReachesTheTrimmer() throws Throwable {
        library.getView().findViewById(R.id.btnAddSwing).performClick();
        PhoneScreens.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Upload from gallery");
        // The gallery option starts a GET_CONTENT request for a result; the test answers it with a
        // content Uri whose stream is four bytes.
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        Uri picked = Uri.parse("content://media/external/video/media/7");
        shadowOf(home.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(new byte[]{1, 2, 3, 4}));
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));

        Intent trim = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(TrimmerActivity.class.getName(), trim.getComponent().getClassName());
        // The trimmer's path extra names a file of four bytes, the same count registered for the
        // picked Uri.
        assertEquals("the picked video's bytes", 4, new File(trim.getStringExtra("EXTRA_VIDEO_PATH")).length());
    }
}
