package sxs.models;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;

import java.util.UUID;

import sxs.activities.SxsApplication;

/**
 * App-wide constants: the Pebble watch app's id, the app version and the install's advertising id.
 */
public class SxsConstants {
    /**
     * A name-based UUID built from a fixed string, so it is the same on every run and every
     * device.
     */
    public static final UUID PEBBLE_APP_UUID = UUID.nameUUIDFromBytes("com.zenrotor.pebble".getBytes());

    private static final String PREFERENCES = "SxsConstants";
    private static final String PREF_ADVERTISING_ID = "advertisingId";

    public static boolean isMarshmallowOrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static String getVersion() {
        PackageInfo info = getPackageInfo();
        // "0" is returned when the package info or its version name cannot be read.
        return info == null || info.versionName == null ? "0" : info.versionName;
    }

    public static String getBuildNumber() {
        PackageInfo info = getPackageInfo();
        // "0" is returned when the package info cannot be read.
        return info == null ? "0" : String.valueOf(info.versionCode);
    }

    /**
     * An id for this install, made once and kept; it is sent with sign-ins.
     */
    public static synchronized String getAdvertisingId() {
        // synchronized keeps two threads in this process from each making an id. apply() writes to
        // disk later, but reads through the same preferences see the new value at once.
        SharedPreferences preferences = SxsApplication.getInstance().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String id = preferences.getString(PREF_ADVERTISING_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString(PREF_ADVERTISING_ID, id).apply();
        }
        return id;
    }

    /**
     * Players with an even id are in the looper test group (they see locked distances).
     */
    public static boolean isInLooperTestGroup(SxsPlayerModel player) throws Throwable {
        // A null player is never in the group. For a negative odd id the remainder is -1, so that
        // player is not in it either.
        return player != null && player.getPlayerId() % 2 == 0;
    }

    private static PackageInfo getPackageInfo() {
        try {
            SxsApplication app = SxsApplication.getInstance();
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        } catch (Throwable e) {
            return null;
        }
    }
}
