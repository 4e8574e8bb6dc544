/*
 * Covers VideoDetailActivity opened with a serializable list of VideosBean and an optional
 * position. One test seeds a coach and checks the author's name. The other saves and unsaves a
 * video and checks rows in the store's "favourites" table. It then plays the video and goes back,
 * which should add one "videoviews" row. The video() helper is shared with
 * SeriesVideoDetailActivityTest.
 */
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import backend.Json;
import backend.Store;
import galtelio.activities.PerformanceFragmentTest;
import galtelio.models.VideosBean;
import sxs.BackendSession;
import sxs.activities.PhoneScreens;

/**
 * Watching a video of a list as the lessons screens open it (extras "list" and "position"): the
 * video is saved to and removed from the favourites on the lessons server of the stand-in, and
 * leaving it after playing reports the view to the lessons feed.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailActivityTest {
    private BackendSession session;

    @Before
    public void setUp() throws Throwable {
        session = BackendSession.start().signUp("lessons@example.com");
    }

    @After
    public void tearDown() {
        session.stop();
    }

    /** A free video of a lessons list, not among the favourites. */
    static VideosBean video(String id, String title) {
        VideosBean video = new VideosBean();
        video.setUID(id);
        video.setVideoTitle(title);
        video.setIsFree("true");
        video.setUserHasFavorited("0");
        return video;
    }

    @Test
    public void theVideosCoachIsNamedAsInTheFeed() throws Throwable {
        session.backend.getStore().save("coaches", "rowId", Json.map("CoachId", "3", "CoachName", "Ann Short"));
        PerformanceFragmentTest.openTips();
        List<VideosBean> videos = new ArrayList<>();
        videos.add(video("5", "Grip"));
        videos.get(0).setVideoAuthor("3");
        // No "position" extra is given; the single video in the list is the one checked.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class).putExtra("list", (Serializable) videos);
        VideoDetailActivity activity = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup().get();

        assertEquals("Ann Short", activity.coachName.getText().toString());
    }

    @Test
    public void savingAVideoTogglesTheFavouriteAndLeavingTracksTheView() throws Exception {
        List<VideosBean> videos = new ArrayList<>();
        videos.add(video("5", "Grip"));
        videos.add(video("6", "Stance"));
        // The URL points at the session's own backend, so playing the video requests media from
        // the same server.
        videos.get(1).setVideoUrl(session.backend.getBase() + "/media/stance.mp4");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class)
                .putExtra("list", (Serializable) videos).putExtra("position", 1);
        VideoDetailActivity activity = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup().get();

        assertEquals("Stance", activity.headerText.getText().toString());
        // With position 1 showing "Stance", the related list holds only "Grip".
        assertEquals("the other video of the list is offered", 1, activity.relatedItemsList.getAdapter().getItemCount());

        Store store = session.backend.getStore();
        activity.saveLayout.performClick();
        PhoneScreens.waitFor("the favourite", () -> store.list("favourites").size() == 1);
        // Position 1 is video 6, stored with the integer item_id 6 and type "video".
        assertEquals(6, store.list("favourites").get(0).get("item_id"));
        assertEquals("video", store.list("favourites").get(0).get("type"));
        PhoneScreens.waitFor("Saved", () -> activity.getString(R.string.saved).equals(activity.textSave.getText().toString()));

        // A second tap on the same screen removes the favourite it just added.
        activity.saveLayout.performClick();
        PhoneScreens.waitFor("no favourite", () -> store.list("favourites").isEmpty());
        PhoneScreens.waitFor("Save", () -> activity.getString(R.string.save).equals(activity.textSave.getText().toString()));

        activity.imagePlay1.performClick();
        activity.onBackPressed();
        PhoneScreens.waitFor("the view tracked", () -> store.list("videoviews").size() == 1);
        assertTrue(store.list("videoviews").get(0).containsValue("Stance"));
    }
}
