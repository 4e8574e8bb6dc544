/*
 * Runs the app's navigation activity against a backend session and a local ElvizaServer to check
 * what the SDK does inside the app. It checks that banner auction answers land in the tracking
 * database, that the house ad shows when nothing fills, and that consent given through the consent
 * SDK's screens lets the SDK initialise. setUp signs up a player and clears the SDK's statics.
 * Each test sets up consent, the country and the server before start(), because the app
 * initialises the SDK as it opens. tearDown stops the ads server and the session.
 */
package com.elviza.android.ads;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static sxs.activities.PhoneScreens.waitFor;
import static sxs.activities.PhoneScreens.waitForScreen;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elviza.server.ElvizaServer;
import com.fenmelio.appconsent.core.api.AppConsentService;
import com.fenmelio.appconsent.server.ConsentServer;
import com.fenmelio.appconsent.ui.databinding.ActivityIntroductionBinding;
import com.fenmelio.appconsent.ui.ui.introduction.IntroductionActivity;
import com.fenmelio.appconsent.ui.ui.load.LoadActivity;
import com.zenrotor.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import sxs.BackendSession;
import sxs.PlayStore;
import sxs.activities.PhoneScreens;
import sxs.activities.SxsNavigationActivity;
import sxs.activities.home.HomeFragment;

/**
 * The SDK's tracking database and GDPR check as the phone app drives them: a signed-in (unpaid)
 * player opens the app, which initialises the SDK and requests its 320x50 banner.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneAppAdsTest {
    private BackendSession session;
    private ElvizaServer server;

    @Before
    public void setUp() throws Throwable {
        session = BackendSession.start().signUp("ads.tracking@example.com");
        AdsTestSupport.resetSdk();
        TrackingDb.closeDb();
    }

    @After
    public void tearDown() {
        AdsTestSupport.stopServer(server);
        session.stop();
    }

    /**
     * Launches SxsNavigationActivity through PhoneScreens and returns only once its HomeFragment
     * is on screen.
     */
    private SxsNavigationActivity start() throws Exception {
        SxsNavigationActivity activity = PhoneScreens.start(new Intent(RuntimeEnvironment.getApplication(), SxsNavigationActivity.class));
        waitForScreen(activity, HomeFragment.class);
        return activity;
    }

    /**
     * Scans every stored auction for an item with this partner id whose measure equals the
     * status's value; an empty database gives false, so the caller keeps polling.
     */
    private boolean stored(String partnerId, LVDOConstants.LVDOAdStatus status) {
        for (TrackingDb.Auction auction : TrackingDb.getInstance(RuntimeEnvironment.getApplication()).getAllAuctions()) {
            for (TrackingDb.AuctionItem item : auction.items) {
                if (partnerId.equals(item.partnerId) && status.getValue().equals(item.measure)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The answer of each partner in the banner's auction is stored, to go out with the next post. */
    @Test
    public void theAppsBannerAuctionIsRecorded() throws Throwable {
        AdsTestSupport.grantConsent(RuntimeEnvironment.getApplication());
        server = AdsTestSupport.startServer(new ElvizaServer()
                .addPartner("91", "googleadmob", "banner|320x50", "admob-unit", 1, 1.0));
        start();

        // Partner 91 must be stored with RESPONSE_EMPTY; the waitFor here is the statically
        // imported one from PhoneScreens.
        waitFor("stored no-fill", () -> stored("91", LVDOConstants.LVDOAdStatus.RESPONSE_EMPTY));
    }

    /** When no partner fills the banner, the app's house ad shows the store's free trial days. */
    @Test
    public void theHouseAdShowsTheStoresTrialDays() throws Throwable {
        PlayStore.bind();
        AdsTestSupport.grantConsent(RuntimeEnvironment.getApplication());
        server = AdsTestSupport.startServer(new ElvizaServer()
                .addPartner("91", "googleadmob", "banner|320x50", "admob-unit", 1, 1.0));
        SxsNavigationActivity activity = start();

        // The expected text is the app's own free_trial_days string formatted with "7", so the
        // check follows the resource wording; the view is looked up on every poll because it may
        // not exist yet.
        String trialDays = activity.getString(R.string.free_trial_days, "7");
        waitFor("the house ad", () -> {
            TextView trial = activity.findViewById(R.id.freeTrialText);
            return trial != null && trialDays.contentEquals(trial.getText());
        });
    }

    /**
     * In a GDPR country without consent the SDK stays uninitialised; when the player accepts all in
     * the app's consent notice, the SDK reads the consent the consent SDK stored and initialises.
     */
    @Test
    public void consentGivenInTheAppsNoticeLetsTheSdkInitialise() throws Throwable {
        // Builds ten purpose entries with ids 11 to 20 and IAB ids 1 to 10; for i = 1 this appends
        // {"id":11,"iabId":1,...} with no leading comma.
        StringBuilder purposes = new StringBuilder();
        for (int i = 1; i <= 10; i++) {
            purposes.append(i > 1 ? "," : "").append("{\"id\":").append(10 + i).append(",\"iabId\":").append(i)
                    .append(",\"type\":\"PURPOSE\",\"name\":{\"en\":\"Purpose ").append(i).append("\"}}");
        }
        ConsentServer consent = new ConsentServer(0).start();
        consent.setConfiguration("YOUR_APPCONSENT_APP_KEY", "{\"subjectToGDPR\":true,\"cmpId\":300,\"notice\":{\"consentables\":["
                + purposes + "],\"vendors\":[{\"id\":21,\"iabId\":850,\"name\":\"Ads SDK\"}]}}");
        // The previous value is kept so the finally block can restore or clear the property for
        // later tests.
        String previous = System.setProperty(AppConsentService.URL_PROPERTY, consent.getUrl());
        // No grantConsent here, and the server reports DE, so the app must not initialise the SDK
        // until consent arrives.
        server = AdsTestSupport.startServer(new ElvizaServer().setCountryCode("DE")
                .addPartner("92", "vungle", "interstitial|320x480", "vungle-unit", 1, 1.0));
        String initConfig = "GET /adserver/ssp/getinitconfig/" + SxsNavigationActivity.ELVIZA_API_KEY + "/4.2.0";
        try {
            Application app = RuntimeEnvironment.getApplication();
            start();
            // getNextStartedActivity removes each intent it returns, so the LoadActivity intent is
            // kept in a one-slot array that the lambda can write to, and other started intents are
            // passed over.
            Intent[] load = new Intent[1];
            waitFor("consent notice", () -> {
                Intent next = shadowOf(app).getNextStartedActivity();
                if (next != null && LoadActivity.class.getName().equals(next.getComponent().getClassName())) load[0] = next;
                return load[0] != null;
            });
            // Before consent, the init config request must not appear in the server's log.
            assertFalse(server.getRequests().contains(initConfig));

            // The consent flow is driven step by step: LoadActivity runs until it finishes, its
            // next intent opens IntroductionActivity, and introductionBtn0 of the bound layout is
            // clicked as the player's accept-all.
            ActivityController<LoadActivity> loading = Robolectric.buildActivity(LoadActivity.class, load[0]).setup();
            waitFor("notice loaded", () -> loading.get().isFinishing());
            Intent intro = shadowOf(loading.get()).getNextStartedActivity();
            ActivityIntroductionBinding binding = ActivityIntroductionBinding.bind(((ViewGroup) Robolectric
                    .buildActivity(IntroductionActivity.class, intro).setup().get().findViewById(android.R.id.content)).getChildAt(0));
            binding.introductionBtn0.performClick();

            // The test passes once the SDK's init config request reaches the server after consent
            // is stored.
            waitFor("init after consent", () -> server.getRequests().contains(initConfig));
        } finally {
            if (previous == null) System.clearProperty(AppConsentService.URL_PROPERTY);
            else System.setProperty(AppConsentService.URL_PROPERTY, previous);
            consent.stop();
        }
    }
}
