package galtelio.swinglibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrotor.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.Json;
import backend.Store;
import backend.SxsBackend;
import sxs.models.helpers.Spring.SxsSpringHelper;

/**
 * My Swing Library as the You tab opens it (HomeActivityLib): the swings on the lessons server
 * are listed and a trimmed and labelled recording is uploaded with its four labels.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoLibraryFragmentTest {
    private SxsBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = SxsBackend.start(0, 120000);
        System.setProperty(SxsSpringHelper.API_BASE_PROPERTY, backend.getBase());
        backend.getStore().save("library", "id", Json.map("media", "library/1.mp4", "cameraView", "Face On", "clubUsed", "Driver",
                "ballFlight", "Straight", "ballTrajectory", "High", "createdAt", "2026-12-01 10:00:00"));
    }

    @After
    public void tearDown() {
        System.clearProperty(SxsSpringHelper.API_BASE_PROPERTY);
        backend.stop();
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("condition not met in 10 s", condition.getAsBoolean());
    }

    @Test
    public void swingsAreListedAndARecordingIsUploadedWithItsLabels() throws Exception {
        HomeActivityLib activity = Robolectric.buildActivity(HomeActivityLib.class).setup().get();
        VideoLibraryFragment library = (VideoLibraryFragment) activity.currentFragment;
        RecyclerView list = library.getView().findViewById(R.id.rvLibrary);
        waitFor(() -> list.getAdapter().getItemCount() == 1);

        File recording = new File(RuntimeEnvironment.getApplication().getCacheDir(), "swing.mp4");
        try (FileOutputStream out = new FileOutputStream(recording)) {
            out.write(new byte[]{1, 2, 3, 4});
        }
        library.onActivityResult(SuConstants.GET_TRIMMED_VIDEO, Activity.RESULT_OK, new Intent().putExtra("videopath", recording.getPath()));
        library.onActivityResult(SuConstants.SELECT_CATEGORY_ACTIVITY, Activity.RESULT_OK,
                new Intent().putExtra(SuConstants.LABELS_KEY, new String[]{"Down the Line", "7 Iron", "Draw", "Low"}));
        Store store = backend.getStore();
        waitFor(() -> store.list("library").size() == 2);
        Map<String, Object> uploaded = store.list("library").get(1);
        assertEquals("Down the Line", uploaded.get("cameraView"));
        assertEquals("7 Iron", uploaded.get("clubUsed"));
        assertEquals("Draw", uploaded.get("ballFlight"));
        assertEquals("Low", uploaded.get("ballTrajectory"));
    }
}
