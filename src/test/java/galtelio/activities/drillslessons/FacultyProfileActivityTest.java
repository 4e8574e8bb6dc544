/*
 * Seeds two coaches, one series and two videos, each video tagged with a coach author id. The
 * tests open FacultyProfileActivity for coach "3" and check that only that coach's data is shown.
 * The first test reads the profile's name, philosophy and lists. The second presses "all videos"
 * and builds the BrowseTopActivity that the press starts.
 */
package galtelio.activities.drillslessons;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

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
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import backend.Json;
import backend.Store;
import galtelio.models.InstructionCategoriesBean;
import sxs.BackendSession;
import sxs.activities.PhoneScreens;

/**
 * A coach's profile as the Tips & Lessons coach row opens it (extras "coachId", "coachName"):
 * the lessons feed's coach answer fills the philosophy and the coach's series and videos.
 */
@RunWith(RobolectricTestRunner.class)
public class FacultyProfileActivityTest {
    private BackendSession session;

    @Before
    public void setUp() throws Exception {
        // Android creates the image loader's provider at start; Robolectric only on demand.
        Robolectric.setupContentProvider(PicassoProvider.class);
        session = BackendSession.start();
        Store store = session.backend.getStore();
        // Coach 3 owns series 9 and video 5, while coach 4 owns video 6. A list that included
        // coach 4's items would show up in the counts below.
        store.save("coaches", "rowId", Json.map("CoachId", "3", "CoachName", "Ann Short", "TeachingPhilosophy", "<p>Keep it simple</p>", "Accomplishments", "Tour coach"));
        store.save("coaches", "rowId", Json.map("CoachId", "4", "CoachName", "Bo Long"));
        store.save("series", "rowId", Json.map("SeriesId", "9", "SectionName", "Short game", "CoachAuthorId", "3", "VideoList", List.of()));
        store.save("lessonvideos", "rowId", Json.map("UID", "5", "VideoTitle", "Chipping", "IsFree", "true", "CoachAuthorId", "3"));
        store.save("lessonvideos", "rowId", Json.map("UID", "6", "VideoTitle", "Driving", "IsFree", "true", "CoachAuthorId", "4"));
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void theProfileShowsTheCoachAndOnlyTheCoachsSeriesAndVideos() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FacultyProfileActivity.class)
                .putExtra("coachId", "3").putExtra("coachName", "Ann");
        FacultyProfileActivity activity = Robolectric.buildActivity(FacultyProfileActivity.class, intent).setup().get();
        RecyclerView videos = activity.findViewById(R.id.relatedItemsList);
        // Only the video adapter is waited for; the series list is read after it, once the feed
        // answer has been applied.
        PhoneScreens.waitFor("the coach's videos", () -> videos.getAdapter() != null);

        assertEquals("Ann Short", ((TextView) activity.findViewById(R.id.tvCoachName)).getText().toString());
        // The stored philosophy is the HTML "<p>Keep it simple</p>". The check expects the tags
        // gone, and trim() drops any whitespace left around the text.
        assertEquals("Keep it simple", ((TextView) activity.findViewById(R.id.tvTeachingPhilosophy)).getText().toString().trim());
        assertEquals(1, videos.getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.rvSwingSeries)).getAdapter().getItemCount());
    }

    @Test
    public void allVideosListsTheCoachsVideosAlone() throws Exception {
        // The Tips & Lessons home that opens coach profiles has cached the categories.
        Hawk.put("CATEGORIES_DATA", new ArrayList<InstructionCategoriesBean>());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FacultyProfileActivity.class)
                .putExtra("coachId", "3").putExtra("coachName", "Ann");
        FacultyProfileActivity activity = Robolectric.buildActivity(FacultyProfileActivity.class, intent).setup().get();
        activity.findViewById(R.id.btnAllVideos).performClick();
        // The intent that the button started is used to build the browse screen, so its extras are
        // exactly those the profile sent.
        BrowseTopActivity browse = Robolectric.buildActivity(BrowseTopActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        PhoneScreens.waitFor("the videos", () -> browse.rvTopVideos.getAdapter() != null);
        // Only video 5 is listed; coach 4's video 6 is excluded.
        assertEquals(1, browse.rvTopVideos.getAdapter().getItemCount());
    }
}
