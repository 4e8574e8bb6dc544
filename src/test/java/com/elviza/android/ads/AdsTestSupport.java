package com.elviza.android.ads;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.elviza.server.ElvizaServer;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Shared by the ads tests: the SDK pointed at a stand-in server on 127.0.0.1, consent that allows
 * ads, the test partner registered, and a wait that runs the main looper while background work
 * goes on.
 */
public final class AdsTestSupport {

    /**
     * This class holds only statics.
     */
    private AdsTestSupport() {
    }

    public static ElvizaServer startServer(ElvizaServer server) throws Exception {
        server.start();
        // The property outlives the test. The next startServer overwrites it.
        System.setProperty(HttpMessage.SERVER_PROPERTY, server.url());
        return server;
    }

    /** The setting keeps pointing at 127.0.0.1, so late background calls are refused there. */
    public static void stopServer(ElvizaServer server) {
        server.stop();
    }

    /** IAB TCF values as a consent tool writes them when the user accepts everything. */
    public static void grantConsent(Context context) {
        StringBuilder vendors = new StringBuilder();
        // Character n stands for vendor n, so vendors 1 to 900 are granted and any higher id is
        // not.
        for (int i = 0; i < 900; i++) {
            vendors.append('1');
        }
        // commit, not apply, so the SDK reads the values as soon as this returns.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt("IABTCF_gdprApplies", 1)
                .putInt("IABTCF_PurposeOneTreatment", 0)
                .putString("IABTCF_VendorConsents", vendors.toString())
                .putString("IABTCF_PurposeConsents", "1111111111")
                .putString("IABTCF_PurposeLegitimateInterests", "1111111111")
                .commit();
    }

    /** Lets the config name "testfill" create a FillingTestMediator. */
    @SuppressWarnings("unchecked")
    public static void registerTestPartner() throws Exception {
        // The map is static, so the entry stays for the whole process. A second put just
        // overwrites it.
        Field field = MediationPartnerFactoryUtil.class.getDeclaredField("partnerClassNames");
        field.setAccessible(true);
        ((Map<String, String>) field.get(null)).put("testfill", FillingTestMediator.class.getName());
    }

    /** How the ads tests begin: consent granted, the test partner registered, the SDK's statics cleared. */
    public static void prepare(Context context) throws Exception {
        grantConsent(context);
        registerTestPartner();
        resetSdk();
    }

    /**
     * The SDK keeps some state in statics for the life of the process, and Robolectric runs every
     * test in one process (each with fresh app data): what an earlier test left is cleared here.
     * The 2 s interstitial throttle and the cache of ready interstitials, the GDPR re-check timer
     * (cleared only when it fires, which needs the earlier test's looper), the partners marked busy
     * by an unfinished auction (for 45 s) and the tracking database's handle on the earlier test's
     * file.
     */
    public static void resetSdk() {
        try {
            // Zero lets this test's first interstitial load go through without waiting out the
            // earlier test's throttle.
            staticField(InternalInterstitialAd.class, "lastRequestTime").setLong(null, 0);
            ((Map<?, ?>) staticField(InternalInterstitialAd.class, "adCache").get(null)).clear();
            staticField(GDPRUtil.class, "delayedCheckTimer").set(null, null);
            ((Map<?, ?>) staticField(MediationStateManager.class, "requestStartTimes").get(null)).clear();
        } catch (ReflectiveOperationException e) {
            // A renamed field fails the test at once rather than leaving stale state behind.
            throw new AssertionError(e);
        }
        // The next open then uses this test's database file.
        TrackingDb.closeDb();
    }

    private static Field staticField(Class<?> owner, String name) throws ReflectiveOperationException {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        // The wait is 60 s at most.
        long end = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < end) {
            // Runs main-looper callbacks that background work has posted. Without this, listeners
            // posted to the main thread never run.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            // Gives background threads time before the next check.
            Thread.sleep(20);
        }
        // The condition is checked once more, so a success that lands at the deadline still
        // passes.
        assertTrue("timed out waiting for " + what, condition.call());
    }
}
