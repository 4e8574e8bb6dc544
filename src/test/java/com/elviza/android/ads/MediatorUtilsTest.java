/*
 * Tests winner selection in two ways: directly on hand-built mediators, and through a whole
 * auction in which the server's cap refuses the second interstitial. The first test needs no
 * server or SDK setup, because selectWinner works on the list alone. The second does its own
 * prepare, API key and server start, and stops the server in a finally block, as the class has no
 * setUp or tearDown.
 */
package com.elviza.android.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Application;

import com.elviza.server.ElvizaServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MediatorUtilsTest {

    /**
     * Wraps a Partner that carries only name, priority and yield in a FillingTestMediator, then
     * sets hasAd directly, so no load is needed to mark an answer.
     */
    private static Mediator mediator(String name, int priority, float yield, boolean hasAd) {
        Partner partner = new Partner();
        partner.setPartnerName(name);
        partner.setPriority(priority);
        partner.setYield(yield);
        Mediator mediator = new FillingTestMediator(partner, RuntimeEnvironment.getApplication());
        mediator.setHasAd(hasAd);
        return mediator;
    }

    /**
     * The winner is the best priority (lowest number) among the partners that have an ad, then
     * the highest yield; a better partner without an ad falls back to the next; none with an ad
     * gives no winner.
     */
    @Test
    public void winnerIsBestPriorityThenYieldAmongPartnersWithAnAd() {
        Mediator noFillFirst = mediator("a", 1, 9f, false);
        Mediator lowYield = mediator("b", 2, 1f, true);
        Mediator highYield = mediator("c", 2, 3f, true);
        Mediator lastPriority = mediator("d", 3, 10f, true);
        // The list order is mixed, so the result cannot come from position alone. Trace: a has
        // priority 1 but no ad; within priority 2, c's yield 3 beats b's 1; d's yield 10 cannot
        // outweigh its priority 3, so c wins.
        List<Mediator> mediators = new ArrayList<>(Arrays.asList(lastPriority, lowYield, noFillFirst, highYield));

        assertSame(highYield, MediatorUtils.selectWinner(mediators));
        assertEquals(LVDOConstants.LVDOAdStatus.WON, highYield.getAdStatus());

        // The same list is reused and only the flags change, so the calls show the fallback order:
        // b next, then d, then null once no mediator has an ad.
        highYield.setHasAd(false);
        assertSame(lowYield, MediatorUtils.selectWinner(mediators));

        lowYield.setHasAd(false);
        assertSame(lastPriority, MediatorUtils.selectWinner(mediators));

        lastPriority.setHasAd(false);
        assertNull(MediatorUtils.selectWinner(mediators));
    }

    /**
     * Through a whole auction: the server's cap of one interstitial an hour lets the first one show
     * and refuses the next request as a no-fill, reported to the tracker as capped.
     */
    @Test
    public void capFromTheServerRefusesTheNextInterstitial() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdsTestSupport.prepare(activity);
        LVDOAdUtil.saveApiKey(activity, "cap-test-key");
        // One testfill partner and a cap of one per hour from the server, which the first
        // interstitial uses up.
        ElvizaServer server = AdsTestSupport.startServer(new ElvizaServer()
                .addPartner("61", "testfill", "interstitial|320x480", "fill-unit", 1, 1.0)
                .setCap(1, "hour"));
        try {
            final List<String> events = new ArrayList<>();
            InterstitialAdListener listener = new InterstitialAdListener() {
                @Override
                public void onInterstitialLoaded(String placement) {
                    events.add("loaded");
                }

                @Override
                public void onInterstitialFailed(String placement, int errorCode) {
                    events.add("failed " + errorCode);
                }

                @Override
                public void onInterstitialShown(String placement) {
                    events.add("shown");
                }

                @Override
                public void onInterstitialClicked(String placement) {
                }

                @Override
                public void onInterstitialDismissed(String placement) {
                    events.add("dismissed");
                }
            };
            InterstitialAd first = new InterstitialAd(activity, listener);
            first.loadAd(new AdRequest(activity), "cap_test");
            AdsTestSupport.waitFor("first interstitial", () -> events.contains("loaded"));
            first.show();
            assertEquals(Arrays.asList("loaded", "shown", "dismissed"), events);

            events.clear();
            // A new InterstitialAd on another placement still ends as a no-fill with code 0.
            new InterstitialAd(activity, listener).loadAd(new AdRequest(activity), "cap_test_2");
            AdsTestSupport.waitFor("second interstitial", () -> !events.isEmpty());
            assertEquals("failed 0", events.get(0));
            // The test waits again instead of asserting at once, polling the server's tracker
            // posts until one contains the BLKED_CAP event name.
            AdsTestSupport.waitFor("capped tracker", () -> server.getTrackerPosts().toString().contains(
                    LVDOConstants.LVDOAdStatus.BLKED_CAP.getEventName()));
        } finally {
            AdsTestSupport.stopServer(server);
        }
    }
}
