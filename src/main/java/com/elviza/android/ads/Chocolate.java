package com.elviza.android.ads;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

/**
 * The SDK's process-wide state as the adapters see it: the application context, test mode, the
 * user and the app's own segment properties.
 */
public final class Chocolate {
    private static final String userIdProperty = "user_id";
    private static final String totalInAppPurchasesProperty = "total_iap";

    private static Context appContext;

    private Chocolate() {
    }

    static void initAppContext(Context context) {
        if (context != null) {
            // Holds the application context where there is one, so an activity passed in is not
            // kept alive by this static field.
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    /**
     * Null until initAppContext has been given a non-null context.
     */
    public static Context getAppContext() {
        return appContext;
    }

    public static boolean isTestModeEnabled() {
        return ElviZaAds.isTestModeEnabled();
    }

    public static boolean isSubjectToGDPR(Context context) {
        return GDPRUtil.isGdpr(context);
    }

    /** The user id the app set as a custom segment property, or null. */
    public static String getUserId(Context context) {
        // Null when the app never set a user id.
        return ChocolateInternal.getCustomSegmentProperty2(context, userIdProperty);
    }

    /** The app's custom segment properties, sent with each config request. */
    static JSONObject getInternalConfig(Context context) {
        return ChocolateInternal.getAllCustomSegmentProperties2(context);
    }

    static double getTotalInAppPurchases(Context context) {
        String total = ChocolateInternal.getCustomSegmentProperty2(context, totalInAppPurchasesProperty);
        try {
            // A missing, empty or unparseable total counts as 0. For example, "12.5" gives 12.5
            // and "abc" gives 0.
            return TextUtils.isEmpty(total) ? 0 : Double.parseDouble(total);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
