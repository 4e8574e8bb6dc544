/*
 * Seeds three photo records for the player, two taken on the same day and one on a different day.
 * It then opens the photos screen and checks that the expandable list groups the photos by day in
 * date order. The first day's child holds both photos from that day. The hub hides its photos row,
 * so the test starts the screen directly.
 */
package sxs.activities.you.photos;

import static org.junit.Assert.assertEquals;
import static sxs.activities.PhoneScreens.waitFor;
import static sxs.activities.PhoneScreens.waitForScreen;
import static sxs.activities.you.YouHomeFragmentTest.openMe;

import android.widget.ExpandableListView;

import com.zenrotor.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.Json;
import backend.Store;
import sxs.BackendSession;
import sxs.activities.PhoneScreens;
import sxs.activities.SxsNavigationActivity;

@RunWith(RobolectricTestRunner.class)
public class YouPhotosFragmentTest {
    private BackendSession session;

    @Before
    public void setUp() throws Throwable {
        session = BackendSession.start().signUp("pat@example.com");
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void photosAreGroupedByDay() throws Throwable {
        Store store = session.backend.getStore();
        int playerId = session.player.getPlayerId();
        // Two timestamps share a date and one does not, so grouping by the date part gives two
        // groups, the first holding two photos.
        for (String inserted : new String[]{"2026-11-02T09:00:00", "2026-11-02T15:30:00", "2026-11-20T10:00:00"}) {
            store.save("medias", "mediaId", Json.map("playerId", playerId, "inserted", inserted, "mediaType", "photo",
                    "urls", List.of(Json.map("mediaUrlType", "1024", "url", "http://127.0.0.1:9/photo.jpg"))));
        }
        SxsNavigationActivity activity = PhoneScreens.start();
        openMe(activity);
        // The hub hides its photos row; the screen is the one that row opens.
        Thread opener = new Thread(() -> {
            try {
                activity.startFragment(new YouPhotosFragment());
            } catch (Throwable t) {
                throw new RuntimeException(t);
            }
        });
        opener.start();
        opener.join();
        YouPhotosFragment photos = waitForScreen(activity, YouPhotosFragment.class);
        ExpandableListView days = photos.getView().findViewById(R.id.expandableListView);
        // The adapter is set after the data loads, so the wait checks for null before it counts
        // the groups.
        waitFor("two days", () -> days.getExpandableListAdapter() != null && days.getExpandableListAdapter().getGroupCount() == 2);
        assertEquals("2026-11-02", days.getExpandableListAdapter().getGroup(0));
        // Child (0, 0) is a list of the first day's photos, and its size of 2 is the two photos
        // with the same date.
        assertEquals(2, ((List<?>) ((List<?>) days.getExpandableListAdapter().getChild(0, 0))).size());
        assertEquals("2026-11-20", days.getExpandableListAdapter().getGroup(1));
    }
}
