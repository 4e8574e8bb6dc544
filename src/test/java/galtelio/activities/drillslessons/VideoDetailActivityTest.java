package galtelio.activities.drillslessons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.zenrotor.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Store;
import backend.SxsBackend;
import galtelio.models.VideosBean;
import sxs.models.helpers.Spring.SxsSpringHelper;

/**
 * Watching a video of a list as the lessons screens open it (extras "list" and "position"): the
 * video is saved to and removed from the favourites on the lessons server of the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailActivityTest {
    private SxsBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = SxsBackend.start(0, 120000);
        System.setProperty(SxsSpringHelper.API_BASE_PROPERTY, backend.getBase());
    }

    @After
    public void tearDown() {
        System.clearProperty(SxsSpringHelper.API_BASE_PROPERTY);
        backend.stop();
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The shared wait: it also moves the main looper's clock, which layout passes need.
        sxs.activities.PhoneScreens.waitFor("the condition", condition);
    }

    private static VideosBean video(String id, String title) {
        VideosBean video = new VideosBean();
        video.setUID(id);
        video.setVideoTitle(title);
        video.setIsFree("true");
        video.setUserHasFavorited("0");
        return video;
    }

    @Test
    public void savingAVideoAddsItToTheFavouritesAndSavingAgainRemovesIt() throws Exception {
        List<VideosBean> videos = new ArrayList<>();
        videos.add(video("5", "Grip"));
        videos.add(video("6", "Stance"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class)
                .putExtra("list", (Serializable) videos).putExtra("position", 1);
        VideoDetailActivity activity = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup().get();

        assertEquals("Stance", activity.headerText.getText().toString());
        assertEquals("the other video of the list is offered", 1, activity.relatedItemsList.getAdapter().getItemCount());

        Store store = backend.getStore();
        activity.saveLayout.performClick();
        waitFor(() -> store.list("favourites").size() == 1);
        assertEquals(6, store.list("favourites").get(0).get("item_id"));
        assertEquals("video", store.list("favourites").get(0).get("type"));
        waitFor(() -> activity.getString(R.string.saved).equals(activity.textSave.getText().toString()));

        activity.saveLayout.performClick();
        waitFor(() -> store.list("favourites").isEmpty());
        waitFor(() -> activity.getString(R.string.save).equals(activity.textSave.getText().toString()));
    }
}
