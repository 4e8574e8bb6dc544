/*
 * A signed-up session's store holds two series. The tests open SeriesVideoDetailActivity with a
 * SeriesBean for series 9 and check its header, its parts list and the related series. Saving and
 * unsaving are checked through rows in the store's "favourites" table and through the save label.
 * The activity is rebuilt from the same intent, so the saved state shown on reopening must come
 * from the server and not from the extra.
 */
package galtelio.activities.drillslessons;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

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
import galtelio.activities.PerformanceFragmentTest;
import galtelio.models.SeriesBean;
import galtelio.models.VideosBean;
import sxs.BackendSession;
import sxs.activities.PhoneScreens;

/**
 * A swing series as the series rows open it (extra "data"): its parts are listed, the feed's
 * other series are offered as related, and saving puts the series into the favourites.
 */
@RunWith(RobolectricTestRunner.class)
public class SeriesVideoDetailActivityTest {
    private BackendSession session;

    @Before
    public void setUp() throws Throwable {
        // Android creates the image loader's provider at start; Robolectric only on demand.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Both tests need an account signed in, because saving and unsaving work on the favourites
        // on the server.
        session = BackendSession.start().signUp("lessons@example.com");
        Store store = session.backend.getStore();
        // Series 10 is the only series other than 9, so the related list should hold exactly one
        // row.
        store.save("series", "rowId", Json.map("SeriesId", "9", "SectionName", "Short game", "VideoList", List.of()));
        store.save("series", "rowId", Json.map("SeriesId", "10", "SectionName", "Long game", "VideoList", List.of()));
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void aSeriesListsItsPartsAndTheRelatedSeriesAndCanBeSavedAndUnsaved() throws Exception {
        SeriesBean series = new SeriesBean();
        series.setSeriesId("9");
        series.setSectionName("Short game");
        // Two parts, so the parts list reads 2. That count is checked with no wait, right after
        // setup.
        List<VideosBean> parts = new ArrayList<>();
        parts.add(VideoDetailActivityTest.video("5", "Chipping"));
        parts.add(VideoDetailActivityTest.video("6", "Pitching"));
        series.setVideoList(parts);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SeriesVideoDetailActivity.class).putExtra("data", series);
        SeriesVideoDetailActivity activity = Robolectric.buildActivity(SeriesVideoDetailActivity.class, intent).setup().get();

        assertEquals("Short game", activity.headerText.getText().toString());
        assertEquals(2, activity.relatedItemsList.getAdapter().getItemCount());
        PhoneScreens.waitFor("the related series", () -> activity.rvSwingSeries.getAdapter() != null && activity.rvSwingSeries.getAdapter().getItemCount() == 1);

        Store store = session.backend.getStore();
        // Each PhoneScreens.waitFor below polls until its condition holds, because the save
        // request completes asynchronously.
        activity.saveLayout.performClick();
        PhoneScreens.waitFor("the favourite", () -> store.list("favourites").size() == 1);
        // The favourite's item_id is stored as the integer 9, although the bean carries the series
        // id as the string "9".
        assertEquals(9, store.list("favourites").get(0).get("item_id"));
        assertEquals("series", store.list("favourites").get(0).get("type"));
        PhoneScreens.waitFor("Saved", () -> activity.getString(R.string.saved).equals(activity.textSave.getText().toString()));

        // Reopened, the series is saved, and a tap removes it; reopened again, it is not.
        activity.finish();
        // The same intent is reused, so only the server's favourites can make the new screen show
        // Saved.
        SeriesVideoDetailActivity again = Robolectric.buildActivity(SeriesVideoDetailActivity.class, intent).setup().get();
        assertEquals(activity.getString(R.string.saved), again.textSave.getText().toString());
        again.saveLayout.performClick();
        PhoneScreens.waitFor("no favourite", () -> store.list("favourites").isEmpty());
        // Here the label of the rebuilt screen, again, is checked; only the expected text is read
        // from the first activity.
        PhoneScreens.waitFor("Save", () -> activity.getString(R.string.save).equals(again.textSave.getText().toString()));
        again.finish();
        SeriesVideoDetailActivity third = Robolectric.buildActivity(SeriesVideoDetailActivity.class, intent).setup().get();
        assertEquals(activity.getString(R.string.save), third.textSave.getText().toString());
    }

    @Test
    public void aSeriesAmongTheFeedsFavouritesOpensSavedAndCanBeUnsaved() throws Throwable {
        Store store = session.backend.getStore();
        // The favourite exists before any screen opens, so the screen must learn of it from the
        // server.
        store.save("favourites", "favouriteId", Json.map("item_id", 9, "type", "series"));
        // The Tips screen is opened first, before the series screen is built.
        PerformanceFragmentTest.openTips();
        SeriesBean series = new SeriesBean();
        series.setSeriesId("9");
        series.setSectionName("Short game");
        series.setVideoList(new ArrayList<>(List.of(VideoDetailActivityTest.video("5", "Chipping"))));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SeriesVideoDetailActivity.class).putExtra("data", series);
        SeriesVideoDetailActivity activity = Robolectric.buildActivity(SeriesVideoDetailActivity.class, intent).setup().get();

        // Read at once, with no wait, after the series screen is built.
        assertEquals(activity.getString(R.string.saved), activity.textSave.getText().toString());
        activity.saveLayout.performClick();
        PhoneScreens.waitFor("no favourite", () -> store.list("favourites").isEmpty());
        PhoneScreens.waitFor("Save", () -> activity.getString(R.string.save).equals(activity.textSave.getText().toString()));
    }
}
