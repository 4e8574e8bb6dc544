package com.google.android.wearable;

/**
 * Stand-in for the watch's shared library com.google.android.wearable (on the device, not served
 * by the registry; not the real library): androidx.wear's AmbientModeSupport asks its version.
 */
public class WearableSharedLib {

    /**
     * Always 1 here; on a watch it gives the installed library's version.
     */
    public static int version() {
        return 1;
    }
}
