/*
 * Sends a store purchase through the subscription facade and checks that the backend only records
 * it. The current player stays unpaid and is not eligible for a free trial either. A pop-up ad
 * saved for hole 3 is then found for that hole, and its HTML content is read back by its id.
 */
package sxs.models.helpers.Facades;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import sxs.BackendSession;
import sxs.activities.SxsApplication;
import sxs.models.SxsPlayerModel;
import sxs.models.SxsSubscriptionModel;

/**
 * A store purchase is queued and sent, but nothing verifies it, so the player stays unpaid and
 * still gets the pop-up ad the rules name for the hole.
 */
@RunWith(RobolectricTestRunner.class)
public class SxsSubscriptionFacadeTest {
    private BackendSession session;

    @Before
    public void setUp() throws Throwable {
        session = BackendSession.start().signUp("buyer@example.com");
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void anUnverifiedPurchaseLeavesThePlayerUnpaid() throws Throwable {
        SxsSubscriptionModel purchase = SxsSubscriptionModel.createSbsSubscriptionModel("looper.yearly.android.v5", "{}", "order-1");
        assertEquals(Integer.valueOf(1), BackendSession.<Integer>await((ok, err) -> SxsSubscriptionFacade.flushSbsSubscriptionModel(purchase, ok, err)));
        assertEquals(1, session.backend.getStore().list("subscriptions").size());

        SxsPlayerModel player = SxsApplication.getInstance().getCurrentPlayer();
        assertFalse(player.isLooper());
        assertFalse(SxsApplication.getInstance().isLooper());
        assertFalse(SxsApplication.getInstance().isEligibleForFreeTrial());

        Map<String, Object> ad = new HashMap<>();
        ad.put("eventHole", 3);
        ad.put("content", "<p>Go Looper</p>");
        // The store's save returns the new record's id, kept under adTemplateId, and the facade's
        // answer must carry that id.
        int adId = session.backend.getStore().save("popupads", "adTemplateId", ad);
        Integer[] answer = BackendSession.await((ok, err) -> SxsSubscriptionFacade.shouldShowAdForHole(3, ok, err));
        // The third element is the id just returned by the store, so the ad is matched to hole 3
        // through its eventHole.
        assertArrayEquals(new Integer[]{1, 0, adId}, answer);
        assertEquals("<p>Go Looper</p>", BackendSession.<String>await((ok, err) -> SxsSubscriptionFacade.getPopupAdContent(adId, ok, err)));
    }
}
