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
final class AdsTestSupport {

    private AdsTestSupport() {
    }

    static ElvizaServer startServer(ElvizaServer server) throws Exception {
        server.start();
        System.setProperty(HttpMessage.SERVER_PROPERTY, server.url());
        return server;
    }

    /** The setting keeps pointing at 127.0.0.1, so late background calls are refused there. */
    static void stopServer(ElvizaServer server) {
        server.stop();
    }

    /** IAB TCF values as a consent tool writes them when the user accepts everything. */
    static void grantConsent(Context context) {
        StringBuilder vendors = new StringBuilder();
        for (int i = 0; i < 900; i++) {
            vendors.append('1');
        }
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
    static void registerTestPartner() throws Exception {
        Field field = MediationPartnerFactoryUtil.class.getDeclaredField("partnerClassNames");
        field.setAccessible(true);
        ((Map<String, String>) field.get(null)).put("testfill", FillingTestMediator.class.getName());
    }

    static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        assertTrue("timed out waiting for " + what, condition.call());
    }
}
