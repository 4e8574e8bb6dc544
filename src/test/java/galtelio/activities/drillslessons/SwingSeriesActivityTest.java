/*
 * Seeds two series, each with its own category, then opens SwingSeriesActivity with no extras. The
 * test waits until the series list holds both rows and checks that the category container has one
 * child per category. It then taps the second card and checks that the intent it starts carries
 * that series' bean.
 */
package galtelio.activities.drillslessons;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.squareup.picasso.PicassoProvider;
import com.zenrotor.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import backend.Json;
import backend.Store;
import galtelio.models.SeriesBean;
import sxs.BackendSession;
import sxs.activities.PhoneScreens;

/**
 * The swing series screen as the series screen's "all series" button opens it (no extras): the
 * lessons feed's top series are paged and listed by category, and a series opens its videos.
 */
@RunWith(RobolectricTestRunner.class)
public class SwingSeriesActivityTest {
    private BackendSession session;

    @Before
    public void setUp() throws Exception {
        // Android creates the image loader's provider at start; Robolectric only on demand.
        Robolectric.setupContentProvider(PicassoProvider.class);
        session = BackendSession.start();
        Store store = session.backend.getStore();
        // Two different categories, "Putting" and "Driving", so the categorised container should
        // get two children.
        store.save("series", "rowId", Json.map("SeriesId", "9", "SectionName", "Short game", "SeriesCategory", "Putting", "VideoList", List.of()));
        store.save("series", "rowId", Json.map("SeriesId", "10", "SectionName", "Long game", "SeriesCategory", "Driving", "VideoList", List.of()));
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void theTopSeriesAreListedAndASeriesOpensItsVideos() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SwingSeriesActivity.class);
        SwingSeriesActivity activity = Robolectric.buildActivity(SwingSeriesActivity.class, intent).setup().get();
        PhoneScreens.waitFor("two series", () -> activity.rvSwingSeries.getAdapter() != null
                && activity.rvSwingSeries.getAdapter().getItemCount() == 2);
        assertEquals(2, ((ViewGroup) activity.findViewById(R.id.categorisedSeries)).getChildCount());

        // Scrolling, measuring and laying out give row 1 a bound view holder; without them
        // findViewHolderForAdapterPosition returns null.
        activity.rvSwingSeries.scrollToPosition(1);
        activity.rvSwingSeries.measure(0, 0);
        activity.rvSwingSeries.layout(0, 0, 1000, 1000);
        activity.rvSwingSeries.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.swingSeriesCard).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SeriesVideoDetailActivity.class.getName(), started.getComponent().getClassName());
        // The second row's card hands over series 10, showing that the row and its bean line up.
        assertEquals("10", ((SeriesBean) started.getSerializableExtra("data")).getSeriesId());
    }
}
