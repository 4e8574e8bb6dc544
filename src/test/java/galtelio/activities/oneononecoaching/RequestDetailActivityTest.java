/*
 * Opens the request screen directly, with the same extras the request list passes, against a back
 * end seeded in setUp with one request, one unread coach comment and one instructor response that
 * both point at that request. The test finds the conversation and drills fragments by type in the
 * activity's fragment manager. Each check polls through PhoneScreens.waitFor, because the screens
 * fill their lists from the back end after the activity is set up.
 */
package galtelio.activities.oneononecoaching;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Json;
import backend.Store;
import sxs.BackendSession;
import sxs.activities.PhoneScreens;

/**
 * A coaching request as the request list opens it (extras "request_id", "key_msg", "item_name"):
 * the coach's unread comment is marked read, a typed comment is sent, and the Drills tab lists
 * the instructor's responses.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestDetailActivityTest {
    private BackendSession session;
    /**
     * The id the store gave the request. The seeded comment and response link to it through
     * requestId, and the intent carries it as "request_id".
     */
    private int requestId;

    @Before
    public void setUp() throws Throwable {
        session = BackendSession.start().signUp("lessons@example.com");
        Store store = session.backend.getStore();
        requestId = store.save("lessonrequests", "id", Json.map("topic", "Slice", "status", 1));
        // isRead starts at 0, so the screen marking the comment read shows up as the flip to 1
        // that the test waits for.
        store.save("comments", "id", Json.map("requestId", requestId, "userType", 2, "isRead", 0, "commentType", 0,
                "comment", "Film it from behind", "name", "Ann Short", "updatedAt", "2026-12-01 10:00:00"));
        store.save("lessonresponses", "id", Json.map("requestId", requestId, "type", 4, "isNew", "1", "category", "Drill",
                "thumb", "", "resource", "", "time", "2026-12-01 10:00:00", "responseUrlTitle", "Gate drill"));
    }

    @After
    public void tearDown() {
        session.stop();
    }

    /**
     * Looks only at the activity's top-level fragments and returns the first one of the given
     * type. It throws an AssertionError rather than returning null, so a page that is not shown
     * fails with its class name.
     */
    private static <T extends Fragment> T fragment(RequestDetailActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments())
            if (type.isInstance(fragment))
                return type.cast(fragment);
        throw new AssertionError(type.getSimpleName() + " is not shown");
    }

    @Test
    public void theConversationIsMarkedReadTakesACommentAndTheDrillsAreListed() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RequestDetailActivity.class)
                .putExtra("request_id", requestId).putExtra("key_msg", "").putExtra("item_name", "Slice");
        // setup() takes the activity through create, start and resume, so its fragments are
        // attached before fragment() looks for them.
        RequestDetailActivity activity = Robolectric.buildActivity(RequestDetailActivity.class, intent).setup().get();
        Store store = session.backend.getStore();
        RequestConversationFragment conversation = fragment(activity, RequestConversationFragment.class);
        PhoneScreens.waitFor("the coach's comment", () -> conversation.recyclerView.getAdapter() != null && conversation.recyclerView.getAdapter().getItemCount() == 1);
        // Row 0 is the seeded comment, the only one until a comment is sent. Json.toInt falls back
        // to 0, so a missing flag counts as unread.
        PhoneScreens.waitFor("the comment marked read", () -> Json.toInt(store.list("comments").get(0).get("isRead"), 0) == 1);

        conversation.editTextComment.setText("Here it is");
        conversation.imageSendComment.performClick();
        // A second row means the sent comment was saved as a new comment rather than written over
        // the seeded one. Index 1 is the newer row.
        PhoneScreens.waitFor("the sent comment", () -> store.list("comments").size() == 2);
        assertEquals("Here it is", store.list("comments").get(1).get("comment"));
        // The list must refresh after sending: two items are the coach's comment and the player's.
        PhoneScreens.waitFor("two comments shown", () -> conversation.recyclerView.getAdapter().getItemCount() == 2);

        RequestVideosFragment drills = fragment(activity, RequestVideosFragment.class);
        // One item matches the single seeded response.
        PhoneScreens.waitFor("the drill", () -> drills.recView.getAdapter() != null && drills.recView.getAdapter().getItemCount() == 1);
    }
}
