/*
 * Checks the SDK's GDPR status, which refreshGdprStatus reports through a callback that the helper
 * awaits while the main looper runs. setUp only clears the SDK's statics, so unlike the other ads
 * tests it grants no consent and registers no test partner. The first test writes the IAB TCF keys
 * itself; the second leaves them unset, so the country the server answers with decides. Both tests
 * use one local server with a single banner partner.
 */
package com.elviza.android.ads;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.preference.PreferenceManager;
import android.view.View;

import com.elviza.server.ElvizaServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GDPRUtilTest {
    private ElvizaServer server;
    private Activity activity;
    private Integer status;
    private Integer failedCode;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdsTestSupport.resetSdk();
        server = AdsTestSupport.startServer(new ElvizaServer()
                .addPartner("51", "adcolony", "banner|300x250", "adcolony-zone", 1, 2.0));
        LVDOAdUtil.saveApiKey(activity, "gdpr-test-key");
    }

    @After
    public void tearDown() {
        AdsTestSupport.stopServer(server);
    }

    /**
     * Clears status before each call so the wait cannot return the value left by the previous
     * refresh; the callback assigns whatever status code it was given.
     */
    private int refreshedStatus() throws Exception {
        status = null;
        GDPRUtil.refreshGdprStatus(activity, s -> status = s);
        AdsTestSupport.waitFor("gdpr status", () -> status != null);
        return status;
    }

    /**
     * The consent a consent tool saved (IAB TCF keys) decides: all granted allows ads; purpose one
     * treatment, no vendor consent, no purpose consent or no legitimate interest each refuse.
     */
    @Test
    public void consentStoredByTheConsentToolDecides() throws Exception {
        // Each case first calls grantConsent to restore every key to its accepting value and then
        // changes one key, so each asserted code belongs to that single key.
        AdsTestSupport.grantConsent(activity);
        assertEquals(0, refreshedStatus());

        PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt("IABTCF_PurposeOneTreatment", 1).commit();
        assertEquals(2, refreshedStatus());

        AdsTestSupport.grantConsent(activity);
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("IABTCF_VendorConsents", "0").commit();
        assertEquals(3, refreshedStatus());

        AdsTestSupport.grantConsent(activity);
        // Only the first purpose is refused here, and the string is shorter than the ten purposes
        // that grantConsent writes.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("IABTCF_PurposeConsents", "0111").commit();
        assertEquals(4, refreshedStatus());

        AdsTestSupport.grantConsent(activity);
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("IABTCF_PurposeLegitimateInterests", "1111111110").commit();
        assertEquals(5, refreshedStatus());

        // Legitimate interests still end in 0 from the step before, yet turning gdprApplies off
        // alone brings the status back to 0.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt("IABTCF_gdprApplies", 0).commit();
        assertEquals(0, refreshedStatus());
    }

    /**
     * Without TCF keys the country decides (geo lookup); a GDPR country without consent keeps the
     * SDK from requesting ads: the banner fails with code 12 and no config is asked for.
     */
    @Test
    public void gdprCountryWithoutConsentBlocksAdRequests() throws Exception {
        // No TCF keys were written in this test, so the status comes from the country that the
        // server returns.
        server.setCountryCode("DE");
        assertEquals(1, refreshedStatus());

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

        // The load fails with code 12, and the server's request log shows the ad config was never
        // fetched.
        assertEquals(12, (int) failedCode);
        assertEquals(false, server.getRequests().contains("POST /adserver/ssp/getconfig"));
    }
}
