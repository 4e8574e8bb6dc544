/*
 * Checks, under Robolectric, that a banner load stores each partner's answer in the tracking
 * database. It also checks that a request blocked by the server's ad controls has its stored
 * trackers posted and the database emptied. setUp prepares consent, a registered partner, a saved
 * API key and a reset SDK before any server exists. Each test starts its own server, loads one
 * banner through loadBanner, then polls the database or the server's received posts until the
 * expected state appears. tearDown hands the test's server to stopServer.
 */
package com.elviza.android.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import com.elviza.server.ElvizaServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TrackingDbTest {
    private ElvizaServer server;
    private Activity activity;
    /**
     * Error code passed to onBannerAdFailed. It is null until that callback runs, which is the
     * condition loadBanner waits on. JUnit builds a new instance per test, so each test starts
     * with null.
     */
    private Integer failedCode;

    @Before
    public void setUp() throws Exception {
        // A real activity taken through its lifecycle. The consent grant, the API key, the banner
        // and the tracking database all use it as their context.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdsTestSupport.grantConsent(activity);
        AdsTestSupport.registerTestPartner();
        LVDOAdUtil.saveApiKey(activity, "tracking-test-key");
        AdsTestSupport.resetSdk();
    }

    @After
    public void tearDown() {
        AdsTestSupport.stopServer(server);
    }

    /**
     * Loads one medium-rectangle banner for placement "search_300x250" and blocks until the
     * failure callback sets failedCode. The wait ends only through onBannerAdFailed, so both tests
     * set up servers whose loads fail.
     */
    private void loadBanner() throws Exception {
        BannerAd bannerAd = new BannerAd(activity);
        bannerAd.setAdSize(AdSize.MEDIUM_RECTANGLE_300_250);
        bannerAd.setBannerAdListener(new BannerAdListener() {
            @Override
            public void onBannerAdLoaded(View view, String placement) {
            }

            @Override
            public void onBannerAdFailed(View view, String placement, int errorCode) {
                failedCode = errorCode;
            }

            @Override
            public void onBannerAdClicked(View view, String placement) {
            }

            @Override
            public void onBannerAdClosed(View view, String placement) {
            }
        });
        bannerAd.loadAd(new AdRequest(activity), "search_300x250");
        AdsTestSupport.waitFor("banner failure", () -> failedCode != null);
    }

    /**
     * Gathers the measure of every stored auction item whose partnerId equals the given id, across
     * all auctions. Items of other partners, or with a null partnerId, are skipped. The list is
     * empty while nothing is stored, so a poll on it keeps waiting.
     */
    private List<String> storedMeasures(String partnerId) {
        List<String> measures = new ArrayList<>();
        for (TrackingDb.Auction auction : TrackingDb.getInstance(activity).getAllAuctions()) {
            for (TrackingDb.AuctionItem item : auction.items) {
                if (partnerId.equals(item.partnerId)) {
                    measures.add(item.measure);
                }
            }
        }
        return measures;
    }

    /**
     * Each partner's answer in an auction is stored in the tracking database, to go out with the
     * next post.
     */
    @Test
    public void partnerAnswersOfAnAuctionAreStored() throws Exception {
        server = AdsTestSupport.startServer(new ElvizaServer()
                .addPartner("41", "testfill", "banner|300x250", "nofill", 1, 2.0));

        loadBanner();

        // Polls until partner 41, set up with "nofill", has a RESPONSE_EMPTY measure stored.
        AdsTestSupport.waitFor("stored tracker", () -> storedMeasures("41").contains(
                LVDOConstants.LVDOAdStatus.RESPONSE_EMPTY.getValue()));
    }

    /**
     * A request the server's ad controls block is reported at once: the stored trackers are posted
     * to the auction's tracker endpoint and deleted after the server took them.
     */
    @Test
    public void blockedRequestIsPostedAndTheDatabaseEmptied() throws Exception {
        server = AdsTestSupport.startServer(new ElvizaServer()
                .addPartner("42", "adcolony", "banner|300x250", "adcolony-zone", 1, 2.0)
                .setAdEnabled(false));

        loadBanner();
        // The blocked request ends loadBanner through onBannerAdFailed with code 0.
        assertEquals(0, (int) failedCode);

        // The post is waited for and checked by event name first; the database check follows,
        // since it should empty only once the server has taken the post.
        AdsTestSupport.waitFor("tracker post", () -> !server.getTrackerPosts().isEmpty());
        assertTrue(server.getTrackerPosts().get(0).contains(
                LVDOConstants.LVDOAdStatus.BLKED_AD_CONTROL.getEventName()));
        AdsTestSupport.waitFor("database emptied", () -> TrackingDb.getInstance(activity).getAllAuctions().isEmpty());
    }
}
