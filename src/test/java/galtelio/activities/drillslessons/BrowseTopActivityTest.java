/*
 * Each test starts a backend session whose store holds lesson videos tagged with category ids,
 * caches category beans in Hawk, and opens BrowseTopActivity for category "2". The list is read
 * only after PhoneScreens.waitFor sees the expected row count, because it fills asynchronously.
 * The first test taps a row and checks the VideoDetailActivity intent it starts. The second runs
 * the sub-category picker by hand and delivers its result back to the browse screen.
 */
package galtelio.activities.drillslessons;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.orhanobut.hawk.Hawk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Json;
import backend.Store;
import galtelio.models.InstructionCategoriesBean;
import galtelio.models.VideosBean;
import sxs.BackendSession;
import sxs.activities.PhoneScreens;

import static org.robolectric.Shadows.shadowOf;

/**
 * Browsing a category as the Tips & Lessons category rows open it (extra "categoryId", with the
 * categories the home screen cached): the category's videos of the lessons feed are listed and a
 * row opens the video; the sub-category picker that opens with it narrows the list.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowseTopActivityTest {
    /**
     * Started fresh before each test and stopped after it, so each test starts from only the rows
     * saved in setUp and in the test itself.
     */
    private BackendSession session;

    @Before
    public void setUp() throws Exception {
        session = BackendSession.start();
        Store store = session.backend.getStore();
        // Videos 5 and 6 carry category 2, while video 7 carries only category 6. Category "2"
        // should therefore list two videos.
        store.save("lessonvideos", "rowId", Json.map("UID", "5", "VideoTitle", "Lag putting", "IsFree", "true", "CategoryIds", Arrays.asList(2, 11)));
        store.save("lessonvideos", "rowId", Json.map("UID", "6", "VideoTitle", "Reading greens", "IsFree", "true", "CategoryIds", Arrays.asList(2, 20)));
        store.save("lessonvideos", "rowId", Json.map("UID", "7", "VideoTitle", "Driver tempo", "IsFree", "true", "CategoryIds", Arrays.asList(6)));
    }

    @After
    public void tearDown() {
        session.stop();
    }

    /**
     * In these tests, top categories get level "0" and sub-categories level "2". Each starts
     * unselected, so the picker opens with nothing picked.
     */
    private static InstructionCategoriesBean category(String id, String name, String level) {
        InstructionCategoriesBean category = new InstructionCategoriesBean();
        category.setCategoryId(id);
        category.setCategoryName(name);
        category.setLevel(level);
        category.setIsSelected("false");
        return category;
    }

    @Test
    public void aCategoryListsItsVideosAndARowOpensTheVideo() throws Exception {
        ArrayList<InstructionCategoriesBean> categories = new ArrayList<>(Arrays.asList(
                category("2", "Putting", "0"), category("11", "Lag putts", "2"), category("20", "Green reading", "2"), category("6", "Driving", "0")));
        // Put into Hawk before the activity is built, which matches how the category rows open
        // this screen after the home has cached the categories.
        Hawk.put("CATEGORIES_DATA", categories);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowseTopActivity.class).putExtra("categoryId", "2");
        BrowseTopActivity activity = Robolectric.buildActivity(BrowseTopActivity.class, intent).setup().get();
        // Waiting for exactly 2 also shows that video 7, from category 6, was left out.
        PhoneScreens.waitFor("the category's two videos", () -> activity.rvTopVideos.getAdapter() != null && activity.rvTopVideos.getAdapter().getItemCount() == 2);

        // Measuring and laying out the RecyclerView creates its row views; without this step
        // findViewHolderForAdapterPosition would return null.
        activity.rvTopVideos.measure(0, 0);
        activity.rvTopVideos.layout(0, 0, 1000, 2000);
        activity.rvTopVideos.findViewHolderForAdapterPosition(1).itemView.findViewById(com.zenrotor.R.id.topLayout).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), started.getComponent().getClassName());
        // The whole category list goes to the video screen, not just the tapped video.
        List<VideosBean> list = (List<VideosBean>) started.getSerializableExtra("list");
        assertEquals("the category's videos go with it", 2, list.size());
        // The "position" extra indexes into that list. If it were missing, the default -1 would
        // make get() throw.
        assertEquals("Reading greens", list.get(started.getIntExtra("position", -1)).getVideoTitle());
    }

    @Test
    public void theSubCategoriesPickedOnOpeningNarrowTheList() throws Exception {
        // Video 8 adds a third video to category 2 through sub-category 13.
        session.backend.getStore().save("lessonvideos", "rowId", Json.map("UID", "8", "VideoTitle", "Short putts", "IsFree", "true", "CategoryIds", Arrays.asList(2, 13)));
        Hawk.put("CATEGORIES_DATA", new ArrayList<>(Arrays.asList(category("2", "Putting", "0"), category("20", "Green reading", "2"),
                category("13", "Short putts", "2"), category("11", "Lag putts", "2"))));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowseTopActivity.class).putExtra("categoryId", "2");
        BrowseTopActivity activity = Robolectric.buildActivity(BrowseTopActivity.class, intent).setup().get();
        PhoneScreens.waitFor("the category's three videos", () -> activity.rvTopVideos.getAdapter() != null
                && activity.rvTopVideos.getAdapter().getItemCount() == 3);
        // Opening the browse screen also starts the picker for a result, so that intent is the
        // next one started for a result.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SubCategoryActivity.class.getName(), picker.getComponent().getClassName());
        SubCategoryActivity subCategories = Robolectric.buildActivity(SubCategoryActivity.class, picker).setup().get();

        // green reading and short putts; each tap redraws the list
        for (int row = 0; row < 2; row++) {
            subCategories.categoryList.measure(0, 0);
            subCategories.categoryList.layout(0, 0, 1000, 2000);
            subCategories.categoryList.findViewHolderForAdapterPosition(row).itemView.findViewById(com.zenrotor.R.id.relativeLayout).performClick();
        }
        subCategories.btnApply.performClick();
        // Activities built separately do not pass results to each other, so the picker's result
        // code and intent are handed to the browse activity by hand.
        shadowOf(activity).receiveResult(picker, shadowOf(subCategories).getResultCode(), shadowOf(subCategories).getResultIntent());
        // With sub-categories 20 and 13 picked, videos 6 and 8 remain, and video 5 (sub-category
        // 11) drops out.
        PhoneScreens.waitFor("the green-reading and short-putts videos", () -> activity.rvTopVideos.getAdapter() != null
                && activity.rvTopVideos.getAdapter().getItemCount() == 2);
    }
}
