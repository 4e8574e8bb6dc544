/*
 * Loads and shows interstitials against a local ElvizaServer. Each listener callback is recorded
 * in order as one string in events, so a test can assert the exact sequence. setUp runs
 * AdsTestSupport.prepare, which also resets the interstitial request throttle and the ready-ad
 * cache that an earlier test in the same process could have left. Loading is awaited with waitFor,
 * while the effects of show() are asserted as soon as it returns.
 */
package com.elviza.android.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.preference.PreferenceManager;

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
public class InterstitialAdTest {
    private ElvizaServer server;
    private Activity activity;
    /**
     * Each entry holds the callback name, the placement and, for failures, the error code, for
     * example "failed interstitial_p3 0".
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdsTestSupport.prepare(activity);
        LVDOAdUtil.saveApiKey(activity, "interstitial-test-key");
    }

    @After
    public void tearDown() {
        AdsTestSupport.stopServer(server);
    }

    private InterstitialAd newInterstitial() {
        return new InterstitialAd(activity, new InterstitialAdListener() {
            @Override
            public void onInterstitialLoaded(String placement) {
                events.add("loaded " + placement);
            }

            @Override
            public void onInterstitialFailed(String placement, int errorCode) {
                events.add("failed " + placement + " " + errorCode);
            }

            @Override
            public void onInterstitialShown(String placement) {
                events.add("shown " + placement);
            }

            @Override
            public void onInterstitialClicked(String placement) {
                events.add("clicked " + placement);
            }

            @Override
            public void onInterstitialDismissed(String placement) {
                events.add("dismissed " + placement);
            }
        });
    }

    /**
     * As the navigation activity's "interstitial_p2": loaded through the auction (Vungle and Tapjoy
     * have no fill), then shown once; the impression is recorded for pacing and caps.
     */
    @Test
    public void interstitialLoadsThroughTheAuctionAndShowsOnce() throws Exception {
        // Three entries share one format, and the test expects only testfill, id 33, to answer
        // with an ad.
        server = AdsTestSupport.startServer(new ElvizaServer()
                .addPartner("31", "vungle", "interstitial|320x480", "vungle-unit", 1, 5.0)
                .addPartner("32", "tapjoy", "interstitial|320x480", "tapjoy-placement", 1, 4.0)
                .addPartner("33", "testfill", "interstitial|320x480", "fill-unit", 2, 1.0));

        InterstitialAd interstitialAd = newInterstitial();
        interstitialAd.loadAd(new AdRequest(activity), "interstitial_p2");
        AdsTestSupport.waitFor("interstitial", () -> !events.isEmpty());
        assertEquals("loaded interstitial_p2", events.get(0));
        assertTrue(interstitialAd.isReady());

        // No wait follows: FillingTestMediator calls shown and then dismissed inside
        // showInterstitialAd, and the test expects both to be in events once show() returns.
        interstitialAd.show();
        assertEquals("shown interstitial_p2", events.get(1));
        assertEquals("dismissed interstitial_p2", events.get(2));
        // A positive value under this key means the show wrote a timestamp; a missing key reads as
        // the default 0 and fails the check.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity)
                .getLong("interstitial_last_chocolate_ts", 0) > 0);
    }

    /**
     * No partner fills: the app is told of a no-fill, and a show() without an ad fails too.
     */
    @Test
    public void interstitialWithoutFillFailsAndCannotBeShown() throws Exception {
        // There is no testfill entry this time, so the test expects every partner to come back
        // empty.
        server = AdsTestSupport.startServer(new ElvizaServer()
                .addPartner("34", "adcolony", "interstitial|320x480", "adcolony-zone", 1, 2.0)
                .addPartner("35", "googleadmob", "interstitial|320x480", "admob-unit", 1, 3.0)
                .addPartner("36", "google", "interstitial|320x480", "gam-unit", 2, 3.0));

        InterstitialAd interstitialAd = newInterstitial();
        interstitialAd.loadAd(new AdRequest(activity), "interstitial_p3");
        AdsTestSupport.waitFor("interstitial failure", () -> !events.isEmpty());
        assertEquals("failed interstitial_p3 0", events.get(0));

        // Calling show() after a failed load must produce a second failure callback, with code 3,
        // rather than throw.
        interstitialAd.show();
        assertEquals("failed interstitial_p3 3", events.get(1));
    }
}
