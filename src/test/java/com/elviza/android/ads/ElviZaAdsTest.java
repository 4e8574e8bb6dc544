/*
 * Robolectric tests of the ads SDK's init, run against a local test server that serves partner
 * configs and records every request. Each test resets the SDK and its init state, starts a server
 * holding only the partners it needs, grants consent, calls init and then polls until init ends
 * before asserting. tearDown stops whichever server the test started.
 */
package com.elviza.android.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.elviza.server.ElvizaServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ElviZaAdsTest {
    /**
     * Set by each test so tearDown can stop it.
     */
    private ElvizaServer server;

    @After
    public void tearDown() {
        AdsTestSupport.stopServer(server);
    }

    /** Each test runs init itself, so waiting for isInitialized waits for this test's init. */
    private static void resetInitState() throws ReflectiveOperationException {
        // getDeclaredField needs the exact private field name; if ChocolateInternal renames it,
        // this throws NoSuchFieldException and every test fails before init.
        java.lang.reflect.Field initState = ChocolateInternal.class.getDeclaredField("initState");
        initState.setAccessible(true);
        initState.set(ChocolateInternal.getInstance(), ChocolateInternal.InitState.not_initialized);
    }

    /**
     * init checks consent, fetches the init config for the key, starts the partners it names and
     * prefetches an interstitial, since the config has interstitial partners.
     */
    @Test
    public void initFetchesTheConfigStartsThePartnersAndPrefetches() throws Exception {
        AdsTestSupport.resetSdk();
        resetInitState();
        Application app = RuntimeEnvironment.getApplication();
        // Three entries under two partner names: one name has an interstitial entry and a banner
        // entry, the other a single interstitial, which is the grouping the assertions below
        // expect.
        server = AdsTestSupport.startServer(new ElvizaServer()
                .addPartner("11", "vungle", "interstitial|320x480", "vungle-unit", 1, 2.0)
                .addPartner("12", "adcolony", "interstitial|320x480", "adcolony-zone", 2, 1.5)
                .addPartner("13", "adcolony", "banner|320x50", "adcolony-banner", 1, 1.0));
        AdsTestSupport.grantConsent(app);

        ElviZaAds.init(app, "init-test-key");
        AdsTestSupport.waitFor("init", ElviZaAds::isInitialized);

        // The request path carries the key passed to init.
        assertTrue(server.getRequests().contains("GET /adserver/ssp/getinitconfig/init-test-key/4.2.0"));
        Set<String> partnerNames = new HashSet<>(ChocolateInternal.getInstance().getPartners().keySet());
        assertEquals(new HashSet<>(java.util.Arrays.asList("vungle", "adcolony")), partnerNames);
        // The partner map groups entries by name, so three server entries give two keys, and the
        // name with two entries keeps both.
        assertEquals(2, ChocolateInternal.getInstance().getPartners().get("adcolony").size());
        // Polled rather than asserted at once, since the prefetch request can reach the server
        // after isInitialized already reports true.
        AdsTestSupport.waitFor("interstitial prefetch", () -> server.getRequests().contains("POST /adserver/ssp/getconfig"));
    }

    /**
     * A config that names no partners still ends init, and the app's callback hears success.
     */
    @Test
    public void initWithoutPartnersTellsTheCallbackOfSuccess() throws Exception {
        AdsTestSupport.resetSdk();
        resetInitState();
        Application app = RuntimeEnvironment.getApplication();
        server = AdsTestSupport.startServer(new ElvizaServer());
        AdsTestSupport.grantConsent(app);
        // A thread-safe list, because the callback may run on a thread other than the test's.
        final List<String> results = new CopyOnWriteArrayList<>();

        ElviZaAds.init(app, "no-partners-key", null, new InitCallback() {
            @Override
            public void onSuccess() {
                results.add("success");
            }

            @Override
            public void onError(String message) {
                results.add("error " + message);
            }
        });
        AdsTestSupport.waitFor("init callback", () -> !results.isEmpty());

        // A single "success" entry shows the callback fired once and onError never ran.
        assertEquals(Collections.singletonList("success"), results);
        assertTrue(ElviZaAds.isInitialized());
    }
}
